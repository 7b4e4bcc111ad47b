package util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Outlined row inflation with the parent's context, and string concatenation, shared by the adapters. */
public final class Helpers {

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
