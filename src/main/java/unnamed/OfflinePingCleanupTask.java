package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public final class OfflinePingCleanupTask extends WorkerTask {
    public final d53 manager;
    public final String tag;

    public OfflinePingCleanupTask(d53 workLauncher) {
        manager = workLauncher;
        tag = "offline_ping_sender_work";
    }
    @Override
    public final void execute() {
        final WorkDatabase workDatabase = manager.workDatabase;
        // h() is reached only if every cancel returns normally. f() runs even if one throws.
        workDatabase.c();
        try {
            q53 workSpecDao = workDatabase.n();
            String str = tag;
            // Throws ClassCastException if the dao is any other q53 type.
            final ArrayList<String> wspecIds = (ArrayList<String>) ((WorkSpecDaoImpl) workSpecDao).h(str);
            for (String wspecId : wspecIds) {
                WorkerTask.cancelWork(manager, wspecId);
            }
            workDatabase.h();
        } finally {
            workDatabase.f();
        }
        // Runs after f() and is skipped if anything above throws.
        WorkScheduling.schedule(manager.context, manager.workDatabase, manager.configuration);
    }

}
