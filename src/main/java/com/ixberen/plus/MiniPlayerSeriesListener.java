/*
 * Adapts two callbacks to the series mini player: opening full screen and selecting an index each
 * forward the received index to the matching static entry point on MiniPlayerSeries.
 */
package com.ixberen.plus;

public final class MiniPlayerSeriesListener implements IndexSelectionListener, PlaybackCallback {

    public final MiniPlayerSeries seriesPlayer;

    public MiniPlayerSeriesListener(MiniPlayerSeries seriesPlayer) {
        this.seriesPlayer = seriesPlayer;
    }

    @Override
    public final void onOpenFullScreen(int index) {
        MiniPlayerSeries.openFullScreenFromCallback(seriesPlayer, index);
    }

    @Override
    public void onIndexSelected(int index) {
        MiniPlayerSeries.selectSeasonFromCallback(seriesPlayer, index);
    }
}
