// Stand-in for a Glide manager internal that R8 merged by kind (CompositeCallbacks kind 20 wraps it).
package G0;

import android.content.Context;

public class n {
    public n(Context context, int kind) {}
}
