/*
 * Widget group that holds childCount children in an array and walks them with a visitor; reset
 * does nothing.
 */
package unnamed;

import java.util.ArrayList;

public class ElementGroup extends ConstraintWidget implements Resettable {
    public int childCount = 0;
    public ConstraintWidget[] children = new ConstraintWidget[4];

    /**
     * Runs two passes: every child is visited first, then each is dispatched with l and widgets,
     * so no dispatch starts before all visits have finished.
     */
    public final void visitChildren(int l, Visitor visitor, ArrayList widgets) {
        int i = 0;
        for (int index = 0; index < this.childCount; index++) {
            visitor.visit(this.children[index]);
        }
        while (i < this.childCount) {
            NodeDispatcher.dispatch(this.children[i], l, widgets, visitor);
            i++;
        }
    }

    @Override
    public void reset() {
    }
}
