/*
 * Forwards every callback to a static method of EpisodeItemVertical, together with the stored
 * activity, so one small object can be handed out as several kinds of listener. It keeps no state
 * beyond mode and activity.
 */
package com.ixberen.plus;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Serves as both channel-select listener and Task callback. Mode 1 routes completion to
 * onUpdateConfigFetched, and any other mode to onJsonConfigFetched.
 */
public final class EpisodeItemListener implements ChannelSelectListener, OnCompleteListener, ItemMarker {
    public final int mode;
    public final EpisodeItemVertical activity;

    public EpisodeItemListener(EpisodeItemVertical activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        // The raw Task is passed on unchecked, so the receiving method must know what result type
        // it carries.
        switch (this.mode) {
            case 1:
                EpisodeItemVertical.onUpdateConfigFetched(this.activity, task);
                return;
            default:
                EpisodeItemVertical.onJsonConfigFetched(this.activity, task);
                return;
        }
    }

    @Override
    public void onChannelSelected(ChannelItem channel) {
        // Channel selection ignores mode, so every instance opens the channel whatever its mode.
        EpisodeItemVertical.openChannel(this.activity, channel);
    }
}
