package com.ixberen.plus;

import android.view.View;

import app.sync.dispatch.ProgressCallback;

import app.playback.ui.CategoryRowAdapter;

import java.util.ArrayList;

/**
 * Focus listener shared by three row types. The mode selects the case and fixes the types first
 * and second are cast to.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int mode;
    public final Object first;
    public final Object second;

    public FocusChangeHandler(Object obj, Object obj2, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.mode) {
            case 0:
                TitleViewHolder titleHolder = (TitleViewHolder) obj2;
                titleHolder.getClass();
                if (z) {
                    // A focused item scales to 108% over 120 ms. Losing focus animates it back to
                    // 100%.
                    view.animate().scaleX(1.08f).scaleY(1.08f).setDuration(120L).start();
                    int position = titleHolder.getBindingAdapterPosition();
                    // The callback is posted only when the b() value differs from the last one, so
                    // refocusing the same item does not repeat it. view.post delays it until after
                    // this focus change.
                    if (position != titleHolder.lastFocusedIndex) {
                        titleHolder.lastFocusedIndex = position;
                        ProgressCallback progressCallback = new ProgressCallback(position, 3, (PagingCallback) obj);
                        view.post(progressCallback);
                        return;
                    }
                    return;
                }
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
                return;
            case 1:
                VerticalItemViewHolder itemHolder = (VerticalItemViewHolder) obj2;
                itemHolder.getClass();
                // Uses the highlight drawable while focused and a transparent background
                // otherwise.
                view.setBackgroundResource(z ? R.drawable.focus_poster_border : android.R.color.transparent);
                if (z) {
                    int position2 = itemHolder.getBindingAdapterPosition();
                    MovieAdapter movieAdapter = itemHolder.adapter;
                    // A value of -1 skips the hero refresh, but the poster is still recorded as
                    // the last focused one.
                    if (position2 != -1) {
                        PeliSeriesNetflixActivity.refreshHero(movieAdapter.activity, (MovieItem) movieAdapter.items.get(position2));
                    }
                    PeliSeriesNetflixActivity.setLastFocusedPoster(movieAdapter.activity, (View) obj);
                    return;
                }
                return;
            default:
                CategoryRowAdapter listState = (CategoryRowAdapter) obj2;
                listState.getClass();
                if (z) {
                    int position3 = ((MovieRowViewHolder) obj).getBindingAdapterPosition();
                    // A value of -1 is skipped, so items.get is never called with it.
                    if (position3 != -1) {
                        MovieItem movieItem = (MovieItem) ((ArrayList) listState.items).get(position3);
                        ((PeliSeriesVertical) listState.activity).showMovie(movieItem);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
