// Stand-in for appcompat's CascadingMenuPopup (package-private class).
package j;

import android.os.Handler;

import java.util.ArrayList;

public class h {
    public Handler n;
    public ArrayList p;
}
