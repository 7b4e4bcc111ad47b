// Stand-in for exoplayer-rtsp's RtspResponse (R8 merged with its CSeq counter).
package app.sync.dispatch;

public final class TaggedPair {
    public int tag;
    public Object first;
    public Object second;

    public TaggedPair(int tag, Object first, Object second) {}
}
