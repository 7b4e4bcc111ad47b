package com.ixberen.plus;

import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayer;

public final class PlayerUiRunnable implements Runnable {

    public final int kind;
    public final PlayerListener target;

    public PlayerUiRunnable(PlayerListener listener, int kind) {
        this.kind = kind;
        this.target = listener;
    }

    /**
     * Must run on the UI thread because it touches views. Any kind above 1 shows a toast, calls
     * release() on the player, clears the field and finishes the activity.
     */
    @Override
    public void run() {
        switch (kind) {
            case 0:
                target.player.progressBar.setVisibility(View.VISIBLE);
                return;
            case 1:
                target.player.progressBar.setVisibility(View.GONE);
                return;
            default:
                Player2 player = target.player;
                Toast.makeText(player, "Reproducción terminada", Toast.LENGTH_SHORT).show();
                ExoPlayer exoPlayer = player.exoPlayer;
                if (exoPlayer != null) {
                    exoPlayer.release();
                    player.exoPlayer = null;
                }
                player.finish();
                return;
        }
    }
}
