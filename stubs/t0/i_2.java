// Stand-in for Glide's DecodeJob (package-private class).
package t0;

import androidx.core.util.Pools;

import N0.h;

public class i_2 {
    public i_2(h diskCacheProvider, Pools.Pool pool) {}
}
