package unnamed;

import androidx.annotation.NonNull;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkSpecDao_Impl;
import androidx.work.impl.utils.CancelWorkRunnableBridge;

import java.util.ArrayList;

/**
 * A {@link CancelWorkRunnableBridge} that runs {@link CancelWorkRunnableBridge#cancelWork} for each work id
 * found for a given key, inside one database transaction.
 */
public final class WorkSpecDeleter extends CancelWorkRunnableBridge {
    public final WorkManagerImpl workManager;
    public final String workSpecId;
    public final boolean rescheduleNeeded;

    public WorkSpecDeleter(@NonNull WorkManagerImpl workManager, @NonNull String workSpecId) {
        this.workManager = workManager;
        this.workSpecId = workSpecId;
        // rescheduleNeeded is always false through this constructor, so the rescheduling block
        // never runs for these instances.
        this.rescheduleNeeded = false;
    }

    @Override
    public final void execute() {
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        workDatabase.beginTransaction();
        try {
            WorkSpecDao workSpecDao = workDatabase.workSpecDao();
            // The cast requires the DAO to be a WorkSpecDao_Impl and the result to be an ArrayList.
            // An empty result cancels nothing.
            ArrayList<String> dependentWorkIds = (ArrayList<String>) ((WorkSpecDao_Impl) workSpecDao)
                    .getUnfinishedWorkWithName(workSpecId);
            for (String workId : dependentWorkIds) {
                cancelWork(workManager, workId);
            }
            // This is reached only if every cancelWork call returned normally. endTransaction() below runs in
            // every case.
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        // This runs after the database block has finished, outside the try.
        if (rescheduleNeeded) {
            Schedulers.schedule(workManager.getConfiguration(), workManager.getWorkDatabase(), workManager.getSchedulers());
        }
    }
}
