/*
 * Stand-in for the expandable bottom bar widget (github.com.st235 lib_expandablebottombar; no
 * registry serves it): a small working bar that shows the items of the menu resource named by
 * app:exb_items, highlights the selected one and reports each selection.
 */
package github.com.st235.lib_expandablebottombar;

/** The bar's items: selecting one by id shows it selected and reports it to the listener. */
public interface Menu {
    void select(int id);
}
