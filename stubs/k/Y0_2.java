// Stand-in for appcompat's Toolbar$OnMenuItemClickListener as R8 left it on ToolbarMenuCallback (none of its methods kept there).
package k;

public interface Y0_2 {
}
