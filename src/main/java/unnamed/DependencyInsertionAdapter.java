package unnamed;

public final class DependencyInsertionAdapter extends EntityInsertAdapter<DependencyEntity> {
    public DependencyInsertionAdapter(SqlDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR IGNORE skips a row that would violate a table constraint instead of failing the
        // insert.
        return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSqlStatement statement, DependencyEntity entity) {
        if (entity.workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.workSpecId);
        }

        if (entity.prerequisiteId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.prerequisiteId);
        }
    }
}
