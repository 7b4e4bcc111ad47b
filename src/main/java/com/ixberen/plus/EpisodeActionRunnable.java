package com.ixberen.plus;

/**
 * The action code picks the call: 0 verifies authentication, 1 exits, 2 focuses the first channel,
 * and any other value resets the back-press state.
 */
public final class EpisodeActionRunnable implements Runnable {
    public final int action;
    public final EpisodeItemVertical episodeItem;

    public EpisodeActionRunnable(EpisodeItemVertical episodeItem, int action) {
        this.action = action;
        this.episodeItem = episodeItem;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                EpisodeItemVertical.verifyAuthentication(this.episodeItem);
                return;
            case 1:
                EpisodeItemVertical.exitApp(this.episodeItem);
                return;
            case 2:
                EpisodeItemVertical.focusFirstChannel(this.episodeItem);
                return;
            default:
                EpisodeItemVertical.resetExit(this.episodeItem);
                return;
        }
    }
}
