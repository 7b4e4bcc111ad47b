// Stand-in for ExoPlayer's ExoPlayerImpl$ComponentListener (private class).
package player;

public final class RendererHolder {
    public ExoPlayerImpl player;
}
