/*
 * A Runnable whose action selects one PlayerActivity chore. Action 0 applies a pending channel
 * choice, 1 closes the app, 2 hides the info banner, 3 jumps to the channel entered with digits, 4
 * stops and hides the charge icon, and 5 saves the playing channel as a favorite. Any other value
 * hides the overlay. It reads and writes the activity's fields and views directly and keeps no
 * state of its own.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.Toast;

public final class PlayerTask implements Runnable {
    public final int action;
    public final PlayerActivity activity;

    public PlayerTask(PlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // Switches only when selectedIndex differs, so repeated posts do not restart the
                // channel already playing.
                int pendingIndex = activity.selectedIndex;
                int currentIndex = activity.channelIndex;
                // For example, selectedIndex 7 and channelIndex 3 set channelIndex to 7 and play
                // that channel. If both are 3, nothing happens.
                if (pendingIndex != currentIndex) {
                    activity.channelIndex = pendingIndex;
                    activity.playCurrentChannel();
                    return;
                }
                return;
            case 1:
                // finishAffinity closes this activity and the ones below it in its task.
                // System.exit then ends the whole process.
                activity.finishAffinity();
                System.exit(0);
                return;
            case 2:
                activity.infoBanner.setVisibility(View.GONE);
                return;
            case 3:
                activity.jumpToDigitChannel();
                return;
            case 4:
                View icon = activity.chargeIcon;
                // The icon may be null, so it is checked first. Its running animation is cleared
                // before hiding, so the animation does not keep running on a hidden view.
                if (icon != null) {
                    icon.clearAnimation();
                    activity.chargeIcon.setVisibility(View.GONE);
                    return;
                }
                return;
            case 5:
                int playingIndex = activity.channelIndex;
                // An out-of-range index skips both the save and the toast.
                if (playingIndex >= 0 && playingIndex < activity.channels.size()) {
                    FavoritesManager.addFavorite(activity, activity.channels.get(activity.channelIndex));
                    Toast.makeText(activity, "Canal agregado a favoritos", Toast.LENGTH_SHORT).show();
                }
                // The flag is set whether or not a favorite was saved.
                activity.longPressFired = true;
                return;
            default:
                View view = activity.overlayView;
                // The overlay view may be null, so it is hidden only when present.
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
