/*
 * Turns ExoPlayer events into UI work on Player2. Playback state changes become a PlayerUiRunnable
 * and errors become a DispatchTask, and both are posted through runOnUiThread so the view work
 * runs on the UI thread.
 */
package com.ixberen.plus;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import android.util.Log;

import app.sync.dispatch.DispatchTask;

// Listener de eventos del reproductor
public final class PlayerListener implements Player.Listener {

    public final Player2 player;

    public PlayerListener(Player2 player) {
        this.player = player;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        PlayerUiRunnable playerUiRunnable;
        // Buffering maps to kind 0, ready to kind 1 and ended to kind 2; any other state, such as
        // idle, returns early and posts nothing.
        if (playbackState == Player.STATE_BUFFERING) {
            playerUiRunnable = new PlayerUiRunnable(this, 0);
        } else if (playbackState == Player.STATE_READY) {
            playerUiRunnable = new PlayerUiRunnable(this, 1);
        } else if (playbackState != Player.STATE_ENDED) {
            return;
        } else {
            playerUiRunnable = new PlayerUiRunnable(this, 2);
        }
        this.player.runOnUiThread(playerUiRunnable);
    }

    @Override
    public void onPlayerError(PlaybackException playerError) {
        // The error is logged before the task is posted, so the message is kept even if the UI
        // task fails.
        Log.e("Player2", "Error del reproductor: " + playerError.getMessage());

        DispatchTask task = new DispatchTask(this, playerError, 21);
        this.player.runOnUiThread(task);
    }
}
