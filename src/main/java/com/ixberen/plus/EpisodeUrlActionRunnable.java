/*
 * Defers a call with a string value to one of two static EpisodeItemVertical methods chosen by
 * kind: kind 0 goes to checkUpdateJson and any other kind to showJsonLoadError.
 */
package com.ixberen.plus;

public final class EpisodeUrlActionRunnable implements Runnable {

    public final int kind;
    public final EpisodeItemVertical owner;
    public final String value;

    public EpisodeUrlActionRunnable(EpisodeItemVertical owner, String value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                EpisodeItemVertical.checkUpdateJson(owner, this.value);
                return;
            default:
                EpisodeItemVertical.showJsonLoadError(owner, this.value);
                return;
        }
    }
}
