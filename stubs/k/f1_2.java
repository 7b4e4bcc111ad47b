// Stand-in for Glide's Engine$EngineJobFactory (package-private class; its seven constructor fields).
package k;

public class f1_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
}
