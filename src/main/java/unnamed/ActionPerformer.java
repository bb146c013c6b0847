/*
 * Contract for applying an action to a view: perform receives the view and one of the empty Action
 * subclasses, which serve only as type tags, and returns a boolean.
 */
package unnamed;

import android.view.View;

/**
 * Performs an action on a view with the given arguments.
 */
public interface ActionPerformer {

    abstract class Action {
    }

    final class ClickAction extends Action {
    }

    final class LongClickAction extends Action {
    }

    final class TouchAction extends Action {
    }

    final class ScrollAction extends Action {
    }

    final class DragAction extends Action {
    }

    final class FocusAction extends Action {
    }

    final class HoverAction extends Action {
    }

    boolean perform(View view, Action action);
}
