// Stand-in for ExoPlayer HLS FullSegmentEncryptionKeyCache's private LinkedHashMap subclass.
package x1;

public class d_2 {
    public d_2(int initialCapacity, float loadFactor, boolean accessOrder) {}
}
