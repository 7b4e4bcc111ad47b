// Stand-in for Guava's MultimapBuilder$MultimapBuilderWithKeys (createMap is package-private).
package u2;

import java.util.Map;

public class q_2 {
    public Map f() { return null; }
}
