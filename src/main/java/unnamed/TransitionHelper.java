/*
 * Runs a transition on a view group at its next frame, with TransitionHelper and
 * ViewGroupTransitionHandler working as a pair. beginDelayedTransition marks the group as pending,
 * pauses transitions already running on it, clones the transition to capture start values, and
 * registers a handler. At the group's next pre-draw the handler removes the pending mark, adds the
 * clone to a per-thread map of running transitions, captures end values, resumes the earlier
 * transitions and plays. If the group detaches first, the handler drops the pending mark, resumes
 * running transitions and clears captured values. While a group is pending, further calls for it
 * are ignored.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.transition.TransitionListenerAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;
import androidx.transition.Transition;
import androidx.core.view.ViewCompat;

public final class TransitionHelper {

    /**
     * Used whenever the caller passes a null transition.
     */
    public static DefaultPipeline defaultTransition = new DefaultPipeline();
    /**
     * Held per thread through a weak reference, so the map can be collected; getRunningTransitions
     * then rebuilds it empty.
     */
    public static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> sceneTransitions = new ThreadLocal<>();
    /**
     * Groups waiting for their next pre-draw; beginDelayedTransition skips any group listed here.
     */
    public static ArrayList<ViewGroup> pendingGroups = new ArrayList<>();

    public static void beginDelayedTransition(ViewGroup viewGroup, Transition transition) {
        if (!pendingGroups.contains(viewGroup)) {
            WeakHashMap<View, ViewCompatState> weakHashMap = ViewCompat.a_4;
            // The group is registered only when this check passes; otherwise the call does
            // nothing.
            if (ViewCompat.g.c(viewGroup)) {
                pendingGroups.add(viewGroup);
                if (transition == null) {
                    transition = defaultTransition;
                }
                // Works on a clone, so the caller's transition or the shared default is never the
                // object that captures values and plays.
                Transition transitionCopy = transition.clone();
                ArrayList<Transition> runningTransitions = (ArrayList) getRunningTransitions().getOrDefault(viewGroup, null);
                // Running transitions are paused before start values are captured, and resumed in
                // onPreDraw once end values are taken.
                if (runningTransitions != null && runningTransitions.size() > 0) {
                    Iterator it = runningTransitions.iterator();
                    while (it.hasNext()) {
                        ((Transition) it.next()).pause(viewGroup);
                    }
                }
                if (transitionCopy != null) {
                    // true captures start values, before the caller changes the views.
                    transitionCopy.captureValues(viewGroup, true);
                }
                SceneTag currentScene = (SceneTag) viewGroup.getTag(ResourceIds.transition_current_scene);
                if (currentScene != null) {
                    throw null;
                }
                viewGroup.setTag(ResourceIds.transition_current_scene, (Object) null);
                if (transitionCopy != null) {
                    // One handler serves both listeners, and each callback unregisters both, so
                    // only the first of pre-draw or detach acts.
                    ViewGroupTransitionHandler handler = new ViewGroupTransitionHandler(viewGroup, transitionCopy);
                    viewGroup.addOnAttachStateChangeListener(handler);
                    viewGroup.getViewTreeObserver().addOnPreDrawListener(handler);
                }
            }
        }
    }

    /**
     * Returns the calling thread's map, creating and storing a new empty one when none was set or
     * its weak reference was cleared.
     */
    public static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        ArrayMap<ViewGroup, ArrayList<Transition>> arrayMap;
        WeakReference weakReference = sceneTransitions.get();
        if (weakReference != null && (arrayMap = (ArrayMap<ViewGroup, ArrayList<Transition>>) weakReference.get()) != null) {
            return arrayMap;
        }
        ArrayMap<ViewGroup, ArrayList<Transition>> arrayMap2 = new ArrayMap<>();
        WeakReference weakReference2 = new WeakReference(arrayMap2);
        sceneTransitions.set(weakReference2);
        return arrayMap2;
    }

    public static final class ViewGroupTransitionHandler implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        public Transition transition;
        public ViewGroup sceneRoot;

        public ViewGroupTransitionHandler(ViewGroup viewGroup, Transition transition) {
            this.transition = transition;
            this.sceneRoot = viewGroup;
        }

        @Override
        public final boolean onPreDraw() {
            // Unregistering first means this body runs at most once per handler.
            this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            this.sceneRoot.removeOnAttachStateChangeListener(this);
            // If the group is no longer pending, for example after detach removed it, nothing is
            // played and the frame draws as normal.
            if (!TransitionHelper.pendingGroups.remove(this.sceneRoot)) {
                return true;
            }
            final ArrayMap<ViewGroup, ArrayList<Transition>> runningMap = TransitionHelper.getRunningTransitions();
            ViewGroup viewGroup = this.sceneRoot;
            ArrayList<Transition> oldPending = null;
            ArrayList<Transition> arrayList = (ArrayList<Transition>) runningMap.getOrDefault(viewGroup, null);
            if (arrayList == null) {
                arrayList = new ArrayList<>();
                runningMap.put(this.sceneRoot, arrayList);
            } else if (arrayList.size() > 0) {
                // Snapshot taken before adding the new transition, so only the earlier ones are
                // resumed below.
                oldPending = new ArrayList<>(arrayList);
            }
            arrayList.add(this.transition);
            this.transition.addListener(new TransitionListenerAdapter() {
                @Override
                public final void onTransitionEnd(Transition transition) {
                    // When the transition ends, it is removed from the group's list in the map as
                    // it stands at that time, and its listener is detached.
                    final ArrayList orDefault = runningMap.getOrDefault(ViewGroupTransitionHandler.this.sceneRoot, null);
                    ((ArrayList) orDefault).remove(transition);
                    transition.removeListener(this);
                }
            });
            // false captures end values, taken here after the caller's changes have been laid out.
            this.transition.captureValues(this.sceneRoot, false);
            if (oldPending != null) {
                Iterator<Transition> iterator = (oldPending).iterator();
                while (iterator.hasNext()) {
                    iterator.next().resume(this.sceneRoot);
                }
            }
            // Returning true lets the frame draw with the transition now playing.
            this.transition.playTransition(this.sceneRoot);
            return true;
        }

        @Override
        public final void onViewDetachedFromWindow(View view) {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            // Dropping the pending mark lets a later beginDelayedTransition register the group
            // again.
            TransitionHelper.pendingGroups.remove(sceneRoot);
            ArrayList orDefault = TransitionHelper.getRunningTransitions().getOrDefault(sceneRoot, null);
            if (orDefault != null && orDefault.size() > 0) {
                Iterator it = ((ArrayList) orDefault).iterator();
                while (it.hasNext()) {
                    Transition runningTransition = (Transition) it.next();
                    runningTransition.resume(sceneRoot);
                }
            }
            // Clears the captured values once the transition can no longer play.
            transition.clearValues(true);
        }

        @Override
        public final void onViewAttachedToWindow(View view) {
        }
    }
}
