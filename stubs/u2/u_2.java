// Stand-in for a Guava collect internal factory (CompositeCallbacks' default kind takes its value).
package u2;

public final class u_2 {
    public static Object a() { return null; }
}
