/*
 * A Runnable that delivers one of two ExoPlayer listener events, with the kind fixed by the
 * constructor used. Type 0 tells a DRM session listener that a session was acquired, passing the
 * dispatcher's window index and media period id. Type 1 walks a snapshot set of listener holders
 * and has each one invoke the queued event with the stored index.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchTask2 implements Runnable {
    /**
     * 0 from the DRM constructor and 1 from the listener-set one; run handles any non-zero value
     * like 1.
     */
    public final int type;
    public final Object target;
    public final Object invoker;
    /**
     * For type 0, the extra argument of the three-argument callback. For type 1, the int passed
     * with the event to each holder.
     */
    public final int index;

    public DispatchTask2(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int index) {
        this.type = 0;
        this.target = eventDispatcher;
        this.invoker = drmSessionEventListener;
        this.index = index;
    }

    public DispatchTask2(CopyOnWriteArraySet copyOnWriteArraySet, int index, ListenerSet.Event event) {
        this.type = 1;
        this.target = copyOnWriteArraySet;
        this.index = index;
        this.invoker = event;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        Object invoker = this.invoker;
        Object target = this.target;
        switch (this.type) {
            case 0:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) target;
                ((DrmSessionEventListener) invoker).onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                ((DrmSessionEventListener) invoker).onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, index);
                return;
            default:
                // As the listener set's queued event: each holder of the snapshot is invoked. The
                // holder class is private, so its invoke is reached by reflection.
                try {
                    for (Object holder : (CopyOnWriteArraySet) target) {
                        Method invoke = holder.getClass().getDeclaredMethod("invoke", int.class, ListenerSet.Event.class);
                        invoke.setAccessible(true);
                        invoke.invoke(holder, index, invoker);

                    }
                } catch (ReflectiveOperationException e) {
                    // A holder with no matching invoke method, or whose invoke throws, ends up as
                    // an IllegalStateException, and the remaining holders are not reached.
                    throw new IllegalStateException(e);
                }
                return;
        }
    }
}
