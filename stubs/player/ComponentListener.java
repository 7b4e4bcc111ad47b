// Stand-in for ExoPlayer's ExoPlayerImpl$ComponentListener (private class).
package player;

public final class ComponentListener {
    public ExoPlayerImpl player;
}
