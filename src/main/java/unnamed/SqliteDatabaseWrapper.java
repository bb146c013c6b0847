/*
 * Adapts a SQLiteDatabase to CloseableSource, with each method delegating to the database; queries
 * run through QueryCursorFactory so their arguments are bound when the cursor is created.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class SqliteDatabaseWrapper implements CloseableSource {
    public static final String[] NO_ARGS = new String[0];
    public final SQLiteDatabase database;

    public SqliteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public final Cursor query(String str) {
        // Raw SQL becomes a SimpleSQLiteQuery with null arguments, so nothing is bound.
        return rawQuery(new SimpleSQLiteQuery(str, null));
    }

    @Override
    public final Cursor rawQuery(SupportSQLiteQuery query) {
        // Selection args are empty because the factory binds the query's own arguments.
        return this.database.rawQueryWithFactory(new QueryCursorFactory(query), query.getSql(), NO_ARGS, null);
    }

    @Override
    public final void execSql(String str) {
        this.database.execSQL(str);
    }

    @Override
    public final void close() {
        this.database.close();
    }

    @Override
    public final void setTransactionSuccessful() {
        // endTransaction commits only if this was called after beginTransaction; otherwise it
        // rolls back.
        this.database.setTransactionSuccessful();
    }

    @Override
    public final void endTransaction() {
        this.database.endTransaction();
    }
}
