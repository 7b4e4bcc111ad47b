/*
 * Routes a view click to one of six static handlers on EpisodeItemVertical, chosen by the kind
 * fixed at construction, so one class can serve several buttons; the owner and the clicked view
 * are passed straight through.
 */
package com.ixberen.plus;

import android.view.View;

public final class EpisodeClickListener implements View.OnClickListener {

    public final int kind;
    public final EpisodeItemVertical owner;

    public EpisodeClickListener(EpisodeItemVertical owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Kinds 0 to 4 map to one handler each; every other value, negatives included, falls
        // through to logout.
        switch (kind) {
            case 0:
                EpisodeItemVertical.openSelectionScreen(owner, view);
                return;
            case 1:
                EpisodeItemVertical.showAppIconToast(owner, view);
                return;
            case 2:
                EpisodeItemVertical.openFavorites(owner, view);
                return;
            case 3:
                EpisodeItemVertical.showAdultPrompt(owner, view);
                return;
            case 4:
                EpisodeItemVertical.refresh(owner, view);
                return;
            default:
                EpisodeItemVertical.logout(owner, view);
                return;
        }
    }
}
