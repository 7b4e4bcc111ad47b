/*
 * Runnable that runs one PeliSeries job chosen by kind: 0 runs the load task, 1 runs the update
 * task, and any other value runs the refresh task.
 */
package com.ixberen.plus;

public final class PeliSeriesTask implements Runnable {
    public final int kind;

public final PeliSeries series;

    public PeliSeriesTask(PeliSeries series, int kind) {
        this.kind = kind;
        this.series = series;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:  PeliSeries.runLoadTask(series);
                     return;
           case 1: PeliSeries.runUpdateTask(series);
                    return;
            default: PeliSeries.runRefreshTask(series);
                    return;
        }
    }
}
