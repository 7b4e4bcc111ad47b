/*
 * Moves focus to the season list item at a fixed adapter position, reposting itself on its handler
 * until that item's holder is attached. The same instance is reposted, so attempts accumulates
 * across runs. Once it reaches 10, run returns without reposting and focus is left where it was.
 */
package com.ixberen.plus;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusRetryRunnable implements Runnable {
    public final MiniPlayerSeries activity;
    public final int position;
    public final Handler handler;
    public int attempts;

    public FocusRetryRunnable(MiniPlayerSeries activity, int position, Handler handler) {
        this.activity = activity;
        this.position = position;
        this.handler = handler;
        this.attempts = 0;
    }

    @Override
    public final void run() {
        // Retries every 300 ms, at most 10 times, until the item's view is available
        if (this.attempts < 10) {
            MiniPlayerSeries miniPlayerSeries = this.activity;
            RecyclerView.ViewHolder holder = MiniPlayerSeries.getSeasonsList(miniPlayerSeries).findViewHolderForAdapterPosition(this.position);
            if (holder != null) {
                View view = holder.itemView;
                if (view != null) {
                    View currentFocus = miniPlayerSeries.getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                    }
                    view.requestFocus();
                    return;
                }
            }
            // Reached when no holder or view exists at position yet. Ten reposts of 300 ms each
            // give up after about 3000 ms.
            this.attempts++;
            this.handler.postDelayed(this, 300L);
        }
    }
}
