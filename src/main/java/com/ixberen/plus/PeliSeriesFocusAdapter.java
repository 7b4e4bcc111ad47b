/*
 * Extends MovieListAdapter so that each focus-change callback for a movie item updates the owning
 * PeliSeries backdrop with that item's horizontal icon.
 */
package com.ixberen.plus;

import java.util.List;

import callbacks.ItemSelectionListener;

public final class PeliSeriesFocusAdapter extends MovieListAdapter {
    public final PeliSeries series;

    public PeliSeriesFocusAdapter(PeliSeries series, List items, ItemSelectionListener listener) {
        super(items, listener);
        this.series = series;
    }



    @Override
    public final void onViewFocusChanged(MovieItem item) {
         PeliSeries.updateBackdrop(series, item.getIconoHorizontal());
    }

}
