package com.ixberen.plus;

import android.content.Intent;
import android.view.View;

/**
 * Opens a landscape or portrait screen depending on the current orientation. Mode 0 goes to the
 * PeliSeries screens, and any other mode goes to the Series screens.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectionActivity activity;

    public SelectionClickListener(SelectionActivity selectionActivity, int i) {
        this.mode = i;
        this.activity = selectionActivity;
    }

    @Override
    public final void onClick(View view) {
        SelectionActivity selectionActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Orientation 2 is landscape, so portrait and undefined orientation both open the
                // vertical screen.
                Intent intent = selectionActivity.getResources().getConfiguration().orientation == 2 ?
                        new Intent(selectionActivity, PeliSeriesNetflixActivity.class) :
                        new Intent(selectionActivity, PeliSeriesVertical.class);
                selectionActivity.startActivity(intent);
                break;
            default:
                Intent intent2 = selectionActivity.getResources().getConfiguration().orientation == 2 ?
                        new Intent(selectionActivity, Series.class) :
                        new Intent(selectionActivity, SeriesVertical.class);
                selectionActivity.startActivity(intent2);
                break;
        }
    }
}
