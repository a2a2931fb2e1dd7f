// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), written for
// this project with only the members the app calls.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<T> {

    void onComplete(@NonNull Task<T> task);
}
