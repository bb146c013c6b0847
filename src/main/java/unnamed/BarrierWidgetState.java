/*
 * Resolves a barrier's coordinate as the smallest or largest edge among the widgets it references,
 * plus the barrier margin. buildDependencies links the barrier's node to one edge of each
 * referenced widget and makes the barrier's own start and end edges wait on that node. When a
 * referenced edge changes, onDependencyChanged picks the minimum or maximum. apply then copies the
 * result into the barrier's horizontal or vertical dimension.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

// Resolves a barrier's position from the widgets it references
public final class BarrierWidgetState extends Solver {

    public BarrierWidgetState(LayoutWidget widget) {
        super(widget);
    }

    @Override
    public final void reset() {
        cached = null;
        this.node.reset();
    }

    @Override
    public final boolean canSkip() {
        // Barriers are always recomputed, never skipped.
        return false;
    }

    @Override
    public final void buildDependencies() {
        if (widget instanceof BarrierWidget) {
            node.deferred = true;
            BarrierWidget barrier = (BarrierWidget) widget;
            int type = barrier.barrierType;
            boolean allowsGoneWidget = barrier.allowsGoneWidgets;
            switch (type) {
                // Type 0 follows each referenced widget's horizontal start edge; types 1, 2 and 3
                // below follow horizontal end, vertical start and vertical end, with node types 5,
                // 6 and 7.
                case 0: {
                    node.type = 4;
                    for (int i = 0; i < barrier.referencedCount; i++) {
                        LayoutWidget refernced = barrier.referencedWidgets[i];
                        // Widgets marked GONE add no dependency unless the barrier allows gone
                        // widgets.
                        if (!allowsGoneWidget && refernced.visibility == View.GONE) {
                            continue;
                        }
                        ConstraintNode target = refernced.horizontal.start;
                        // The link goes both ways, so the referenced edge notifies this node when
                        // it resolves, and this node can later read its value.
                        target.dependents.add(node);
                        node.dependencies.add(target);
                    }
                    // The barrier's own start and end edges become dependents, so they resolve
                    // only after the barrier position is known.
                    addDependency(widget.horizontal.start);
                    addDependency(widget.horizontal.end);
                } break;
                case 1: {
                    node.type = 5;
                    for (int i = 0; i < barrier.referencedCount; i++) {
                        LayoutWidget refernced = barrier.referencedWidgets[i];
                        if (!allowsGoneWidget && refernced.visibility == View.GONE) {
                            continue;
                        }
                        ConstraintNode target = refernced.horizontal.end;
                        target.dependents.add(node);
                        node.dependencies.add(target);
                    }
                    addDependency(widget.horizontal.start);
                    addDependency(widget.horizontal.end);
                } break;
                case 2: {
                    node.type = 6;
                    for (int i = 0; i < barrier.referencedCount; i++) {
                        LayoutWidget refernced = barrier.referencedWidgets[i];
                        if (!allowsGoneWidget && refernced.visibility == View.GONE) {
                            continue;
                        }
                        ConstraintNode target = refernced.vertical.start;
                        target.dependents.add(node);
                        node.dependencies.add(target);
                    }
                    addDependency(widget.vertical.start);
                    addDependency(widget.vertical.end);
                } break;
                case 3: {
                    node.type = 7;
                    for (int i = 0; i < barrier.referencedCount; i++) {
                        LayoutWidget refernced = barrier.referencedWidgets[i];
                        if (!allowsGoneWidget && refernced.visibility == View.GONE) {
                            continue;
                        }
                        ConstraintNode target = refernced.vertical.end;
                        target.dependents.add(node);
                        node.dependencies.add(target);
                    }
                    addDependency(widget.vertical.start);
                    addDependency(widget.vertical.end);
                } break;
            }
        }
    }

    /**
     * Links in the opposite direction to the referenced edges: the given edge depends on this
     * node.
     */
    public final void addDependency(ConstraintNode target) {
        node.dependents.add(target);
        target.dependencies.add(node);
    }

    @Override
    public final void onDependencyChanged(LinearSolver f) {
        BarrierWidget barrier = (BarrierWidget) widget;
        int type = barrier.barrierType;
        int max = 0;
        int size = -1;
        // Only referenced edges are in this list, since addDependency registers the barrier's own
        // edges as dependents. For edges at 10, 40 and 25 with margin 8, type 0 resolves to 18 and
        // type 1 to 48.
        for (ConstraintNode node : (ArrayList<ConstraintNode>) this.node.dependencies) {
            int val = node.value;
            // -1 marks that no value has been seen yet; with no dependencies the smallest stays -1
            // and the largest 0.
            if (size == -1 || val < size) size = val;
            if (max < val) max = val;
        }
        // types 0 and 2 take the smallest dependency, all others the largest
        if (type != 0 && type != 2) {
            this.node.resolve(max + barrier.margin);
        } else {
            this.node.resolve(size + barrier.margin);
        }
    }

    @Override
    public final void apply() {
        if (widget instanceof BarrierWidget) {
            BarrierWidget barrier = (BarrierWidget) widget;
            int type = barrier.barrierType;
            // Types 0 and 1 are horizontal barriers; all other types write the vertical dimension.
            if (type == 0 || type == 1) {
                widget.horizontalDimension = node.value;
            } else {
                widget.verticalDimension = node.value;
            }
        }
    }

}
