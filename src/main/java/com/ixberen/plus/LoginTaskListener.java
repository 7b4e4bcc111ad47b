/*
 * Completion callback for Play services tasks on the login screen: index 0 hands the finished task
 * to LoginActivity.dispatchSignInResult and any other index to dispatchDeviceRegistered, whether
 * the task succeeded or failed.
 */
package com.ixberen.plus;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LoginTaskListener implements OnCompleteListener {

    public final int index;
    public final LoginActivity activity;

    public LoginTaskListener(LoginActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        switch (index) {
            case 0:
                LoginActivity.dispatchSignInResult(activity, task);
                break;
            default:
                LoginActivity.dispatchDeviceRegistered(activity, task);
        }
    }
}
