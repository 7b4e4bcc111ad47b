/*
 * Reacts to focus changes on list items, with mode fixing how first and second are cast. Mode 0
 * scales a title item and posts a follow-up task once per new position. Mode 1 outlines a poster,
 * refreshes the PeliSeriesNetflixActivity hero and records the poster view. Any other mode shows
 * the focused row's movie in PeliSeriesVertical. If first or second is not the type its mode
 * expects, the first cast throws ClassCastException.
 */
package com.ixberen.plus;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import app.sync.dispatch.FocusFollowUpTask;

import app.playback.ui.CategoryRowAdapter;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int mode;
    public final Object first;
    public final Object second;

    public FocusChangeHandler(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Object second = this.second;
        Object first = this.first;
        switch (this.mode) {
            case 0:
                TitleViewHolder titleHolder = (TitleViewHolder) first;
                // getClass on the holder throws NullPointerException at once if first is null.
                titleHolder.getClass();
                if (hasFocus) {
                    // Gaining focus grows the item to 1.08 times its size over 120 ms, and losing
                    // focus returns it to 1.0 over the same time.
                    view.animate().scaleX(1.08f).scaleY(1.08f).setDuration(120L).start();
                    int position = titleHolder.getBindingAdapterPosition();
                    // The callback is posted only when the position differs from the last one, so
                    // refocusing the same item does not repeat it. view.post delays it until after
                    // this focus change.
                    if (position != titleHolder.lastFocusedIndex) {
                        titleHolder.lastFocusedIndex = position;
                        view.post(new FocusFollowUpTask(position, 3, second));
                        return;
                    }
                    return;
                }
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
                return;
            case 1:
                VerticalItemViewHolder itemHolder = (VerticalItemViewHolder) first;
                itemHolder.getClass();
                // The border is set or cleared on every focus change, but the hero refresh and
                // poster recording below run only on gain.
                view.setBackgroundResource(hasFocus ? R.drawable.focus_poster_border : android.R.color.transparent);
                if (hasFocus) {
                    int position = itemHolder.getBindingAdapterPosition();
                    MovieAdapter movieAdapter = itemHolder.adapter;
                    // NO_POSITION skips the hero refresh, but the poster is still recorded as
                    // the last focused one.
                    if (position != RecyclerView.NO_POSITION) {
                        // The hero shows the item this poster is bound to, read from the adapter's
                        // own list by position.
                        PeliSeriesNetflixActivity.refreshHero(movieAdapter.activity, (MovieItem) movieAdapter.items.get(position));
                    }
                    // In mode 1, second must be the poster View itself.
                    PeliSeriesNetflixActivity.setLastFocusedPoster(movieAdapter.activity, (View) second);
                    return;
                }
                return;
            default:
                // In this mode first is the row's CategoryRowAdapter, which supplies the list and
                // the activity, and second is the MovieRowViewHolder that supplies the position.
                CategoryRowAdapter rowAdapter = (CategoryRowAdapter) first;
                rowAdapter.getClass();
                if (hasFocus) {
                    int position = ((MovieRowViewHolder) second).getBindingAdapterPosition();
                    // NO_POSITION is skipped, so items.get is never called with it.
                    if (position != RecyclerView.NO_POSITION) {
                        MovieItem movieItem = (MovieItem) rowAdapter.items.get(position);
                        ((PeliSeriesVertical) rowAdapter.activity).showMovie(movieItem);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
