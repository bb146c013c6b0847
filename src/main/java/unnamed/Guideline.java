/*
 * Constraint-solver widget for a guideline, a zero-thickness line in its parent. The line sits at
 * an offset from the parent's start or end edge, at a fraction of the parent, or at a directly
 * resolved position. Orientation chooses the single anchor that stands for the line: left for 1,
 * top for 0. addToSolver turns the chosen placement into solver equations against the parent's
 * matching edges, and updateFromSolver reads the solved anchor value back into the line's position
 * and size. setFinalPosition marks the line as resolved until the next addToSolver uses that
 * value.
 */
package unnamed;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

/**
 * Guide line to position widget
 */
public final class Guideline extends ConstraintWidget {
  /**
   * A value of -1 means unset. addToSolver() uses the first one that is set, in the order begin, end,
   * percent.
   */
  public float guidePercent = -1;
  /**
   * guideBegin is an offset from the parent's left or top edge; guideEnd is an offset back from
   * its right or bottom edge.
   */
  public int guideBegin = -1;
  public int guideEnd = -1;

  /**
   * Starts as the top anchor, matching the default orientation 0.
   */
  public ConstraintAnchor anchor = mTop;
  public boolean dirty;
  /**
   * 1 gives a vertical line positioned along x; 0 gives a horizontal line positioned along y.
   */
  public int orientation = 0;

  /**
   * mAnchors holds only the anchor, and every slot of mListAnchors points at it.
   */
  public Guideline() {
    mAnchors.clear();
    mAnchors.add(anchor);
    int len = mListAnchors.length;
    for (int i = 0; i < len; i++) {
      mListAnchors[i] = anchor;
    }
  }

  @Override
  public final boolean isResolvedHorizontally() {
    // Both axes report resolved only between setFinalPosition and the addToSolver call that clears
    // dirty.
    return dirty;
  }

  @Override
  public final boolean isResolvedVertically() {
    return dirty;
  }

  @Override
  public final void updateFromSolver(final LinearSystem system, boolean optimize) {
    // Without a parent there is nothing to place against.
    if (mParent == null) {
      return;
    }
    int position = system.getObjectVariableValue(anchor);
    if (orientation == 1) {
      // Example: orientation 1 with a solved anchor of 120 gives a line at x 120, with width 0 and
      // the parent's full height.
      mX = position;
      mY = 0;
      setHeight(mParent.getHeight());
      setWidth(0);
    } else {
      mX = 0;
      mY = position;
      setWidth(mParent.getWidth());
      setHeight(0);
    }
  }

  @Override
  public final boolean allowedInBarrier() {
    return true;
  }


  @Override
  public final void addToSolver(final LinearSystem system, boolean optimize) {
    // The parent must be a ConstraintWidgetContainer for this cast to succeed; with no parent
    // nothing is added.
    ConstraintWidgetContainer par = (ConstraintWidgetContainer) mParent;
    if (par == null) {
      return;
    }
    ConstraintAnchor left = par.getAnchor(ConstraintAnchor.Type.LEFT);
    ConstraintAnchor right = par.getAnchor(ConstraintAnchor.Type.RIGHT);
    ConstraintWidget parent = mParent;
    // Orientation 1 uses the LEFT/RIGHT anchors and the horizontal dimension behaviour;
    // orientation 0 switches to TOP/BOTTOM and the vertical one.
    boolean parentWrapContent =
        parent != null && parent.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
    if (orientation == 0) {
      left = par.getAnchor(ConstraintAnchor.Type.TOP);
      right = par.getAnchor(ConstraintAnchor.Type.BOTTOM);
      parent = mParent;
      parentWrapContent = parent != null && parent.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
    }

    if (dirty && anchor.hasFinalValue()) {
      SolverVariable parentAnchor = system.createObjectVariable(anchor);
      // Pins the anchor to the value from setFinalPosition. For a wrap-content parent, the added
      // inequalities keep the parent's far edge at or beyond the line, so the parent grows to
      // contain it.
      system.addEquality(parentAnchor, anchor.getFinalValue());
      if (guideBegin != -1) {
        if (parentWrapContent) {
          system.addGreaterThan(system.createObjectVariable(right), parentAnchor, 0, 5);
        }
      } else if (guideEnd != -1) {
        if (parentWrapContent) {
          SolverVariable end = system.createObjectVariable(right);
          system.addGreaterThan(parentAnchor, system.createObjectVariable(left), 0, 5);
          system.addGreaterThan(end, parentAnchor, 0, 5);
        }
      }
      // Cleared so that later passes fall back to the begin, end or percent placement.
      dirty = false;

      return;
    }
    if (guideBegin != -1) {
      SolverVariable parentAnchor = system.createObjectVariable(anchor);
      // Example: guideBegin 40 with the parent's start edge at 0 places the line at 40.
      system.addEquality(parentAnchor, system.createObjectVariable(left), guideBegin, 8);
      if (parentWrapContent) {
        SolverVariable end = system.createObjectVariable(right);
        system.addGreaterThan(end, parentAnchor, 0, 5);

      }
    } else if (guideEnd != -1) {
      SolverVariable parentAnchor = system.createObjectVariable(anchor);
      SolverVariable end = system.createObjectVariable(right);
      // Example: a parent end edge at 300 with guideEnd 20 places the line at 280.
      system.addEquality(parentAnchor, end, -guideEnd, 8);
      if (parentWrapContent) {

        system.addGreaterThan(parentAnchor, system.createObjectVariable(left), 0, 5);
        system.addGreaterThan(end, parentAnchor, 0, 5);

      }
    } else if (guidePercent != -1) {
      SolverVariable parentAnchor = system.createObjectVariable(anchor);
      SolverVariable end = system.createObjectVariable(right);
      float p = guidePercent;
      ArrayRow row = system.createRow();
      // The row weights the line variable by -1 and the parent's end edge by the fraction p, tying
      // the line's position to that share of the edge.
      row.variables.put(parentAnchor, -1);
      row.variables.put(end, p);
      system.addConstraint(row);
    }
  }

  @Override
  public final ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
    switch (type) {
      case LEFT:
      case RIGHT:
        if (orientation == 1) {
          // Only anchor types along the line's own axis map to the single anchor; any other type,
          // or a mismatched orientation, returns null.
          return anchor;
        }
        break;
      case TOP:
      case BOTTOM:
        if (orientation == 0) {
          return anchor;
        }
        break;
    }
    return null;
  }


  public final void setFinalPosition(int position) {
    anchor.setFinalValue(position);
    // dirty makes isResolvedHorizontally() and isResolvedVertically() true and sends the next
    // addToSolver() down the fixed-position branch.
    dirty = true;
  }


  public final void setOrientation(int orientation) {
    // Setting the current orientation again returns early and leaves the anchors untouched.
    if (this.orientation == orientation) {
      return;
    }
    this.orientation = orientation;
    // mAnchors and mListAnchors are rebuilt around the anchor for the new orientation.
    mAnchors.clear();
    if (this.orientation == 1) {
      this.anchor = mLeft;
    } else {
      this.anchor = mTop;
    }
    mAnchors.add(anchor);
    int len = mListAnchors.length;
    for (int i = 0; i < len; i++) {
      mListAnchors[i] = anchor;
    }
  }
}
