/*
 * Stores one work item's progress data, keyed by its id, and completes a future. Inside an outer
 * database transaction it looks up the work spec. A missing spec is an error, a RUNNING spec gets
 * its progress inserted in a nested transaction, and any other state is only logged. Errors are
 * logged and set on the future instead of propagating. The outer transaction is ended after either
 * path.
 */
package unnamed;

import java.util.UUID;

public final class SetProgressRunnable implements Runnable {
    public final ProgressUpdateHelper owner;
    public final UUID workId;
    public final androidx.work.b progress;
    public final ResultFuture completer;

    public SetProgressRunnable(ProgressUpdateHelper progressUpdateHelper, UUID uuid, androidx.work.b data, ResultFuture resultFuture) {
        this.owner = progressUpdateHelper;
        this.workId = uuid;
        this.progress = data;
        this.completer = resultFuture;
    }

    @Override
    public final void run() {
        String uuid = this.workId.toString();
        jm0 logger = jm0.c();
        int mode = ProgressUpdateHelper.mode;
        String.format("Updating progress for %s (%s)", this.workId, this.progress);
        logger.a();
        this.owner.database.beginTransaction();
        try {
            FilterItem2 workSpec = ((WorkSpecStore) this.owner.database.workSpecStore()).getWorkSpec(uuid);
            // A missing row is treated as an error. The exception is caught below, logged and
            // delivered through completer rather than escaping run.
            if (workSpec == null) {
                throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
            }
            // Only RUNNING work has its progress stored. In any other state the future still
            // completes with null, so the caller gets no sign that the update was skipped.
            if (workSpec.state == WorkState.RUNNING) {
                NamedWorkData namedWorkData = new NamedWorkData(uuid, this.progress);
                ProgressStore store = (ProgressStore) this.owner.database.progressStore();
                // The insert runs in its own transaction nested inside the outer one, and is
                // always ended in the finally block.
                store.database.ensureOpen();
                store.database.beginTransaction();
                try {
                    store.insertion.insert(namedWorkData);
                    store.database.setTransactionSuccessful();
                } finally {
                    store.database.endTransaction();
                }
            } else {
                jm0 warnLogger = jm0.c();
                String.format("Ignoring setProgressAsync(...). WorkSpec (%s) is not in a RUNNING state.", uuid);
                warnLogger.f();
            }
            this.completer.set(null);
            this.owner.database.setTransactionSuccessful();
        } catch (Throwable th) {
            try {
                jm0 errorLogger = jm0.c();
                int errorMode = ProgressUpdateHelper.mode;
                errorLogger.b(th);
                this.completer.setException(th);
            } catch (Throwable th2) {
                // This path runs only if logging or setException itself throws. The outer
                // transaction is ended before rethrowing, so it is not left open.
                this.owner.database.endTransaction();
                throw th2;
            }
        }
        // Both the normal path and the handled-error path end the outer transaction here. On the
        // error path, setTransactionSuccessful was never called.
        this.owner.database.endTransaction();
    }
}
