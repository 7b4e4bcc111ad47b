// Stand-in for Material 1.5+'s PasswordToggleEndIconDelegate (absent from the served material 1.2.1).
package q2;

import android.widget.EditText;

public class r_2 {
    public EditText f;

    public void q() {}
}
