/*
 * Starts one of three screens from Series with no extras. Mode 0 opens PeliSeriesNetflixActivity,
 * mode 1 opens Series, and any other mode opens SearchActivity.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.view.View;

public final class SeriesNavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final Series series;

    public SeriesNavigationClickListener(Series series, int mode) {
        this.mode = mode;
        this.series = series;
    }

    @Override
    public final void onClick(View view) {
        Series series = this.series;
        switch (this.mode) {
            case 0:
                // getClass throws NullPointerException at once if series is null.
                series.getClass();
                series.startActivity(new Intent(series, PeliSeriesNetflixActivity.class));
                break;
            case 1:
                series.getClass();
                series.startActivity(new Intent(series, Series.class));
                break;
            default:
                series.getClass();
                series.startActivity(new Intent(series, SearchActivity.class));
                break;
        }
    }
}
