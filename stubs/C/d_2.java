// Stand-in for Glide's Engine$DecodeJobFactory (package-private class; fields diskCacheProvider and pool).
package C;

public class d_2 {
    public Object j;
    public Object k_3;
}
