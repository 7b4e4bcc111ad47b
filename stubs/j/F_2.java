// Stand-in for appcompat's SubMenuBuilder private mItem and mParentMenu fields.
package j;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public class F_2 extends MenuBuilder {
    public MenuItemImpl I;
    public MenuBuilder H;

    public F_2(Context context) {
        super(context);
    }
}
