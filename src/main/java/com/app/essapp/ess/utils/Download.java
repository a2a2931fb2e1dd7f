package com.app.essapp.ess.utils;

/**
 * One progress step of DownloadService: a new object per event, so queued events keep their values.
 */
public class Download {

    private final String fileName;
    private final int progress;
    private final int fail;

    /**
     * fileName is the URL, progress 0..100, fail 1 when the download failed.
     */
    public Download(String fileName, int progress, int fail) {
        this.fileName = fileName;
        this.progress = progress;
        this.fail = fail;
    }

    public String getFileName() {
        return fileName;
    }

    public int getProgress() {
        return progress;
    }

    public int getFail() {
        return fail;
    }
}
