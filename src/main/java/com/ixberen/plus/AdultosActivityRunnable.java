package com.ixberen.plus;

/**
 * Runs one of three AdultosActivity steps chosen by mode: 0 runs loadContent, 1 runs
 * refreshContent, and anything else runs checkContent.
 */
public final class AdultosActivityRunnable implements Runnable {
    public final int mode;
    public final AdultosActivity activity;

    public AdultosActivityRunnable(AdultosActivity adultosActivity, int i) {
        this.mode = i;
        this.activity = adultosActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AdultosActivity.loadContent(this.activity);
                break;
            case 1:
                AdultosActivity.refreshContent(this.activity);
                break;
            default:
                AdultosActivity.checkContent(this.activity);
                break;
        }
    }
}
