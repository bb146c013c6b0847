/*
 * Stand-in for the expandable bottom bar widget (github.com.st235 lib_expandablebottombar; no
 * registry serves it): a small working bar that shows the items of the menu resource named by
 * app:exb_items, highlights the selected one and reports each selection.
 */
package github.com.st235.lib_expandablebottombar;

/** One item of the bar, as the selection listener receives it. */
public interface MenuItem {
    int getId();
}
