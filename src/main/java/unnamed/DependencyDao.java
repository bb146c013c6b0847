/*
 * Room DAO over the dependency table that stores pairs of work spec id and prerequisite id. Each
 * query acquires a pooled RoomSQLiteQuery, binds the id, asserts it is not running inside a
 * suspending transaction, and then closes the cursor and releases the statement in a finally
 * block, even if reading the cursor throws. Inserts go through the DependencyInsertionAdapter,
 * which is built on the same database.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;

public final class DependencyDao implements DependencyDataSource {

    public final RoomDatabase database;

    public final DependencyInsertionAdapter insertionAdapter;

    public DependencyDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new DependencyInsertionAdapter(database);
    }

    /**
     * A null id is bound as SQL NULL, and prerequisite_id=NULL matches no row, so the result is an
     * empty list.
     */
    public ArrayList getDependentWorkSpecIds(String id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(statement);
        try {
            ArrayList ids = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
            return ids;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * COUNT(*)=0 yields 1 when no prerequisite has a state other than 2. For example, two
     * prerequisites with one still in state 0 give a count of 1, the query yields 0, and the
     * method returns false. An empty cursor also returns false.
     */
    public boolean hasNoUnfinishedPrerequisites(String id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)", 1);
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        database.assertNotSuspendingTransaction();
        boolean noneUnfinished = false;
        Cursor cursor = database.query(statement);
        try {
            if (cursor.moveToFirst()) {
                if (cursor.getInt(0) != 0) {
                    noneUnfinished = true;
                }
            }
            return noneUnfinished;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
