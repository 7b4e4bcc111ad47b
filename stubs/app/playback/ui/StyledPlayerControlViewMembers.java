// Stand-in for exoplayer-ui's StyledPlayerControlView private members (the tree's copy of that view is missing).
package app.playback.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

public class StyledPlayerControlViewMembers extends FrameLayout {
    public Player player;
    public SettingsAdapter settingsAdapter;
    public PopupWindow settingsWindow;
    public View settingsButton;
    public RecyclerView.Adapter playbackSpeedAdapter;
    public RecyclerView.Adapter audioTrackSelectionAdapter;
    public ImageView subtitleButton;
    public Drawable subtitleOnButtonDrawable;
    public Drawable subtitleOffButtonDrawable;
    public String subtitleOnContentDescription;
    public String subtitleOffContentDescription;

    public StyledPlayerControlViewMembers(Context context) {
        super(context);
    }

    public static void onControlClick(StyledPlayerControlViewMembers view) {}

    /**
     * Does nothing in this stub; exoplayer-ui's version sets the player's playback speed, or
     * returns when the player is null.
     */
    public static void setPlaybackSpeed(StyledPlayerControlViewMembers view, float speed) {}

    /**
     * Empty in this stub; exoplayer-ui's version shows the adapter's rows in the settings popup.
     */
    public void displaySettingsWindow(RecyclerView.Adapter adapter, View anchorView) {}

    public static class SettingsAdapter {
        public String[] subTexts;
    }
}
