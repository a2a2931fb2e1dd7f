/*
 * Firebase Messaging calls two entry points here. onNewToken passes the token to SharedPrefs.
 * onMessageReceived builds a notification from the message's data map, shows it and posts a sticky
 * NotifyEvent. No call in this class sends the token anywhere.
 */
package com.app.essapp.ess.core.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.app.essapp.ess.R;
import com.app.essapp.ess.core.db.SharedPrefs;
import com.app.essapp.ess.core.eventBus.NotifyEvent;
import com.app.essapp.ess.ui.Launcher;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the push token for the server, and shows each message ("title" and "body" in its data)
 * as a notification that opens the app.
 */
public class EssMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "ess_messages";

    @Override
    public void onNewToken(String token) {
        // Called each time Firebase issues a new token for this install.
        SharedPrefs.setFCMToken(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A missing "title" or "body" key yields null, which leaves that line of the notification
        // empty.
        Map<String, String> data = remoteMessage.getData();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, Launcher.class);
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP removes any
        // activities above an existing Launcher instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with UPDATE_CURRENT makes all these notifications share one
        // PendingIntent, and since it carries no extras each opens the app the same way;
        // FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notice_ic)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Without POST_NOTIFICATIONS granted (Android 13+) notify shows nothing; the event still goes.
        manager.notify((int) System.currentTimeMillis(), builder.build());
        // Sticky, so a subscriber that registers after the message still receives the latest
        // NotifyEvent.
        EventBus.getDefault().postSticky(new NotifyEvent());
    }
}
