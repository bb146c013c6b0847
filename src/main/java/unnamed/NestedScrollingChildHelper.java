/*
 * Carries out the child side of nested scrolling for one view. startNestedScroll walks up the
 * parents to the first one that accepts and remembers it in touchParent (type 0) or nonTouchParent
 * (type 1). The dispatch methods forward scroll and fling amounts to that remembered parent, and
 * stopNestedScroll notifies it and then forgets it. Parents that implement NestedScrollingParent3
 * or NestedScrollingParent2 receive typed calls; any other parent is reached only for type 0
 * through ViewParentCompat, where an AbstractMethodError is caught and the call is treated as
 * unhandled. Searching for a parent and every dispatch require nestedScrollingEnabled to be true.
 */
package unnamed;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.ViewParentCompat;

import android.view.View;
import android.view.ViewParent;

import java.util.Objects;

public final class NestedScrollingChildHelper
{
    public NestedScrollingChildHelper(
    final View view)
    {
        this.view = view;
    }

    /**
     * Vertical-only shortcut: horizontal amounts are passed as 0 and no window offset is tracked.
     */
    public final void
    dispatchNestedScroll(final int dyConsumed,
    final int dyUnconsumed, final int type, final int[]
    consumed)
    {
        dispatchNestedScrollOfType(0,dyConsumed,
        0,dyUnconsumed,null,type,consumed);
    }
    
    public final boolean startNestedScroll(
    final int axes, final int type)
    {
        // A parent already remembered for this type ends the call early, so a second start does
        // not search again, even while nested scrolling is disabled.
        if (hasNestedScrollParent(type)) {
            return true;
        }
        if (nestedScrollingEnabled)
        {
            ViewParent p   = view.getParent();
            // child is the direct child of p on the path up from view, while the target passed to
            // each parent is always view itself.
            View child  = view;
            while (p != null) 
            {
                final View original  = view;
                boolean tryDispatch =false;
                if (p instanceof  NestedScrollingParent2)   
                     tryDispatch  =((NestedScrollingParent2)p).onStartNestedScroll
                                     (child,original,axes,type);
                else if (type == 0) {
                    try {
                        tryDispatch = ViewParentCompat.
                                onStartNestedScroll(p, child, original, axes);
                    } catch (AbstractMethodError exc) {
                        Objects.toString(p);
                    }
                }
                if (tryDispatch)
                 {
                      // For a type other than 0 or 1, the accepting parent is told but not
                      // remembered, so later dispatches for that type find no parent.
                      if (type == 0) {
                        touchParent = p;
                    } else if(type == 1){
                        nonTouchParent = p;
                    }
                    final View target = view;
                    if (p instanceof NestedScrollingParent2)
                        ((NestedScrollingParent2) p).onNestedScrollAccepted
                                 (child, target, axes, type);
                     else if (type == 0)
                    {
                            try {
                                ViewParentCompat.onNestedScrollAccepted
                                        (p, child, target, axes);
                            } catch (AbstractMethodError exc) {
                                Objects.toString(p);
                            }
                    }
                    return true;
                  }
                // Example: with view inside A inside B, if A declines, child becomes A and B is
                // asked next with A as child and view as target. An ancestor that is not a View
                // leaves child unchanged.
                if (p instanceof View)
                    child = (View) p;
                p = p.getParent();
            }
        }
        return false;
    }
    
    public final void  stopNestedScroll(final int type)
    {
        // Does nothing when no parent is remembered for the type; unlike the dispatch methods, it
        // does not check nestedScrollingEnabled.
        final ViewParent p = getNestedScrollParent(type);
        if (p != null)
        {
            if (p instanceof NestedScrollingParent2)
                ((NestedScrollingParent2) p).onStopNestedScroll(this.view, type);
             else if(type ==0)
                try
                {
                    ViewParentCompat.onStopNestedScroll(p, view);
                }
                catch(final AbstractMethodError exc)
                {
                    Objects.toString(p);
                }
            // The slot is cleared after notifying, so the next startNestedScroll searches again.
            if (type ==0) {
                touchParent = null;
            } else if(type ==1){
                nonTouchParent = null;
            }
        }
    }
    
    public final  boolean hasNestedScrollParent(
    final int type)
    {
        return getNestedScrollParent(type) != null;
    }
    
    /**
     * A pre-fling goes only to the touch parent and always through ViewParentCompat, even when
     * that parent implements NestedScrollingParent2. The result is false when scrolling is
     * disabled, when there is no parent, or when the parent throws AbstractMethodError.
     */
    public final boolean dispatchNestedPreFling(final float vx,
    final float vy) 
    {
        boolean handled = false;
        if (nestedScrollingEnabled)
        {
            final ViewParent p = getNestedScrollParent(0);
            if (p != null) {
                try
                {
                    handled |= ViewParentCompat.onNestedPreFling(p,view,vx,vy);
                }
                catch(final AbstractMethodError exc)
                {
                    Objects.toString(p);
                }
            }
        }
        
        return handled;
    }

    /**
     * consumed tells the parent whether this view used the fling itself; routing and result follow
     * the same rules as dispatchNestedPreFling.
     */
    public final boolean dispatchNestedFling(final
    float velocityX, final float velocityY,
    final boolean consumed) 
    {
        boolean handled = false;
        if (nestedScrollingEnabled)
        {
            final ViewParent p= getNestedScrollParent(0);
            if (p != null) {
                try
                {
                    handled |= ViewParentCompat.onNestedFling(p,view,velocityX,velocityY,consumed);
                }
                catch (AbstractMethodError exc)
                {
                    Objects.toString(p);
                }
            }
        }
        return handled;
    }
    
    /**
     * Touch-type shortcut for dispatchNestedPreScrollOfType.
     */
    public final boolean dispatchNestedPreScroll(final int dx,final int dy,
    final int[] consumed, final int[] offsetInWindow)
    {
        return dispatchNestedPreScrollOfType
                    (dx,dy,consumed,offsetInWindow,0);
    }
    
    public final boolean dispatchNestedPreScrollOfType(
    final int dx, final int dy, final int[] consumed,
    final int[] offsetInWindow, final int type)
    {
        // The result is true only when the parent consumed a nonzero amount on at least one axis.
        boolean handled = false;
        if (nestedScrollingEnabled)
        {
            final ViewParent p = getNestedScrollParent(type);
            if (p == null) {
                return false;
            }
            // A zero movement skips the parent and reports a zero window offset.
            if (dx !=0  || dy != 0) {
                int startX = 0;
                int startY = 0;
                
                // The view's window position is read before and after the parent acts, so
                // offsetInWindow ends up as how far the parent's scrolling moved the view; for
                // example, going from (100, 300) to (100, 260) gives (0, -40).
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                // Without a caller array, the tempOffset scratch array is used. It is allocated
                // once and shared by both dispatch methods, so its contents hold only until the
                // next call.
                int[] consumedLocal = consumed;
                if (consumedLocal == null) {
                    if(tempOffset == null)
                        tempOffset = new int[2];
                    consumedLocal = tempOffset;
                }
                // Reset before the call so that only what this parent consumes is counted.
                consumedLocal[0] = 0;
                consumedLocal[1] = 0;
                final View child = view;
                if(p instanceof NestedScrollingParent2)
                        ((NestedScrollingParent2) p).onNestedPreScroll
                                 (child, dx, dy, consumedLocal, type);
                 else if(type == 0) {
                    try {
                        ViewParentCompat.onNestedPreScroll(p, child, dx, dy, consumedLocal);
                    } catch (AbstractMethodError exc) {
                        Objects.toString(p);
                    }
                }
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                handled =consumedLocal[0] != 0 || consumedLocal[1] != 0;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        
        return handled;
    }


    public final  boolean dispatchNestedScrollOfType(
    final int dxConsumed, final int dyConsumed, final int dxUnconsumed,
    final int dyUnconsumed, final int[] offsetInWindow, final int type,
    final int[] consumed)
    {
        // The result is true whenever a parent exists and any amount is nonzero, whatever the
        // parent actually consumed.
        boolean handled = false;
        if (nestedScrollingEnabled)
        {
            final ViewParent p = getNestedScrollParent(type);
            if (p == null) {
                return false;
            }
            if (dxConsumed !=0 || dyConsumed !=0 ||
                dxUnconsumed != 0 || dyUnconsumed != 0)
            {
                int startX = 0;
                int startY = 0;
                
                if (offsetInWindow != null)
                {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                // Only the scratch array is zeroed; a caller's consumed array keeps its values,
                // and the parent's consumption is added on top.
                int[] consumedLocal = consumed;
                if (consumedLocal == null) {
                    if(tempOffset==null)
                        tempOffset = new int[2];
                    consumedLocal = tempOffset;
                    consumedLocal[0] = 0;
                    consumedLocal[1] = 0;
                }
                final View child = view;
                // A NestedScrollingParent3 writes its own consumption into consumedLocal.
                if(p instanceof NestedScrollingParent3)
                    ((NestedScrollingParent3)p).onNestedScroll
                            (child,dxConsumed,dyConsumed,dxUnconsumed,dyUnconsumed,
                             type,consumedLocal);
                 else {
                     // Older parents cannot report consumption, so the whole unconsumed amount is
                     // counted as consumed; for example, consumed {0, 5} with dyUnconsumed 30
                     // becomes {0, 35}.
                     consumedLocal[0] += dxUnconsumed;
                     consumedLocal[1] += dyUnconsumed;
                     if (p instanceof  NestedScrollingParent2)
                         ((NestedScrollingParent2)p).onNestedScroll
                                (child, dxConsumed, dyConsumed,
                                dxUnconsumed, dyUnconsumed, type);
                      else if (type ==0) {
                         try {
                             ViewParentCompat.onNestedScroll(p,child,dxConsumed,dyConsumed,dxUnconsumed, dyUnconsumed);
                         } catch (AbstractMethodError exc) {
                             Objects.toString(p);
                         }
                     }
                 }
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                handled = true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        
        return handled;
    }

    // type 0 is touch scrolling, type 1 is non-touch scrolling
    public final ViewParent getNestedScrollParent(final
    int type)
    {
        // Any other type has no slot and yields null.
        switch(type)
        {
            case 1:
                return nonTouchParent;
            case 0:
                return touchParent;
            default:
                return null;
          }
    }
    
    /**
     * Set by startNestedScroll and cleared by stopNestedScroll; read through
     * getNestedScrollParent.
     */
    public ViewParent touchParent;
    public ViewParent nonTouchParent;
    public final View view;

    public int[] tempOffset;
    /**
     * Defaults to false and must be set directly on the field before starting or dispatching.
     */
    public boolean nestedScrollingEnabled;

}
