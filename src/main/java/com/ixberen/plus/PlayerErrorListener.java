package com.ixberen.plus;

import android.widget.Toast;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

public final class PlayerErrorListener implements Player.Listener {
    public final AdultPlayerActivity activity;

    public PlayerErrorListener(AdultPlayerActivity adultPlayerActivity) {
        this.activity = adultPlayerActivity;
    }

    /**
     * Shows the message in a long toast (LENGTH_LONG). A null message is shown as the text
     * "null".
     */
    @Override
    public final void onPlayerError(PlaybackException playerException) {
        Toast.makeText(this.activity, "Error de reproducción: " + playerException.getMessage(), Toast.LENGTH_LONG).show();
    }
}
