/*
 * Binds Dependency rows into an INSERT OR IGNORE statement, so SQLite skips a row that breaks a
 * uniqueness constraint instead of failing. A null work spec id or prerequisite id is bound as SQL
 * NULL.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Dependency;

public final class DependencyInsertionAdapter extends EntityInsertionAdapter<Dependency> {
    public DependencyInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Dependency entity) {
        if (entity.getWorkSpecId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getWorkSpecId());
        }

        if (entity.getPrerequisiteId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getPrerequisiteId());
        }
    }
}
