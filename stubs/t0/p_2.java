// Stand-in for Glide's EngineJob (package-private class).
package t0;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

public class p_2 {
    public p_2(GlideExecutor diskCacheExecutor, GlideExecutor sourceExecutor, GlideExecutor sourceUnlimitedExecutor,
            GlideExecutor animationExecutor, l_2 engineJobListener, l_2 resourceListener, Pools.Pool pool) {}
}
