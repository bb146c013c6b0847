/*
 * Holds two integer IDs, report_drawn and view_tree_on_back_pressed_dispatcher_owner, both set
 * during class initialization.
 */
package unnamed;

public final class ViewIds5 {

    public static final int report_drawn;

    public static final int view_tree_on_back_pressed_dispatcher_owner;
    static {
        view_tree_on_back_pressed_dispatcher_owner = 2131363662;
        report_drawn = 2131363206;
    }
}
