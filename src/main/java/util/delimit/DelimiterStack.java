package util.delimit;

import com.google.common.base.Splitter;
import com.ixberen.plus.CompositeCallbacks;
import com.google.common.base.CharMatcher;

import java.util.ArrayList;

public final class DelimiterStack {
    public static final Splitter colonDelimiter;
    public static final Splitter starDelimiter;

    public final ArrayList items;
    public int depth;
    public int mark;

    static {
        // These are built once when the class loads and shared by every instance; only ':' and '*'
        // are set up. depth and mark start at 0.
        CharMatcher cellMatcher = CharMatcher.is(':');
        colonDelimiter = Splitter.on(cellMatcher);

        CharMatcher starMatcher = CharMatcher.is('*');
        starDelimiter = Splitter.on(starMatcher);
    }

    public DelimiterStack() {
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
    }
}
