/*
 * Handles two clicks on the vertical movie player: index 0 toggles the synopsis between five lines
 * and unlimited lines, switching the label between more and less information, and any other index
 * starts playback through launchExoPlayer.
 */
package com.ixberen.plus;

import android.view.View;

public final class MoviesVerticalClickListener implements View.OnClickListener {

    public final int index;
    public final MiniPlayerMoviesVertical player;

    public MoviesVerticalClickListener(MiniPlayerMoviesVertical player, int index) {
        this.index = index;
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                // isSynopsisExpanded still holds the state from before this click and is flipped
                // only after the views change, so each branch applies the opposite layout.
                if (player.isSynopsisExpanded) {
                    player.synopsisView.setMaxLines(5);
                    player.playTextView.setText("M\u00e1s informaci\u00f3n");
                } else {
                    player.synopsisView.setMaxLines(Integer.MAX_VALUE);
                    player.playTextView.setText("Menos informaci\u00f3n");
                }
                player.isSynopsisExpanded = !player.isSynopsisExpanded;
                break;
            default:
                player.launchExoPlayer();
        }
    }
}
