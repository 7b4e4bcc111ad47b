package brirolio;

import M.g;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import brirolio.f_2;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

/**
 * Exposes the chip and, when shown, its close icon to accessibility services as separate virtual
 * views.
 */
public final class BriroLioHelper extends R.b_2 {
    public final Chip chip;

    public BriroLioHelper(Chip chip, Chip hostView) {
        super(hostView);
        this.chip = chip;
    }

    // Virtual view 0 is the chip itself, 1 is its close icon.
    @Override
    public final void l(ArrayList list) {
        boolean closeIconVisible;
        list.add(0);
        Rect rect = Chip.E;
        Chip chip = this.chip;
        // Id 1 is listed only when c() holds, m is non-null with S set, and p is non-null;
        // otherwise the list holds only id 0.
        if (chip.c()) {
            f_2 drawable = chip.m;
            if (drawable == null || !drawable.S) {
                closeIconVisible = false;
            } else {
                closeIconVisible = true;
            }
            if (closeIconVisible) {
                if (chip.p != null) {
                    list.add(1);
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override
    public final void o(int i, g nodeInfo) {
        AccessibilityNodeInfo info = nodeInfo.a;
        CharSequence str = "";
        if (i == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                info.setContentDescription(closeIconContentDescription);
            } else {
                // With no close-icon description, the chip text fills the format string, or ""
                // when the text is empty. The result is trimmed so the empty case leaves no stray
                // whitespace.
                CharSequence text = chip.getText();
                boolean isEmpty = TextUtils.isEmpty(text);
                Context context = chip.getContext();
                int descriptionRes = 2131886299;
                Object[] formatArgs = new Object[1];
                if (!isEmpty) {
                    str = text;
                }
                formatArgs[0] = str;
                info.setContentDescription(context.getString(descriptionRes, formatArgs).trim());
            }
            info.setBoundsInParent(Chip.a(chip));
            nodeInfo.b(M.e_2.e);
            info.setEnabled(chip.isEnabled());
            return;
        }
        // Any id other than 1 gets an empty description and the Chip.E bounds.
        info.setContentDescription(str);
        info.setBoundsInParent(Chip.E);
    }
}
