// Stand-in for the submenu-opening Runnable of appcompat's CascadingMenuPopup hover listener.
package j;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public class f_2 implements Runnable {
    public f_2(Object hoverListener, g nextInfo, MenuItem item, MenuBuilder menu) {}

    @Override
    public void run() {}
}
