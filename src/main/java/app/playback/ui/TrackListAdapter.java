package app.playback.ui;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.ui.R;

/**
 * The list shows one fixed first row followed by one row per track, so track k is at list position
 * k + 1.
 */
public final class TrackListAdapter extends RecyclerView.Adapter {

    public final int mode;

    public final StyledPlayerControlViewMembers playerControlView;

    /**
     * The constructor sets both playerControlView and parent to the same view.
     */
    public final StyledPlayerControlViewMembers parent;

    public List tracks;

    public TrackListAdapter(StyledPlayerControlViewMembers playerControlView, int mode) {
        this.mode = mode;
        this.playerControlView = playerControlView;
        this.parent = playerControlView;
        this.tracks = new ArrayList();
    }

    private final void updateSubText(String text) {}

    /**
     * This returns true as soon as any listed track's group is a key in parameters.overrides; an empty
     * list gives false.
     */
    public boolean hasSelectionOverride(TrackSelectionParameters parameters) {
        for (int i = 0; i < this.tracks.size(); i++) {
            TrackGroup trackGroup = ((TrackInformation) this.tracks.get(i)).trackGroup.getMediaTrackGroup();
            if (parameters.overrides.containsKey(trackGroup)) {
                return true;
            }
        }
        return false;
    }

    /**
     * In mode 1, the check on track rows is reset from the track's selected flag alone, overriding the
     * visibility bindRow set, and it is set even when there is no player.
     */
    public void bindItem(SubSettingViewHolder holder, int position) {
        switch (this.mode) {
            case 1:
                bindRow(holder, position);
                if (position > 0) {
                    TrackInformation trackInfo = (TrackInformation) this.tracks.get(position - 1);
                    holder.checkView.setVisibility(trackInfo.trackGroup.isTrackSelected(trackInfo.trackIndex) ? View.VISIBLE : View.INVISIBLE);
                    break;
                }
                break;
            default:
                bindRow(holder, position);
                break;
        }
    }

    public final void bindRow(SubSettingViewHolder holder, int position) {
        Player player = this.parent.player;
        // Without a player, no text, check or listener is bound.
        if (player == null) {
            return;
        }
        if (position == 0) {
            switch (this.mode) {
                case 0:
                    holder.textView.setText(R.string.exo_track_selection_auto);
                    Player currentPlayer = this.playerControlView.player;
                    currentPlayer.getClass();
                    // In mode 0, the first row is checked only while no listed group has an entry
                    // in overrides.
                    int visibility = hasSelectionOverride(currentPlayer.getTrackSelectionParameters()) ? View.INVISIBLE : View.VISIBLE;
                    holder.checkView.setVisibility(visibility);
                    holder.itemView.setOnClickListener(new ClickDispatcher(this, 1));
                    break;
                default:
                    holder.textView.setText(R.string.exo_track_selection_none);
                    // In the other mode, the first row is checked only when no track has its selected
                    // flag set.
                    int noneVisibility = View.VISIBLE;
                    for (int i = 0; i < this.tracks.size(); i++) {
                        TrackInformation trackInfo = (TrackInformation) this.tracks.get(i);
                        if (trackInfo.trackGroup.isTrackSelected(trackInfo.trackIndex)) {
                            noneVisibility = View.INVISIBLE;
                            break;
                        }
                    }
                    holder.checkView.setVisibility(noneVisibility);
                    holder.itemView.setOnClickListener(new ClickDispatcher(this, 3));
                    break;
            }
        } else {
            TrackInformation trackInfo = (TrackInformation) this.tracks.get(position - 1);
            final TrackGroup trackGroup = trackInfo.trackGroup.getMediaTrackGroup();
            int checkVisibility = View.INVISIBLE;
            // A track row is checked only when its group has an entry in overrides and its own selected flag is
            // set.
            if (player.getTrackSelectionParameters().overrides.get(trackGroup) != null && trackInfo.trackGroup.isTrackSelected(trackInfo.trackIndex)) {
                checkVisibility = View.VISIBLE;
            }
            holder.textView.setText(trackInfo.trackName);
            holder.checkView.setVisibility(checkVisibility);
            holder.itemView.setOnClickListener(new TrackClickListener(this, player, trackGroup, trackInfo));
        }
    }

    @Override
    public final int getItemCount() {
        // An empty list has no rows at all, not even the fixed first row.
        if (this.tracks.isEmpty()) {
            return 0;
        }
        return this.tracks.size() + 1;
    }

    public void setItems(List list) {
        boolean selected = false;
        for (int i = 0; i < list.size(); i++) {
            TrackInformation trackInfo = (TrackInformation) list.get(i);
            // For the subtitle list (mode 1), if any incoming track has its selected flag set, the
            // subtitle button shows its "on" drawable and description, and otherwise its "off" ones.
            if (trackInfo.trackGroup.isTrackSelected(trackInfo.trackIndex)) {
                selected = true;
            }
        }
        ImageView imageView = this.playerControlView.subtitleButton;
        if (this.mode == 1 && imageView != null) {
            imageView.setImageDrawable(selected ? this.playerControlView.subtitleOnButtonDrawable : this.playerControlView.subtitleOffButtonDrawable);
            this.playerControlView.subtitleButton.setContentDescription(selected ? this.playerControlView.subtitleOnContentDescription : this.playerControlView.subtitleOffContentDescription);
        }
        // The list is swapped without a change notification, so the caller must refresh the view.
        this.tracks = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 1:
                bindItem((SubSettingViewHolder) viewHolder, position);
                break;
            default:
                bindItem((SubSettingViewHolder) viewHolder, position);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SubSettingViewHolder(LayoutInflater.from(this.parent.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
    }
}
