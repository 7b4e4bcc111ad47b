/*
 * A settings menu row that keeps its owning control view and its text and icon views. It installs
 * a type 2 ClickDispatcher, which opens the speed or audio submenu or closes the window, depending
 * on the row's adapter position.
 */
package app.playback.ui;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ui.R;

public final class OptionHolder extends RecyclerView.ViewHolder {

    public final StyledPlayerControlViewMembers owner;

    public final TextView mainTextView;

    public final TextView subTextView;

    public final ImageView iconView;

    public OptionHolder(StyledPlayerControlViewMembers playerControlView, View view) {
        super(view);
        this.owner = playerControlView;
        // When Util.SDK_INT is below 26, the row is made focusable explicitly.
        if (Util.SDK_INT < Build.VERSION_CODES.O) {
            view.setFocusable(true);
        }
        this.mainTextView = view.findViewById(R.id.exo_main_text);
        this.subTextView = view.findViewById(R.id.exo_sub_text);
        this.iconView = view.findViewById(R.id.exo_icon);
        // The listener holds this holder, not a fixed index, so the position is read at click time
        // and stays correct after rows are rebound.
        view.setOnClickListener(new ClickDispatcher(this, 2));
    }
}
