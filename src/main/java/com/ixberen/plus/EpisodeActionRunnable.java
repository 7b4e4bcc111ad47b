/*
 * A Runnable whose action picks the EpisodeItemVertical step it runs on the stored activity.
 * Action 0 verifies authentication, 1 exits the app, 2 focuses the first channel, and any other
 * value resets the exit state. Each step is reached through a static forwarder on
 * EpisodeItemVertical.
 */
package com.ixberen.plus;

public final class EpisodeActionRunnable implements Runnable {
    public final int action;
    public final EpisodeItemVertical activity;

    public EpisodeActionRunnable(EpisodeItemVertical activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                EpisodeItemVertical.verifyAuthentication(this.activity);
                return;
            case 1:
                EpisodeItemVertical.exitApp(this.activity);
                return;
            case 2:
                EpisodeItemVertical.focusFirstChannel(this.activity);
                return;
            default:
                EpisodeItemVertical.resetExit(this.activity);
                return;
        }
    }
}
