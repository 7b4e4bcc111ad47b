// Stand-in for ExoPlayer's AudioRendererEventListener$EventDispatcher / VideoRendererEventListener$EventDispatcher private listener field.
package audio;

import player.ComponentListener;

public final class PlayerComponent {
    public ComponentListener holder;
}
