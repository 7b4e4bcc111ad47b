// Stand-in for ExoPlayer's ExoPlayerImplInternal$PlaybackInfoUpdate (its PlaybackInfo field is package-private).
package player;

public final class PlaybackInfoUpdate {
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public boolean hasPlayWhenReadyChangeReason;
    public int playWhenReadyChangeReason;
    public PlaybackInfo playbackInfo;
}
