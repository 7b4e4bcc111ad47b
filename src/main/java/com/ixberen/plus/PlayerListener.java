package com.ixberen.plus;

import P0.B0_2;
import P0.G0_2;

import android.app.Activity;
import android.util.Log;

import app.sync.dispatch.DispatchTask;

// Listener de eventos del reproductor
public final class PlayerListener implements G0_2 {

    public final Player2 player;

    public PlayerListener(Player2 player2) {
        this.player = player2;
    }

    /**
     * State 2 shows the progress bar, 3 hides it and 4 ends playback; all other states are
     * ignored. The work is posted to the UI thread because it touches views.
     */
    @Override
    public void v(int playbackState) {
        PlayerUiRunnable playerUiRunnable;
        Activity activity = this.player;
        if (playbackState == 2) {
            playerUiRunnable = new PlayerUiRunnable(this, 0);
        } else if (playbackState == 3) {
            playerUiRunnable = new PlayerUiRunnable(this, 1);
        } else if (playbackState != 4) {
            return;
        } else {
            playerUiRunnable = new PlayerUiRunnable(this, 2);
        }
        activity.runOnUiThread(playerUiRunnable);
    }

    @Override
    public void w(B0_2 playerError) {
        Log.e("Player2", "Error del reproductor: " + playerError.getMessage());

        // Only the message is logged here; the error object itself goes to the dispatch task on
        // the UI thread.
        DispatchTask task = new DispatchTask(this, playerError, 21);
        this.player.runOnUiThread(task);
    }
}
