// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), written for this
// project with only the members the app calls. Push needs Google's servers and Play services, which
// are not here: nothing goes over the network.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Only remembers the topic; the returned task has already succeeded.
     */
    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return new Task<>();
    }
}
