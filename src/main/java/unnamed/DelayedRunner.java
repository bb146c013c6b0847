package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs tasks on the handler's thread after a fixed delay. The same runnable can
 * be scheduled multiple times; each delayed run is done independently of each
 * other. Runnables can be cancelled while they are still waiting to be run.
 */
public final class DelayedRunner {
    /** Delay in ms before a scheduled task runs */
    private static final int DELAY_MS = 2500;
    /** Handler used for running the delayed tasks */
    public final MainHandler handler;
    /** Points to the dummy head entry of a linked list of pending runnables */
    public final TaskNode head;
    /** Lock used for synchronizing linked list operations */
    public ReentrantLock lock = new ReentrantLock();

    /** Handler bound to the looper of the thread that created it. */
    public static final class MainHandler extends Handler {
        /**
         * No messages are handled; only runnables posted with postDelayed are used.
         */
        @Override
        public final void handleMessage(Message message) {
        }
    }

    /**
     * The head is a dummy node with a null runnable, and every node shares this one lock.
     */
    public DelayedRunner() {
        head = new TaskNode(lock, null);
        // Handler's default constructor binds to the current thread's looper, so this must be
        // built on a thread that has one.
        handler = new MainHandler();
    }

    /**
     * Schedules a task to run after {@code DELAY_MS}.
     *
     * @param run runnable to run on the handler's thread
     */
    public final void schedule(Runnable run) {
        final MainHandler toRunOn = handler;

        if (run == null) throw new NullPointerException("Runnable can't be null");

        final TaskNode task = new TaskNode(lock, run);
        final TaskNode head = this.head;

        // New nodes go in right after the head, so the list runs from newest to oldest.
        head.lock.lock();

        try {
            final TaskNode next = head.next;

            if (next != null) {
                next.prev = task;
            }

            task.next = next;
            head.next = task;
            task.prev = head;
        } finally {
            head.lock.unlock();
        }

        // The handler queue keeps only the WeakTask; the list's strong link to the node, and the
        // node's link to the runnable, is what keeps the runnable alive until it runs or is
        // cancelled.
        toRunOn.postDelayed(task.removeTask, DELAY_MS);
    }

    /**
     * Cancels a task if it is scheduled, otherwise no action.
     *
     * @param run runnable to cancel
     */
    public final void cancel(Runnable run) {
        // Matches by identity and removes only the first match, which is the most recently
        // scheduled run of that runnable.
        final TaskNode head = this.head;
        WeakTask task = null;

        head.lock.lock();

        try {
            TaskNode curr = head.next;
            while (curr != null) {
                if (curr.runnable == run) {
                    task = curr.unlink();
                    break;
                }

                curr = curr.next;
            }
        } finally {
            head.lock.unlock();
        }

        // removeCallbacks is called outside the lock; it drops only this node's WeakTask, so other
        // scheduled runs of the same runnable stay queued.
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    /**
     * Node of a doubly-linked list that stores a single pending task.
     */
    public static final class TaskNode {
        /** Removes the task and the reference to its parent node */
        public final WeakTask removeTask;
        /** Original user-supplied runnable */
        public final Runnable runnable;
        /** Lock used for synchronizing linked list operations */
        public Lock lock;
        /** Node before this one in the list */
        public TaskNode prev;
        /** Node after this one in the list */
        public TaskNode next;

        /**
         * The WeakTask holds only weak references, so it keeps neither this node nor the runnable
         * alive.
         */
        public TaskNode(ReentrantLock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;

            removeTask = new WeakTask(new WeakReference<Runnable>(runnable),
                    new WeakReference<TaskNode>(this));
        }

        /**
         * Removes this task from the linked list and returns it.
         *
         * @return a weak task containing this node
         */
        public final WeakTask unlink() {
            final Lock lock = this.lock;
            // A reentrant lock lets this run while cancel already holds the same lock.
            lock.lock();

            try {
                final TaskNode prev = this.prev;
                if (prev != null) {
                    prev.next = next;
                }

                final TaskNode next = this.next;
                if (next != null) {
                    next.prev = prev;
                }

                // Clearing both links makes a second unlink change nothing, so unlinking after
                // cancel, or cancel after run, is harmless.
                this.prev = null;
                this.next = null;
            } finally {
                lock.unlock();
            }

            return removeTask;
        }
    }

    /**
     * Weak wrapper around a runnable that unlinks the task node when the task
     * runs. No strong references can be held in the handler queue that
     * would prevent the runnable or node from being garbage collected.
     */
    public static final class WeakTask implements Runnable {
        /** Reference to the runnable */
        public final WeakReference<Runnable> runnableRef;
        /** Reference to the node */
        public final WeakReference<TaskNode> nodeRef;

        public WeakTask(WeakReference<Runnable> runnable, WeakReference<TaskNode> node) {
            runnableRef = runnable;
            nodeRef = node;
        }

        @Override
        public final void run() {
            final Runnable run = runnableRef.get();
            final TaskNode node = nodeRef.get();

            // Unlinking before running means a cancel call made from inside the runnable no longer
            // finds this node.
            if (node != null) {
                node.unlink();
            }

            if (run != null) {
                run.run();
            }
        }
    }
}
