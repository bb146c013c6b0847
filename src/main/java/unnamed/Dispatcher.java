/*
 * Tracks calls in three deques: queued async calls, running async calls and running synchronous
 * calls, all guarded by this object's monitor. finished removes a completed call from its deque,
 * then walks the ready deque in order and moves calls into the running deque while the running
 * count stays below maxRequests. The moved calls are collected under the lock and handed to a
 * lazily created thread pool after it is released, so execute never runs while the dispatcher
 * monitor is held. cancelAll walks the same deques and cancels each running synchronous call.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Dispatcher {
    /**
     * Null until the first promotion in finished builds it, then reused; it is only read or
     * written under this object's lock.
     */
    public ThreadPoolExecutor executorService;
    /**
     * Ceiling on runningAsyncCalls during promotion; with 64 already running, the loop breaks
     * before moving any ready call.
     */
    public int maxRequests = 64;
    public int maxRequestsPerHost = 5;
    /**
     * FIFO of async calls waiting for a slot; promotion always starts from the head, so earlier
     * calls are moved first.
     */
    public final ArrayDeque readyAsyncCalls = new ArrayDeque();
    public final ArrayDeque runningAsyncCalls = new ArrayDeque();
    public final ArrayDeque runningSyncCalls = new ArrayDeque();

    public final synchronized void cancelAll() {
        for (RealCall.AsyncCall call : (ArrayDeque<RealCall.AsyncCall>) readyAsyncCalls) {
            call.getClass();
            throw null;
        }
        for (RealCall.AsyncCall call2 : (ArrayDeque<RealCall.AsyncCall>) runningAsyncCalls) {
            call2.getClass();
            throw null;
        }
        Iterator it = runningSyncCalls.iterator();
        while (it.hasNext()) {
            ((RealCall) it.next()).cancel();
        }
    }

    public final void finished(ArrayDeque arrayDeque, Object obj) {
        synchronized (this) {
            // Precondition: obj must still be in the given deque; removing it twice or from the
            // wrong deque raises AssertionError.
            if (!arrayDeque.remove(obj)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        ArrayList arrayList = new ArrayList();
        synchronized (this) {
            Iterator it = readyAsyncCalls.iterator();
            while (it.hasNext()) {
                RealCall.AsyncCall asyncCall = (RealCall.AsyncCall) it.next();
                if (runningAsyncCalls.size() < maxRequests) {
                    Iterator it2 = runningAsyncCalls.iterator();
                    if (it2.hasNext()) {
                        RealCall.AsyncCall callsPerHost = (RealCall.AsyncCall) it2.next();
                        callsPerHost.getClass();
                        throw null;
                    }
                    if (maxRequestsPerHost > 0) {
                        // Removal from the ready deque and addition to the running deque happen
                        // under one lock, so no other thread sees a call in both deques or in
                        // neither.
                        it.remove();
                        arrayList.add(asyncCall);
                        runningAsyncCalls.add(asyncCall);
                    }
                } else {
                    // The loop stops at the first call that finds no free slot, so later ready
                    // calls are not checked in that pass.
                    break;
                }
            }
            synchronized (this) {
                runningAsyncCalls.size();
                runningSyncCalls.size();
            }
        }
        int size = arrayList.size();
        for (int i3 = 0; i3 < size; i3++) {
            RealCall.AsyncCall asyncCall2 = (RealCall.AsyncCall) arrayList.get(i3);
            ThreadPoolExecutor executor;
            synchronized (this) {
                if (executorService == null) {
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    SynchronousQueue synchronousQueue = new SynchronousQueue();
                    byte[] bArr = Util.EMPTY_BYTE_ARRAY;
                    // Zero core threads, no practical thread ceiling and a SynchronousQueue mean
                    // each task goes straight to an idle thread or starts a new one; idle threads
                    // end after 60 seconds.
                    executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, synchronousQueue, new NamedThreadFactory("OkHttp Dispatcher", false));
                }
                // The pool reference is copied under the lock so the execute call below can run
                // outside it.
                executor = executorService;
            }
            asyncCall2.getClass();
            try {
                try {
                    executor.execute(asyncCall2);
                } catch (RejectedExecutionException e) {
                    // A rejection from the pool is turned into an InterruptedIOException that
                    // keeps the rejection as its cause.
                    InterruptedIOException interruptedIOException = new InterruptedIOException("executor rejected");
                    interruptedIOException.initCause(e);
                    throw null;
                }
            } catch (Throwable th) {
                throw null;
            }
        }
    }
}
