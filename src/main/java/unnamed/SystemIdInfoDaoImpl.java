/*
 * Reads, inserts and deletes SystemIdInfo rows keyed by work_spec_id through Room. Each method
 * first asserts that it is not inside a suspending transaction. Both writes run in a transaction
 * that is marked successful only after the statement returns, so a write that throws is rolled
 * back by endTransaction. The insertion adapter and the shared delete statement are built once
 * with the DAO and reused by every call.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.SystemIdInfo;

import android.database.Cursor;

public final class SystemIdInfoDaoImpl implements SystemIdInfoDao {
    public final RoomDatabase database;
    public final SystemIdInfoInsertionAdapter insertAdapter;
    public final SystemIdInfoDeleteQuery deleteAdapter;

    public SystemIdInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new SystemIdInfoInsertionAdapter(database);
        this.deleteAdapter = new SystemIdInfoDeleteQuery(database);
    }

    /**
     * Returns the first matching row, or null when none matches. A null ID binds SQL NULL, which =
     * never matches, so that case also gives null.
     */
    public final SystemIdInfo findSystemIdInfo(String workSpecId) {
        RoomSQLiteQuery roomSqlQuery = RoomSQLiteQuery.acquire("SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?", 1);
        if (workSpecId == null) {
            roomSqlQuery.bindNull(1);
        } else {
            roomSqlQuery.bindString(1, workSpecId);
        }
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        SystemIdInfo systemIdInfo = null;
        Cursor query = roomDatabase.query(roomSqlQuery);
        try {
            int workSpecIdIndex = CursorUtil.getColumnIndexOrThrow(query, "work_spec_id");
            int systemIdIndex = CursorUtil.getColumnIndexOrThrow(query, "system_id");
            if (query.moveToFirst()) {
                String string = query.getString(workSpecIdIndex);
                int systemId = query.getInt(systemIdIndex);
                systemIdInfo = new SystemIdInfo(string, systemId, 0);
            }
        } finally {
            // Closing the cursor and releasing the pooled query in finally frees both even when
            // reading a column throws.
            query.close();
            roomSqlQuery.release();
        }
        return systemIdInfo;
    }

    public final void insertSystemIdInfo(SystemIdInfo model) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(model);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public final void deleteSystemIdInfo(String workSpecId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The shared statement goes back to deleteAdapter only after the transaction has
            // ended, so it is not handed out again while still in use.
            this.deleteAdapter.release(statement);
        }
    }
}
