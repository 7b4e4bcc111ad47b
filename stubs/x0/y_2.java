// Stand-in for a Glide load.model internal that R8 merged by kind (CompositeCallbacks kind 24 builds it).
package x0;

public class y_2 {
    public y_2(int kind) {}
}
