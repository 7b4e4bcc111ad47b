/*
 * Holds two shared Guava splitters, one splitting on ':' and one on '*', and for each instance a
 * list plus depth and mark counters that start at 0.
 */
package util.delimit;

import com.google.common.base.Splitter;
import com.google.common.base.CharMatcher;

import java.util.ArrayList;

public final class DelimiterStack {
    public static final Splitter colonDelimiter;
    public static final Splitter starDelimiter;

    public final ArrayList items;
    public int depth;
    public int mark;

    static {
        colonDelimiter = Splitter.on(CharMatcher.is(':'));

        starDelimiter = Splitter.on(CharMatcher.is('*'));
    }

    public DelimiterStack() {
        this.items = new ArrayList();
    }
}
