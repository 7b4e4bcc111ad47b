package com.ixberen.plus;

import android.view.View;

/**
 * Handles the next and previous buttons. Direction 0 steps forward and any other value steps back.
 * It moves PlayerActivity's shared channelIndex and selectedIndex, then starts playback through
 * playCurrentChannel.
 */
public final class PlayerSkipClickListener implements View.OnClickListener {
    public final int direction;
    public final PlayerActivity activity;

    public PlayerSkipClickListener(PlayerActivity activity, int direction) {
        this.direction = direction;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity activity = this.activity;
        switch (this.direction) {
            case 0:
                // selectedIndex moves with channelIndex so a queued pending switch does not jump
                // back. At either end of the list nothing changes, but the overlay is still shown.
                int next = activity.channelIndex + 1;
                // For example, with 5 channels and channelIndex 4, next is 5, which fails the size
                // check and leaves the playing channel unchanged.
                if (next >= 0 && next < activity.channels.size()) {
                    activity.channelIndex = next;
                    activity.selectedIndex = next;
                    activity.playCurrentChannel();
                }
                activity.showOverlayTemporarily();
                return;
            default:
                int previous = activity.channelIndex - 1;
                // Stepping back from index 0 gives -1, which fails the lower bound, so the first
                // channel keeps playing.
                if (previous >= 0 && previous < activity.channels.size()) {
                    activity.channelIndex = previous;
                    activity.selectedIndex = previous;
                    activity.playCurrentChannel();
                }
                activity.showOverlayTemporarily();
                return;
        }
    }
}
