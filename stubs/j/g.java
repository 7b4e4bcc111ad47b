// Stand-in for appcompat's CascadingMenuPopup$CascadingMenuInfo (package-private class).
package j;

import androidx.appcompat.view.menu.MenuBuilder;

public class g {
    public MenuBuilder b;
}
