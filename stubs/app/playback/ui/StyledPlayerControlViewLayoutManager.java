// Stand-in for exoplayer-ui's StyledPlayerControlViewLayoutManager (package-private class).
package app.playback.ui;

import android.animation.Animator;

public final class StyledPlayerControlViewLayoutManager {
    public Animator overflowShowAnimator;
    public Animator overflowHideAnimator;

    /**
     * Empty in this stub; exoplayer-ui's version restarts the controls' auto-hide timer.
     */
    public void resetHideCallbacks() {}
}
