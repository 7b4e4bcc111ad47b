package util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflate helper of the channel adapters: inflates layout into root, from parent's context.
 */
public final class StringFormatUtil {
    private StringFormatUtil() {}

    public static View g(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
