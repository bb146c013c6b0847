package unnamed;

/**
 * Guide line to position widget
 */
public final class Guideline extends bl {
  /**
   * A value of -1 means unset. c() uses the first one that is set, in the order begin, end,
   * percent.
   */
  public float guidePercent = -1;
  public int guideBegin = -1;
  public int guideEnd = -1;

  public uk anchor = L;
  public boolean dirty;
  public int orientation = 0;

  /**
   * T holds only the anchor, and every slot of S points at it.
   */
  public Guideline() {
    T.clear();
    T.add(anchor);
    int len = S.length;
    for (int i = 0; i < len; i++) {
      S[i] = anchor;
    }
  }

  @Override
  public final boolean B() {
    return dirty;
  }

  @Override
  public final boolean C() {
    return dirty;
  }

  @Override
  public final void Q(final fl0 system, boolean optimize) {
    // Without W there is nothing to place against.
    if (W == null) {
      return;
    }
    int position = fl0.n(anchor);
    // Orientation 1 and orientation 0 swap which coordinate takes the anchor position; the other
    // coordinate is zero.
    if (orientation == 1) {
      b0 = position;
      c0 = 0;
      L(W.l());
      O(0);
    } else {
      b0 = 0;
      c0 = position;
      O(W.r());
      L(0);
    }
  }

  @Override
  public final boolean d() {
    return true;
  }


  @Override
  public final void c(final fl0 system, boolean optimize) {
    cl par = (cl) W;
    if (par == null) {
      return;
    }
    uk left = par.j(uk.b.LEFT);
    uk right = par.j(uk.b.RIGHT);
    bl parent = W;
    // Orientation 1 uses the LEFT/RIGHT anchors and V[0]; orientation 0 switches to TOP/BOTTOM and
    // V[1].
    boolean parentWrapContent =
        parent != null && parent.V[0] == 2;
    if (orientation == 0) {
      left = par.j(uk.b.TOP);
      right = par.j(uk.b.BOTTOM);
      parent = W;
      parentWrapContent = parent != null && parent.V[1] == 2;
    }

    // After setFinalPosition, the anchor is pinned to its set value and the begin/end/percent
    // rules are skipped. Clearing dirty limits this to one pass per call.
    if (dirty && anchor.c) {
      fp2 parentAnchor = system.k(anchor);
      system.d(parentAnchor, anchor.d());
      if (guideBegin != -1) {
        if (parentWrapContent) {
          system.f(system.k(right), parentAnchor, 0, 5);
        }
      } else if (guideEnd != -1) {
        if (parentWrapContent) {
          fp2 end = system.k(right);
          system.f(parentAnchor, system.k(left), 0, 5);
          system.f(end, parentAnchor, 0, 5);
        }
      }
      dirty = false;

      return;
    }
    if (guideBegin != -1) {
      fp2 parentAnchor = system.k(anchor);
      system.e(parentAnchor, system.k(left), guideBegin, 8);
      if (parentWrapContent) {
        fp2 end = system.k(right);
        system.f(end, parentAnchor, 0, 5);

      }
    } else if (guideEnd != -1) {
      fp2 parentAnchor = system.k(anchor);
      fp2 end = system.k(right);
      // guideEnd is negated: 16 places the anchor 16 before the right or bottom anchor.
      system.e(parentAnchor, end, -guideEnd, 8);
      if (parentWrapContent) {

        system.f(parentAnchor, system.k(left), 0, 5);
        system.f(end, parentAnchor, 0, 5);

      }
    } else if (guidePercent != -1) {
      fp2 parentAnchor = system.k(anchor);
      fp2 end = system.k(right);
      float p = guidePercent;
      o7 row = system.l();
      row.d.k(parentAnchor, -1);
      row.d.k(end, p);
      system.c(row);
    }
  }

  @Override
  public final uk j(uk.b type) {
    switch (type) {
      case LEFT:
      case RIGHT:
        if (orientation == 1) {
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
    anchor.l(position);
    // dirty makes B() and C() true and sends the next c() down the fixed-position branch.
    dirty = true;
  }


  public final void setOrientation(int orientation) {
    // When the orientation is unchanged, the anchor lists are left alone.
    if (this.orientation == orientation) {
      return;
    }
    this.orientation = orientation;
    // T and S are rebuilt around the anchor for the new orientation.
    T.clear();
    if (this.orientation == 1) {
      this.anchor = K;
    } else {
      this.anchor = L;
    }
    T.add(anchor);
    int len = S.length;
    for (int i = 0; i < len; i++) {
      S[i] = anchor;
    }
  }
}
