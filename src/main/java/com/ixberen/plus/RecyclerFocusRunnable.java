/*
 * Moves focus into a RecyclerView when run. Kinds 0 and 1 delegate to static helpers on
 * EpisodeItemVertical and PeliSeriesNetflixActivity, and any other kind focuses the first attached
 * child itself.
 */
package com.ixberen.plus;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerFocusRunnable implements Runnable {

    public final int kind;
    public final RecyclerView recyclerView;

    public RecyclerFocusRunnable(RecyclerView recyclerView, int kind) {
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        RecyclerView recycler = this.recyclerView;
        switch (kind) {
            case 0:
                EpisodeItemVertical.focusFirstChild(recycler);
                return;
            case 1:
                PeliSeriesNetflixActivity.requestFirstChildFocus(recycler);
                return;
            default:
                // getChildAt(0) is the first laid-out child, not necessarily adapter position 0;
                // an empty list does nothing.
                if (recycler.getChildCount() > 0) {
                    recycler.getChildAt(0).requestFocus();
                }
                return;
        }
    }
}
