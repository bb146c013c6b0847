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
     * Returns the ids of work specs that list the given id as a prerequisite, or an empty list if
     * none do. A null id binds SQL NULL, and "= NULL" matches no row.
     */
    public ArrayList getDependentWorkSpecIds(String id) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        database.assertNotSuspendingTransaction();
        Cursor query = database.query(acquire);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released even if reading a row throws.
            query.close();
            acquire.release();
        }
    }

    /**
     * True when every prerequisite of this work spec is in state 2. A spec with no dependency rows
     * also gives true, since COUNT(*) is 0.
     */
    public boolean hasNoUnfinishedPrerequisites(String id) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)", 1);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        database.assertNotSuspendingTransaction();
        boolean z = false;
        Cursor query = database.query(acquire);
        try {
            // An empty cursor leaves the result false.
            if (query.moveToFirst()) {
                if (query.getInt(0) != 0) {
                    z = true;
                }
            }
            return z;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
