package app.toolbar;

import android.view.MenuItem;

import android.view.Window;
import androidx.appcompat.view.menu.MenuBuilder;
import k.Y0_2;
import k.b1_2;

public final class ToolbarMenuCallback implements Y0_2, MenuBuilder.Callback {

    public final ToolbarActionBar owner;

    public ToolbarMenuCallback(ToolbarActionBar bar) {
        this.owner = bar;
    }

    /**
     * If isOverflowMenuShowing() on the toolbar returns true, the panel is reported closed. Otherwise it is opened
     * only when onPreparePanel accepts the menu.
     */
    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        ToolbarActionBar toolbar = this.owner;
        b1_2 wrapper = toolbar.toolbarWrapper;
        Window.Callback callback = toolbar.windowCallback;
        boolean isOverflowMenuShowing = wrapper.a.isOverflowMenuShowing();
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
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        return false;
    }
}
