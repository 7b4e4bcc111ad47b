// Stand-in for Material 1.5+'s ClearTextEndIconDelegate (absent from the served material 1.2.1).
package q2;

import android.widget.EditText;

public class c_2 {
    public EditText i;

    public void q() {}
}
