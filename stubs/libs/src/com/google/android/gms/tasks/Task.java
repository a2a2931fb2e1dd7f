// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), written for
// this project with only the members the app calls: a task that has already succeeded.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public class Task<T> {

    /**
     * Calls the listener at once.
     */
    @NonNull
    public Task<T> addOnCompleteListener(@NonNull OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }
}
