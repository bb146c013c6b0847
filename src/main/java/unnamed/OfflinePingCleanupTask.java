package unnamed;

import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkSpecDao_Impl;
import androidx.work.impl.utils.CancelWorkRunnableBridge;

import java.util.ArrayList;

public final class OfflinePingCleanupTask extends CancelWorkRunnableBridge {
    public final WorkManagerImpl manager;
    public final String tag;

    public OfflinePingCleanupTask(WorkManagerImpl workLauncher) {
        manager = workLauncher;
        tag = "offline_ping_sender_work";
    }
    @Override
    public final void execute() {
        final WorkDatabase workDatabase = manager.getWorkDatabase();
        // setTransactionSuccessful() is reached only if every cancel returns normally.
        // endTransaction() runs even if one throws.
        workDatabase.beginTransaction();
        try {
            WorkSpecDao workSpecDao = workDatabase.workSpecDao();
            String str = tag;
            // Throws ClassCastException if the dao is any other WorkSpecDao type.
            final ArrayList<String> wspecIds = (ArrayList<String>) ((WorkSpecDao_Impl) workSpecDao).getUnfinishedWorkWithTag(str);
            for (String wspecId : wspecIds) {
                CancelWorkRunnableBridge.cancelWork(manager, wspecId);
            }
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        // Runs after endTransaction() and is skipped if anything above throws.
        Schedulers.schedule(manager.getConfiguration(), manager.getWorkDatabase(), manager.getSchedulers());
    }

}
