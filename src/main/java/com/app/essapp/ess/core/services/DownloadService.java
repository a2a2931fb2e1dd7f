/*
 * Runs each download inside a foreground service. onStartCommand shows an ongoing low-importance
 * notification, reads the URL from the intent and hands it to a new thread; that thread calls
 * download, then leaves the foreground state and stops this start id. download streams the
 * Retrofit body to disk and reports through post. Each start gets its own thread, so several
 * downloads can run at once under the one fixed notification id.
 */
package com.app.essapp.ess.core.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.app.essapp.ess.core.api.EssAPIInterface;
import com.app.essapp.ess.core.eventBus.DownloadFileProgressEvent;
import com.app.essapp.ess.utils.Download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Downloads the URL in the "DownloadFileIntent" extra to Downloads/ESS_MEDIA/<last path segment>,
 * posting a sticky DownloadFileProgressEvent from its own thread each time the percent changes, so
 * a screen that was stopped meanwhile gets the latest one when it starts again. Progress
 * 100 is posted once the file is complete and closed; fail 1 on any error (the partial file is
 * deleted).
 */
public class DownloadService extends Service {

    private static final String CHANNEL_ID = "ess_downloads";
    /**
     * A fixed id, so every start reuses and replaces the same notification.
     */
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8 (O); creating a channel that already
        // exists changes nothing, so repeating it on every start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("Downloading")
                .setOngoing(true)
                .build();
        // Android 14 wants the type the manifest declares for this service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The three-argument startForeground exists from Android 10 (Q); older versions fall
            // back to the two-argument form.
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        // A null intent gives a null url, which still goes through download; any exception there,
        // from the call or from substring, ends in its catch and posts fail 1.
        String url = intent == null ? null : intent.getStringExtra("DownloadFileIntent");
        // Network and disk work must stay off the main thread that onStartCommand runs on;
        // stopSelf(startId) stops the service only if no newer start has arrived, so a later
        // download keeps it running.
        new Thread(() -> {
            download(url);
            stopForeground(true);
            stopSelf(startId);
        }).start();
        // If the process is killed, the service is not recreated and the download is not retried.
        return START_NOT_STICKY;
    }

    private void download(String url) {
        File file = null;
        try {
            // execute() blocks this worker thread until the response arrives; a network failure
            // throws and is caught below.
            Response<ResponseBody> response = EssAPIInterface.retrofit.create(EssAPIInterface.class).downloadFile(url).execute();
            // Whichever body exists is opened in try-with-resources, so it is closed on every
            // path, including the HTTP error thrown just below.
            try (ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody()) {
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ESS_MEDIA");
                // mkdirs creates any missing parent folders; if the folder cannot be made, opening
                // the file below throws and the catch posts fail 1.
                dir.mkdirs();
                // The name is the text after the last '/', so ".../media/report.pdf" gives
                // "report.pdf"; a query string stays in the name, and FileOutputStream truncates
                // an existing file of that name.
                file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                // contentLength() is -1 when the server sends no length; then every progress value
                // below is 0.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    // -1 never equals a computed percent, so the first chunk always posts.
                    int posted = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // 100 is kept for the post after the file is closed.
                        int progress = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                        // With total 1,000,000 and done 250,000 the percent is 25; 8 KB chunks
                        // raise it by under one point, so most chunks post nothing and at most 100
                        // progress posts (0 to 99) happen.
                        if (progress != posted) {
                            post(url, progress, 0);
                            posted = progress;
                        }
                    }
                }
            }
            // Reached only after both try blocks have closed the stream and the file, so 100 means
            // the file is complete on disk.
            post(url, 100, 0);
        } catch (Exception e) {
            // file is still null if the failure came before the name was set, and then there is
            // nothing to delete.
            if (file != null) {
                file.delete();
            }
            post(url, 0, 1);
        }
    }

    private void post(String url, int progress, int fail) {
        // postSticky keeps only the latest event of this type, so one download's post replaces
        // another's; the url inside Download is what tells them apart.
        EventBus.getDefault().postSticky(new DownloadFileProgressEvent(new Download(url, progress, fail)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }
}
