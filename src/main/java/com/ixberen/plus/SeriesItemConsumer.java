/*
 * Passes values handed to a Consumer on to the Series screen. The value's required type depends on
 * mode: SeriesItem for modes 0 and 1, and View for any other mode. A value of the wrong type
 * throws ClassCastException at the cast.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import java.util.function.Consumer;

/**
 * Mode 0 opens MiniPlayerSeries for the item, mode 1 selects it in place, and any other mode
 * stores the given View as contentFocusView.
 */
public final class SeriesItemConsumer implements Consumer {
    public final int mode;
    public final Series series;

    public SeriesItemConsumer(Series series, int mode) {
        this.mode = mode;
        this.series = series;
    }

    @Override
    public final void accept(Object value) {
        Series series = this.series;
        switch (this.mode) {
            case 0:
                SeriesItem seriesItem = (SeriesItem) value;
                series.getClass();
                // A null item is ignored. Otherwise the whole item is serialised with Gson into
                // the seriesJson extra.
                if (seriesItem != null) {
                    Intent intent = new Intent(series, MiniPlayerSeries.class);
                    intent.putExtra("seriesJson", new Gson().toJson(seriesItem));
                    series.startActivity(intent);
                    return;
                }
                return;
            case 1:
                // Unlike mode 0, this passes the value on without a null check.
                series.showSeries((SeriesItem) value);
                return;
            default:
                series.contentFocusView = (View) value;
                return;
        }
    }
}
