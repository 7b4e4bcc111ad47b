package com.ixberen.plus;

import java.util.List;

import callbacks.ItemSelectionListener;

public final class PeliSeriesFocusAdapter extends MovieListAdapter {
    public final PeliSeries series;

    public PeliSeriesFocusAdapter(PeliSeries s, List Item, ItemSelectionListener listener) {
        super(Item, listener);
        this.series = s;
    }



    /**
     * Each focus change switches the PeliSeries backdrop to the focused movie's horizontal icon.
     */
    @Override
    public final void onViewFocusChanged(MovieItem item) {
         PeliSeries.updateBackdrop(series, item.getIconoHorizontal());
    }

}
