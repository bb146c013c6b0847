/*
 * Runs per-widget measurement and parent resizing for ConstraintLayout, passing every measurement
 * through one reused Measure object. measure loads a widget's V entries and its r()/l() sizes into
 * measureState, hands that object to the measurer, and writes the returned size and baseline back.
 * layoutChild resizes a parent and then calls R() on the held layout, and collectMatchConstrained
 * rebuilds matchWidgets from a parent's children.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class ConstraintMeasurer {
    public cl layout;
    public final ArrayList<bl> matchWidgets = new ArrayList<>();
    /**
     * Every call to measure shares this object and overwrites its inputs first, so a result has to
     * be read before the next call.
     */
    public Measure measureState = new Measure();

    public ConstraintMeasurer(cl cl) {
        this.layout = cl;
    }

    public final boolean measure(int pass, bl widget, Measurer measurer) {
        Measure measure = this.measureState;
        int[] dimensions = widget.V;
        measure.horizontalBehavior = dimensions[0];
        measure.verticalBehavior = dimensions[1];
        measure.horizontalDimension = widget.r();
        measure.verticalDimension = widget.l();
        measure.needsMeasure = false;
        measure.layoutPass = pass;
        // Example: with V = {3, 2}, Z = 1.5 and u[0] = 4, the checks below change
        // horizontalBehavior to 1. verticalBehavior stays 2, because only the value 3 counts as a
        // match.
        boolean horizontalMatch = measure.horizontalBehavior == 3;
        boolean verticalMatch = measure.verticalBehavior == 3;
        boolean horizontalRatioMatch = horizontalMatch && widget.Z > 0.0f;
        boolean verticalRatioMatch = verticalMatch && widget.Z > 0.0f;
        // A ratio-constrained side whose default is 4 is measured as fixed
        if (horizontalRatioMatch && widget.u[0] == 4) {
            measure.horizontalBehavior = 1;
        }
        if (verticalRatioMatch && widget.u[1] == 4) {
            measure.verticalBehavior = 1;
        }
        ((ConstraintLayout.c) measurer).b(widget, measure);
        widget.O(measure.measuredWidth);
        widget.L(measure.measuredHeight);
        widget.F = measure.measuredHasBaseline;
        widget.F = (widget.d0 = measure.measuredBaseline) > 0;
        measure.layoutPass = 0;
        return measure.needsMeasure;
    }

    public final void layoutChild(cl parent, int pass, int width, int height) {
        int savedWidth = parent.e0;
        int savedHeight = parent.f0;
        parent.e0 = 0;
        parent.f0 = 0;
        parent.O(width);
        parent.L(height);
        // The saved values are restored after O and L run, and a negative one is restored as 0;
        // for example, a saved e0 of -5 comes back as 0.
        if (savedWidth < 0) {
            parent.e0 = 0;
        } else {
            parent.e0 = savedWidth;
        }
        if (savedHeight < 0) {
            parent.f0 = 0;
        } else {
            parent.f0 = savedHeight;
        }
        // Uses this.layout, not parent, so the pass number and the R() call go to the layout given
        // at construction.
        cl cl = this.layout;
        cl.v0 = pass;
        cl.R();
    }

    public final void collectMatchConstrained(cl parent) {
        this.matchWidgets.clear();
        int size = parent.s0.size();
        for (int i = 0; i < size; ++i) {
            bl widget = parent.s0.get(i);
            int[] dimensions = widget.V;
            // A value of 3 in either slot qualifies. matchWidgets is cleared first, so each call
            // reflects only the current children.
            if (dimensions[0] == 3 || dimensions[1] == 3) {
                this.matchWidgets.add(widget);
            }
        }
        parent.u0.b = true;
    }

    public static final class Measure {
        public int horizontalBehavior;
        public int verticalBehavior;
        public int horizontalDimension;
        public int verticalDimension;
        public int measuredWidth;
        public int measuredHeight;
        public int measuredBaseline;
        public boolean measuredHasBaseline;
        public boolean needsMeasure;
        public int layoutPass;
    }

    public interface Measurer {
    }
}
