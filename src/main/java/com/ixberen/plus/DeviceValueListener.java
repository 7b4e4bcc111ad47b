package com.ixberen.plus;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Answer of the account check on usuarios/<uid>/email: without that node the account is gone and
 * the user is sent to the login screen; otherwise timeoutTask schedules the next check.
 */
public final class DeviceValueListener implements ValueEventListener {
    public final PlayerActivity activity;
    public final PlayerDelayedRunnable timeoutTask;

    public DeviceValueListener(PlayerActivity activity, PlayerDelayedRunnable timeoutTask) {
        this.activity = activity;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            timeoutTask.run();
        } else {
            activity.redirectToLogin();
        }
    }

    // A failed read says nothing about the account; the check is tried again later.
    @Override
    public void onCancelled(DatabaseError error) {
        timeoutTask.run();
    }
}
