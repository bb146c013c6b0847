package unnamed;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs one listener dispatch later. type selects which of two forms run() performs.
 */
public final class DispatchTask2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object invoker;
    public final int index;

    public DispatchTask2(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int i) {
        // Form 0 holds a DRM event dispatcher, a listener and an index.
        this.type = 0;
        this.target = eventDispatcher;
        this.invoker = drmSessionEventListener;
        this.index = i;
    }

    /**
     * Form 1 holds a listener set, an index and an event.
     */
    public DispatchTask2(CopyOnWriteArraySet copyOnWriteArraySet, int i, ListenerSet.Event event) {
        this.type = 1;
        this.target = copyOnWriteArraySet;
        this.index = i;
        this.invoker = event;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        int i2 = this.index;
        Object invokeEvent = this.invoker;
        Object arrayList = this.target;
        // The casts hold because each constructor sets type together with matching target and
        // invoker. Any type other than 0 takes the listener-set branch.
        switch (i) {
            case 0:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) arrayList;
                ((DrmSessionEventListener) invokeEvent).onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                ((DrmSessionEventListener) invokeEvent).onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, i2);
                return;
            default:
                // As the listener set's queued event: each holder of the snapshot is invoked. The
                // holder class is private, so its invoke is reached by reflection.
                try {
                    for (Object holder : (CopyOnWriteArraySet) arrayList) {
                        Method invoke = holder.getClass().getDeclaredMethod("invoke", int.class, ListenerSet.Event.class);
                        invoke.setAccessible(true);
                        invoke.invoke(holder, i2, invokeEvent);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
        }
    }
}
