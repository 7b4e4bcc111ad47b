package com.ixberen.plus;

import android.widget.Toast;

public final class PlayerErrorListener implements P0.G0_2 {
    public final AdultPlayerActivity activity;

    public PlayerErrorListener(AdultPlayerActivity adultPlayerActivity) {
        this.activity = adultPlayerActivity;
    }

    /**
     * Shows the message in a long toast (1 is LENGTH_LONG). A null message is shown as the text
     * "null".
     */
    @Override
    public final void w(P0.B0_2 playerException) {
        Toast.makeText(this.activity, "Error de reproducción: " + playerException.getMessage(), 1).show();
    }
}
