// Stand-in for the track-row click lambda of exoplayer-ui's StyledPlayerControlView$TrackSelectionAdapter.
package app.playback.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroup;

public final class TrackClickListener implements View.OnClickListener {
    public TrackClickListener(RecyclerView.Adapter adapter, Player player, TrackGroup trackGroup, TrackInformation track) {}

    /**
     * Empty in this stub; exoplayer-ui's row click selects the track and dismisses the settings
     * window.
     */
    @Override
    public void onClick(View view) {}
}
