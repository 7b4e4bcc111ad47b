// Stand-in for Material 1.5+'s DropdownMenuEndIconDelegate (absent from the served material 1.2.1).
package q2;

public class h {
    public void u() {}
}
