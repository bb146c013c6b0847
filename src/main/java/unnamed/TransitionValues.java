/*
 * Snapshot of one view's properties for androidx transitions. values maps property keys to
 * captured values, and transitions lists the Transitions that use the snapshot. Equality and
 * hashCode both rest on the view and the values map, so equal snapshots hash alike.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import androidx.transition.Transition;

public final class TransitionValues {
    public final HashMap<String, Object> values = new HashMap<>();
    public View view;
    public final ArrayList<Transition> transitions = new ArrayList<>();

    @Deprecated
    public TransitionValues() {
    }

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TransitionValues)) {
            return false;
        }
        TransitionValues transitionValues = (TransitionValues) obj;
        // The view is compared by reference, so snapshots of two distinct but equal views are
        // never equal.
        if (this.view == transitionValues.view && this.values.equals(transitionValues.values)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Header holding the hex hash and the view, followed by the label for the values section.
        String text = StringHelper.concat(CommonUtils2.newBuilder(SessionSaver.newStringBuilder("TransitionValues@").append(Integer.toHexString(hashCode())).append(":\n").toString(), "    view = ").append(this.view).append("\n").toString(), "    values:");
        for (String key : this.values.keySet()) {
            // Each entry is appended as an indented "key: value" line.
            text = text + "    " + key + ": " + this.values.get(key) + "\n";
        }
        return text;

    }
}
