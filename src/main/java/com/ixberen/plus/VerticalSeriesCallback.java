package com.ixberen.plus;

/**
 * Passes both callbacks straight to static hooks on MiniPlayerSeriesVertical, with the index
 * unchanged.
 */
public final class VerticalSeriesCallback implements IndexSelectionListener, PlaybackCallback {
    public final MiniPlayerSeriesVertical activity;

    public VerticalSeriesCallback(MiniPlayerSeriesVertical miniPlayerSeriesVertical) {
        this.activity = miniPlayerSeriesVertical;
    }

    @Override
    public void onOpenFullScreen(int i) {
        MiniPlayerSeriesVertical.openFullScreenFromCallback(this.activity, i);
    }

    @Override
    public void onIndexSelected(int i) {
        MiniPlayerSeriesVertical.selectSeasonFromCallback(this.activity, i);
    }
}
