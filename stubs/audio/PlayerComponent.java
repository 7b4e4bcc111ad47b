// Stand-in for ExoPlayer's AudioRendererEventListener$EventDispatcher / VideoRendererEventListener$EventDispatcher private listener field.
package audio;

import player.RendererHolder;

public final class PlayerComponent {
    public RendererHolder holder;
}
