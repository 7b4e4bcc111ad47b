// Stand-in for appcompat's ToolbarWidgetWrapper private mToolbar field.
package k;

import androidx.appcompat.widget.Toolbar;

public class b1_2 {
    public Toolbar a;
}
