/*
 * Forwards a dialog button press to a static EpisodeItemVertical handler picked by kind, together
 * with an argument captured at construction and the dialog and button index.
 */
package com.ixberen.plus;

import android.content.DialogInterface;
import android.widget.EditText;

public final class EpisodeDialogArgumentClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final EpisodeItemVertical owner;
    public final Object argument;

    public EpisodeDialogArgumentClickListener(EpisodeItemVertical owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kind 0 casts the argument to EditText and every other kind casts it to String, so an
        // argument of the wrong type throws ClassCastException when the button is pressed.
        switch (kind) {
            case 0:
                EpisodeItemVertical.checkAdultPassword(owner, (EditText) argument, dialog, which);
                return;
            default:
                EpisodeItemVertical.startDownload(owner, (String) argument, dialog, which);
                return;
        }
    }
}
