package unnamed;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

/**
 * A {@link WorkerTask} that runs {@link WorkerTask#cancelWork} for each work id
 * found for a given key, inside one database transaction.
 */
public final class WorkSpecDeleter extends WorkerTask {
    public final WorkLauncher workManager;
    public final String workSpecId;
    public final boolean rescheduleNeeded;

    public WorkSpecDeleter(@NonNull WorkLauncher workManager, @NonNull String workSpecId) {
        this.workManager = workManager;
        this.workSpecId = workSpecId;
        // rescheduleNeeded is always false through this constructor, so the rescheduling block
        // never runs for these instances.
        this.rescheduleNeeded = false;
    }

    @Override
    public final void execute() {
        WorkDatabase workDatabase = workManager.database;
        workDatabase.c();
        try {
            q53 workSpecDao = workDatabase.n();
            // The cast requires the DAO to be a WorkSpecDaoImpl and the result to be an ArrayList.
            // An empty result cancels nothing.
            ArrayList<String> dependentWorkIds = (ArrayList<String>) ((WorkSpecDaoImpl) workSpecDao)
                    .findWorkIds(workSpecId);
            for (String workId : dependentWorkIds) {
                cancelWork(workManager, workId);
            }
            // This is reached only if every cancelWork call returned normally. f() below runs in
            // every case.
            workDatabase.h();
        } finally {
            workDatabase.f();
        }
        // This runs after the database block has finished, outside the try.
        if (rescheduleNeeded) {
            cj2.a(workManager.configuration, workManager.database, workManager.schedulers);
        }
    }
}
