/*
 * Glide coordinator that exposes a primary and a secondary request to its parent as one Request,
 * all guarded by a shared lock object. isRunning, isComplete and isCleared look only at the
 * primary's state, and only primary outcomes are forwarded to the parent; secondary outcomes are
 * just recorded. begin starts the secondary before the primary. Once the primary succeeds, an
 * unfinished secondary is cleared and canSetImage refuses its images. Both primary and secondary
 * must be assigned before begin, clear, pause or isAnyResourceSet, which call them directly.
 */
package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;

/**
 * Runs a primary request together with a secondary one and reports their combined state to the parent.
 */
public final class PairRequestCoordinator implements RequestCoordinator, Request {
    public volatile Request primary;
    public volatile Request secondary;
    /**
     * True only while begin is running, and reset in its finally block. A reentrant clear during
     * secondary.begin sets it false and so stops the primary from starting.
     */
    public boolean isBeginning;
    public RequestCoordinator.RequestState primaryState;
    /**
     * Both states start as CLEARED, so a fresh coordinator reports isCleared as true.
     */
    public RequestCoordinator.RequestState secondaryState = primaryState = RequestCoordinator.RequestState.CLEARED;
    public final Object requestLock;
    public final RequestCoordinator parent;

    public PairRequestCoordinator(Object requestLock, RequestCoordinator parent) {
        this.requestLock = requestLock;
        this.parent = parent;
    }

    @Override
    public final boolean isAnyResourceSet() {
        synchronized (requestLock) {
            // True if either request has a resource, so a resource set by the secondary alone
            // counts.
            return secondary.isAnyResourceSet() || primary.isAnyResourceSet();
        }
    }

    @Override
    public final boolean canSetImage(Request request) {
        boolean result;
        synchronized (requestLock) {
            RequestCoordinator parent = this.parent;
            result = false;
            // The primary may set a resource while it is not paused, and the secondary may set one
            // until the primary succeeds. The parent, if any, can veto.
            if ((parent == null || parent.canSetImage(this))
                    && (request.equals(primary)
                            ? primaryState != RequestCoordinator.RequestState.PAUSED
                            : primaryState != RequestCoordinator.RequestState.SUCCESS)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final boolean isCleared() {
        synchronized (requestLock) {
            return primaryState == RequestCoordinator.RequestState.CLEARED;
        }
    }

    @Override
    public final void clear() {
        synchronized (requestLock) {
            isBeginning = false;
            // The states are reset before the children are cleared, so callbacks fired while
            // clearing see CLEARED.
            secondaryState = primaryState = RequestCoordinator.RequestState.CLEARED;
            secondary.clear();
            primary.clear();
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (requestLock) {
            return primaryState == RequestCoordinator.RequestState.SUCCESS;
        }
    }

    /**
     * Compares the pairs member by member, with null matching only null. No lock is taken here.
     */
    @Override
    public final boolean isEquivalentTo(Request other) {
        boolean result = false;
        if (other instanceof PairRequestCoordinator) {
            PairRequestCoordinator coordinator = (PairRequestCoordinator) other;
            if ((primary == null ? coordinator.primary == null : primary.isEquivalentTo(coordinator.primary))
                    && (secondary == null ? coordinator.secondary == null : secondary.isEquivalentTo(coordinator.secondary))) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final void onRequestFailed(Request request) {
        synchronized (requestLock) {
            // Any request that is not the primary is treated as the secondary; its failure is
            // recorded and the parent is not told.
            if (!request.equals(primary)) {
                secondaryState = RequestCoordinator.RequestState.FAILED;
                return;
            }
            primaryState = RequestCoordinator.RequestState.FAILED;
            RequestCoordinator parent = this.parent;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public final void onRequestSuccess(Request request) {
        synchronized (requestLock) {
            // Any request that is not the secondary counts as the primary here.
            if (request.equals(secondary)) {
                secondaryState = RequestCoordinator.RequestState.SUCCESS;
                return;
            }
            primaryState = RequestCoordinator.RequestState.SUCCESS;
            RequestCoordinator parent = this.parent;
            if (parent != null) {
                parent.onRequestSuccess(this);
            }
            // The parent is told about the success first. Then a secondary that is still running,
            // paused or cleared is cleared, while a finished one is left as it is.
            if (!(secondaryState == RequestCoordinator.RequestState.SUCCESS || secondaryState == RequestCoordinator.RequestState.FAILED)) {
                secondary.clear();
            }
        }
    }

    @Override
    public final RequestCoordinator getRoot() {
        synchronized (requestLock) {
            RequestCoordinator parent = this.parent;
            return parent != null ? parent.getRoot() : this;
        }
    }

    @Override
    public final boolean canNotifyStatusChanged(Request request) {
        boolean result;
        synchronized (requestLock) {
            RequestCoordinator parent = this.parent;
            result = false;
            // Status changes pass only from the primary, and only while neither request has set a
            // resource. For example, once the secondary has shown an image, the primary's status
            // change is not notified.
            if ((parent == null || parent.canNotifyStatusChanged(this))
                    && request.equals(primary)
                    && !isAnyResourceSet()) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final boolean canNotifyCleared(Request request) {
        boolean result;
        synchronized (requestLock) {
            RequestCoordinator parent = this.parent;
            result = false;
            if ((parent == null || parent.canNotifyCleared(this))
                    && (request.equals(primary) || primaryState != RequestCoordinator.RequestState.SUCCESS)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final boolean isRunning() {
        synchronized (requestLock) {
            return primaryState == RequestCoordinator.RequestState.RUNNING;
        }
    }

    @Override
    public final void begin() {
        synchronized (requestLock) {
            isBeginning = true;
            try {
                // A coordinator whose primary already succeeded does not rerun the secondary when
                // begin is called again.
                if (this.primaryState != RequestCoordinator.RequestState.SUCCESS) {
                    RequestCoordinator.RequestState secondaryState = this.secondaryState;
                    RequestCoordinator.RequestState running = RequestCoordinator.RequestState.RUNNING;
                    if (secondaryState != running) {
                        this.secondaryState = running;
                        secondary.begin();
                    }
                }
                if (isBeginning) {
                    RequestCoordinator.RequestState primaryState = this.primaryState;
                    RequestCoordinator.RequestState running = RequestCoordinator.RequestState.RUNNING;
                    if (primaryState != running) {
                        this.primaryState = running;
                        primary.begin();
                    }
                }
            } finally {
                isBeginning = false;
            }
        }
    }

    @Override
    public final void pause() {
        synchronized (requestLock) {
            // Requests that ended in SUCCESS or FAILED are left alone; any other state, CLEARED
            // included, becomes PAUSED. A PAUSED primary is then refused by canSetImage.
            if (!(secondaryState == RequestCoordinator.RequestState.SUCCESS || secondaryState == RequestCoordinator.RequestState.FAILED)) {
                secondaryState = RequestCoordinator.RequestState.PAUSED;
                secondary.pause();
            }
            if (!(primaryState == RequestCoordinator.RequestState.SUCCESS || primaryState == RequestCoordinator.RequestState.FAILED)) {
                primaryState = RequestCoordinator.RequestState.PAUSED;
                primary.pause();
            }
        }
    }
}
