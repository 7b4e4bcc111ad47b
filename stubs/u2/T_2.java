// Stand-in for Guava's Multimaps$CustomListMultimap (package-private class).
package u2;

import java.util.Map;

public final class T_2 {
    public Map l;
    public Object n;
}
