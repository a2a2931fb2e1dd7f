/*
 * Carries one Download object as a single event value; the field is public and may be null.
 */
package com.app.essapp.ess.core.eventBus;

import com.app.essapp.ess.utils.Download;

public class DownloadFileProgressEvent {

    public Download download;

    public DownloadFileProgressEvent(Download download) {
        this.download = download;
    }

}
