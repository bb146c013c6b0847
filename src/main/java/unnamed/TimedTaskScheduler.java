/*
 * RxJava Scheduler whose workers run each task on the thread that schedules it, ordered by due
 * time and then by scheduling order. A delayed task is queued at its due time; once polled, it
 * puts the draining thread to sleep until then, so later tasks wait behind it. Disposing a worker
 * stops its drain loop, empties its queue and makes further scheduling a no-op. A single queued
 * task can be cancelled through the disposable returned while another call is draining.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TimedTaskScheduler extends Scheduler {
    public static final int INITIAL_COUNT;

    /**
     * Wrapper used by schedule() so that a worker disposed during the wait skips the task.
     */
    public static final class DelayedRunnable implements Runnable {
        public final Runnable task;
        public final QueuedWorker worker;
        public final long execTime;

        public DelayedRunnable(Runnable runnable, QueuedWorker queuedWorker, long execTime) {
            this.task = runnable;
            this.worker = queuedWorker;
            this.execTime = execTime;
        }

        public final void run() {
            // Disposal is checked before sleeping and again after waking, since the wait can be
            // long.
            if (!this.worker.disposed) {
                long now = TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                if (this.execTime > now) {
                    try {
                        // The sleep happens on the draining thread and holds up every task queued
                        // behind this one.
                        Thread.sleep(this.execTime - now);
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored, the exception goes to RxJavaPlugins.onError,
                        // and the task is dropped.
                        Thread.currentThread().interrupt();
                        RxJavaPlugins.onError(e);
                        return;
                    }
                }
                if (!this.worker.disposed) {
                    this.task.run();
                }
            }
        }
    }

    public static final class QueuedWorker extends Scheduler.Worker {
        public volatile boolean disposed;
        public final PriorityBlockingQueue<TimedTask> queue = new PriorityBlockingQueue<>();
        /**
         * Counts pending drain requests. Only the caller that raises it from 0 drains the queue.
         */
        public final AtomicInteger wip = new AtomicInteger();
        /**
         * Gives each task a rising sequence number that breaks ties between equal due times.
         */
        public final AtomicInteger counter = new AtomicInteger();

        public QueuedWorker() {
        }

        public final Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
            long now = TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            // Example: a delay of 2 seconds gives execTime = now + 2000 ms. A negative delay gives
            // a time already past, so the task runs without sleeping.
            long execTime = timeUnit.toMillis(delay) + now;
            return enqueue(new DelayedRunnable(runnable, this, execTime), execTime);
        }

        public final void scheduleNow(Runnable runnable) {
            // Unlike schedule(), the runnable is not wrapped, so disposal is not rechecked just before it
            // runs.
            enqueue(runnable, TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS));
        }

        // Runs queued tasks on the calling thread unless another call is already draining the queue.
        public final Disposable enqueue(Runnable runnable, long j) {
            if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            final TimedTask timedTask =
                    new TimedTask(runnable, Long.valueOf(j), this.counter.incrementAndGet());
            this.queue.add(timedTask);
            // Example: while one call drains, two more calls raise wip to 3. The next empty poll
            // subtracts 1 and keeps draining, and the one after subtracts 2, reaching 0 and
            // exiting.
            if (this.wip.getAndIncrement() == 0) {
                int i = 1;
                while (!this.disposed) {
                    TimedTask poll = this.queue.poll();
                    if (poll == null) {
                        i = this.wip.addAndGet(-i);
                        if (i == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!poll.disposed) {
                        poll.task.run();
                    }
                }
                // Disposal ends draining with tasks still queued, and those tasks are dropped.
                this.queue.clear();
                // The caller's own task has already run or been dropped, so there is nothing left
                // to cancel.
                return EmptyDisposable.INSTANCE;
            }
            // Reached only while another call is draining. That call will run this task, and
            // disposing the result cancels the task if it has not started.
            return new RunnableDisposable(new RemovableTask(timedTask));
        }

        public final void dispose() {
            this.disposed = true;
        }

        public final boolean isDisposed() {
            return this.disposed;
        }

        public final class RemovableTask implements Runnable {
            public final TimedTask timedTask;

            public RemovableTask(TimedTask timedTask) {
                this.timedTask = timedTask;
            }

            public final void run() {
                // The flag is set before removal so that a drain which has already polled the task
                // still skips it.
                this.timedTask.disposed = true;
                QueuedWorker.this.queue.remove(this.timedTask);
            }
        }
    }

    public static final class TimedTask implements Comparable {
        public volatile boolean disposed;
        public final Runnable task;
        public final long execTime;
        public final int sequence;

        public TimedTask(Runnable runnable, Long l, int i) {
            this.task = runnable;
            this.execTime = l;
            this.sequence = i;
        }

        /**
         * Example: tasks both due at 100 with sequences 5 and 3 run sequence 3 first. An earlier
         * due time always wins over sequence.
         */
        public final int compareTo(Object obj) {
            TimedTask timedTask = (TimedTask) obj;
            int compare = Long.compare(this.execTime, timedTask.execTime);
            return compare == 0 ? Integer.compare(this.sequence, timedTask.sequence) : compare;
        }
    }

    /**
     * Each worker has its own queue and counters, so workers never share tasks.
     */
    public final Scheduler.Worker createWorker() {
        return new QueuedWorker();
    }

    static {
        INITIAL_COUNT = 0;
        new TimedTaskScheduler();
    }
}
