/*
 * Handles clicks whose meaning depends on a fixed row position stored at bind time. Type 0 treats
 * the adapter as the speed list, and every other type hands the position and view to the episode
 * adapter.
 */
package app.playback.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberen.plus.SeriesEpisodeAdapter;

public final class PositionClickListener implements View.OnClickListener {

    public final int type;

    public final RecyclerView.Adapter adapter;

    public final int position;

    public PositionClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                OptionsAdapter optionsAdapter = (OptionsAdapter) this.adapter;
                int selected = optionsAdapter.selected;
                int clicked = this.position;
                StyledPlayerControlViewMembers playerControlView = optionsAdapter.owner;
                // The speed is set only when a different row is clicked. Clicking the checked row
                // only closes the window.
                if (clicked != selected) {
                    StyledPlayerControlViewMembers.setPlaybackSpeed(playerControlView, optionsAdapter.values[clicked]);
                }
                playerControlView.settingsWindow.dismiss();
                return;
            default:
                SeriesEpisodeAdapter.dispatchClick((SeriesEpisodeAdapter) this.adapter, this.position, view);
                return;
        }
    }
}
