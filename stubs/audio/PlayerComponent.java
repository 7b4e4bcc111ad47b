// Stand-in for ExoPlayer's AudioRendererEventListener$PlayerComponent / VideoRendererEventListener$PlayerComponent private listener field.
package audio;

import player.ComponentListener;

public final class PlayerComponent {
    public ComponentListener listener;
}
