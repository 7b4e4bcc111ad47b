/*
 * Hands dialog key events to one of two static EpisodeItemVertical handlers by kind and returns
 * that handler's result, which tells the dialog whether the key was consumed.
 */
package com.ixberen.plus;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class EpisodeKeyListener implements DialogInterface.OnKeyListener {

    public final int kind;

    public EpisodeKeyListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0:
                return EpisodeItemVertical.handleLogoutKey(dialog, keyCode, event);
            default:
                return EpisodeItemVertical.handleUpdateKey(dialog, keyCode, event);
        }
    }
}
