/*
 * Forwards two unrelated callbacks to static AdultosActivity methods. A selected channel opens the
 * adult player. A completed Task is passed on to AdultosActivity.onRemoteConfigFetched unchanged.
 */
package com.ixberen.plus;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ChannelTaskCallback implements OnCompleteListener, ChannelSelectListener {
    public final AdultosActivity activity;

    public ChannelTaskCallback(AdultosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelSelected(ChannelItem channel) {
        AdultosActivity.openAdultPlayer(this.activity, channel);
    }

    @Override
    public void onComplete(Task task) {
        AdultosActivity.onRemoteConfigFetched(this.activity, task);
    }
}
