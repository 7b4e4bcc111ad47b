/*
 * Forwards two index callbacks to static MiniPlayerSeriesVertical methods. One opens full screen
 * at an index, and the other selects a season by index.
 */
package com.ixberen.plus;

public final class VerticalSeriesCallback implements IndexSelectionListener, PlaybackCallback {
    public final MiniPlayerSeriesVertical activity;

    public VerticalSeriesCallback(MiniPlayerSeriesVertical activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenFullScreen(int index) {
        MiniPlayerSeriesVertical.openFullScreenFromCallback(this.activity, index);
    }

    @Override
    public void onIndexSelected(int index) {
        MiniPlayerSeriesVertical.selectSeasonFromCallback(this.activity, index);
    }
}
