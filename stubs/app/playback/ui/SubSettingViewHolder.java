// Stand-in for exoplayer-ui's StyledPlayerControlView$SubSettingViewHolder (package-private class).
package app.playback.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SubSettingViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public View checkView;

    /**
     * Leaves both views null, unlike exoplayer-ui's holder, which finds them in itemView.
     */
    public SubSettingViewHolder(View itemView) {
        super(itemView);
    }
}
