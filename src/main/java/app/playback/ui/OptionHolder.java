package app.playback.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import g0.a0_2;

public final class OptionHolder extends a0_2 {

    public final PlayerSettingsDialog owner;

    public final TextView mainTextView;

    public final TextView subTextView;

    public final ImageView iconView;

    public OptionHolder(PlayerSettingsDialog playerSettingsDialog, View view) {
        super(view);
        this.owner = playerSettingsDialog;
        // When Q1.H_2.a is below 26, the row is made focusable explicitly.
        if (Q1.H_2.a < 26) {
            view.setFocusable(true);
        }
        this.mainTextView = (TextView) view.findViewById(2131362026);
        this.subTextView = (TextView) view.findViewById(2131362048);
        this.iconView = (ImageView) view.findViewById(2131362025);
        // Every option row shares one dispatcher, which chooses the action from the row's
        // position.
        view.setOnClickListener(new ClickDispatcher(this, 2));
    }
}
