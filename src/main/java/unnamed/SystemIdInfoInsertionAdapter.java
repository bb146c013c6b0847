/*
 * Tells Room how to write a SystemIdInfo. The INSERT OR REPLACE means a row hitting a uniqueness
 * conflict replaces the existing one.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.SystemIdInfo;

public final class SystemIdInfoInsertionAdapter extends EntityInsertionAdapter {
    public SystemIdInfoInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        SystemIdInfo systemIdInfo = (SystemIdInfo) value;
        // Parameter 1 gets the ID or SQL NULL, and parameter 2 gets the system ID widened to long,
        // matching the column order of createQuery.
        String workSpecId = systemIdInfo.workSpecId;
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }
        statement.bindLong(2, systemIdInfo.systemId);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)";
    }
}
