package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.io.Closeable;

/**
 * A database the caller reads and writes in transactions; closed like any Closeable, so it can be
 * used with try-with-resources.
 */
public interface CloseableSource extends Closeable {
    void beginTransaction();

    Cursor query(String sql);

    Cursor rawQuery(SupportSQLiteQuery query);

    void execSql(String sql);

    void setTransactionSuccessful();

    void endTransaction();
}
