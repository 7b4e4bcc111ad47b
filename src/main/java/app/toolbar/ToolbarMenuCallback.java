package app.toolbar;

import android.view.MenuItem;

import app.toolbar.w_2;
import j.n;
import k.Y0_2;
import k.b1_2;

public final class ToolbarMenuCallback implements Y0_2, j.l_2 {

    public final ToolbarActionBar owner;

    public ToolbarMenuCallback(ToolbarActionBar bar) {
        this.owner = bar;
    }

    /**
     * If p() on the toolbar returns true, the panel is reported closed. Otherwise it is opened
     * only when onPreparePanel accepts the menu.
     */
    @Override
    public final void x(n menuBuilder) {
        ToolbarActionBar toolbar = this.owner;
        b1_2 wrapper = toolbar.toolbarWrapper;
        w_2 callback = toolbar.windowCallback;
        boolean isOverflowMenuShowing = wrapper.a.p();
        if (isOverflowMenuShowing) {
            callback.onPanelClosed(108, menuBuilder);
        } else if (callback.onPreparePanel(0, null, menuBuilder)) {
            callback.onMenuOpened(108, menuBuilder);
        }
    }

    /**
     * Returning false leaves item clicks unconsumed here.
     */
    @Override
    public final boolean z(n menuBuilder, MenuItem menuItem) {
        return false;
    }
}
