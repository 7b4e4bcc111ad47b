package com.ixberen.plus;

/** Kind 0 hides the seek indicator of FullScreenPlayerActivitySeries; any other kind exits the app. */
public final class SeriesRunnable implements Runnable {
    public final int kind;
    public final FullScreenPlayerActivitySeries activity;

    public SeriesRunnable(FullScreenPlayerActivitySeries activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                FullScreenPlayerActivitySeries.runHideChargeIndicator(activity);
                return;
            default:
                FullScreenPlayerActivitySeries.runExitApp(activity);
        }
    }
}
