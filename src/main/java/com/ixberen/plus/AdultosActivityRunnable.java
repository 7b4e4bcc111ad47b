package com.ixberen.plus;

/**
 * Runs one of three AdultosActivity steps chosen by mode: 0 runs loadAdultJson, 1 runs
 * showLoadError, and anything else runs showEmptyError.
 */
public final class AdultosActivityRunnable implements Runnable {
    public final int mode;
    public final AdultosActivity activity;

    public AdultosActivityRunnable(AdultosActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AdultosActivity.loadAdultJson(this.activity);
                break;
            case 1:
                AdultosActivity.showLoadError(this.activity);
                break;
            default:
                AdultosActivity.showEmptyError(this.activity);
                break;
        }
    }
}
