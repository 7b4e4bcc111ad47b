package util.delimit;

import C.d_2;
import com.ixberen.plus.CompositeCallbacks;
import t2.b_2;

import java.util.ArrayList;

public final class DelimiterStack {
    public static final d_2 colonDelimiter;
    public static final d_2 starDelimiter;

    public final ArrayList items;
    public int depth;
    public int mark;

    static {
        // These are built once when the class loads and shared by every instance; only ':' and '*'
        // are set up. depth and mark start at 0.
        CompositeCallbacks cellMatcher = new CompositeCallbacks(new b_2(':'), 17);
        colonDelimiter = new d_2(cellMatcher);

        CompositeCallbacks starMatcher = new CompositeCallbacks(new b_2('*'), 17);
        starDelimiter = new d_2(starMatcher);
    }

    public DelimiterStack() {
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
    }
}
