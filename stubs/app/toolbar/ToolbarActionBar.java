// Stand-in for appcompat's ToolbarActionBar (package-private class; its decor-toolbar and window-callback fields).
package app.toolbar;

import android.view.Window;

import k.b1_2;

public class ToolbarActionBar {
    public b1_2 toolbarWrapper;
    public Window.Callback windowCallback;
}
