/*
 * Opens the movie or the series browser, picking the screen by the current orientation. Mode 0
 * opens the movie browser, and any other mode opens the series browser.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectionActivity activity;

    public SelectionClickListener(SelectionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The orientation is read at click time, so the choice follows the rotation in effect when
        // the click happens, not when the listener was made.
        SelectionActivity selectionActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Landscape opens this one, so portrait and undefined orientation both open the
                // vertical screen.
                Intent movieIntent = selectionActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                        new Intent(selectionActivity, PeliSeriesNetflixActivity.class) :
                        new Intent(selectionActivity, PeliSeriesVertical.class);
                selectionActivity.startActivity(movieIntent);
                break;
            default:
                // Series follow the same rule: landscape opens Series, and any other orientation
                // opens SeriesVertical.
                Intent seriesIntent = selectionActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                        new Intent(selectionActivity, Series.class) :
                        new Intent(selectionActivity, SeriesVertical.class);
                selectionActivity.startActivity(seriesIntent);
                break;
        }
    }
}
