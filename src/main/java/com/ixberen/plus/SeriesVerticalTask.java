package com.ixberen.plus;

public final class SeriesVerticalTask  implements Runnable {

public final int kind;

public final SeriesVertical owner;
 public SeriesVerticalTask(SeriesVertical owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kind 0 loads the series JSON; any other kind shows the parsed series.
        switch (this.kind) {
            case 0:
                SeriesVertical.runDownloadAndParse(owner); break;
            default:
                SeriesVertical.runShowParsedSeries(owner);
        }
    }
}
