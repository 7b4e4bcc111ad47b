// Stand-in for exoplayer-ui's StyledPlayerControlView$TrackInformation (private class).
package app.playback.ui;

import com.google.android.exoplayer2.Tracks;

public final class TrackInformation {
    public Tracks.Group trackGroup;
    public int trackIndex;
    public String trackName;
}
