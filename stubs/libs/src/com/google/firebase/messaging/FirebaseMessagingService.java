// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), written for this
// project with only the members the app calls. Nothing delivers tokens or messages here: the host
// (a test) calls onNewToken / onMessageReceived on the service itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
