// Stand-in for appcompat's ActionMenuPresenter (package-private class; mMenu and mCallback fields).
package k;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public class k_2 {
    public MenuBuilder k;
    public MenuPresenter.Callback m;
}
