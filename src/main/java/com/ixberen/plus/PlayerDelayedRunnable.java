/*
 * A Runnable that runs an account check for the stored value on PlayerActivity. Action 0 checks at
 * once. Any other action schedules an action-0 runnable on the activity's handler instead of
 * checking itself.
 */
package com.ixberen.plus;

public final class PlayerDelayedRunnable implements Runnable {
    public final int action;
    public final PlayerActivity activity;
    public final String value;

    public PlayerDelayedRunnable(PlayerActivity activity, String value, int action) {
        this.action = action;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        String str = this.value;
        PlayerActivity activity = this.activity;
        switch (this.action) {
            case 0:
                int baseIndex = PlayerActivity.BASE_INDEX;
                activity.checkAccountExists(str);
                return;
            default:
                // 1800000 ms is 30 minutes. The posted runnable carries action 0, so after the
                // delay it checks once rather than rescheduling again.
                activity.unusedHandler.postDelayed(new PlayerDelayedRunnable(activity, str, 0), 1800000);
                return;
        }
    }
}
