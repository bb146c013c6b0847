package unnamed;

import androidx.work.impl.model.Preference;

import androidx.work.impl.WorkDatabase;

public final class IdGenerator {

    public final WorkDatabase database;

    public IdGenerator(WorkDatabase database) {
        this.database = database;
    }

    /**
     * Returns the stored value for the key (0 when absent) and stores the next one. endTransaction() runs even
     * when the read or write throws.
     */
    public final int nextIdForKey(String logKey) {
        int current;
        this.database.beginTransaction();

        try {
            Long pref = this.database.preferenceDao().getLongValue(logKey);

            if (pref != null) {
                current = pref.intValue();
            } else {
                current = 0;
            }

            // After Integer.MAX_VALUE the stored next value wraps to 0.
            int keyValue = current == Integer.MAX_VALUE ? 0 : current + 1;
            this.database.preferenceDao()
                    .insertPreference(new Preference(logKey, (long) keyValue));
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return current;
    }
}
