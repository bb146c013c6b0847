/*
 * SQLite cursor factory that binds a SupportSQLiteQuery's arguments into the framework query just
 * before the cursor is built.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final SupportSQLiteQuery sqlQuery;

    public QueryCursorFactory(SupportSQLiteQuery sqlQuery) {
        this.sqlQuery = sqlQuery;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
        // Binding must come before the cursor is created, since the cursor runs this compiled
        // query; FrameworkSQLiteProgram adapts SQLiteQuery to the bind calls that bindTo makes.
        this.sqlQuery.bindTo(new FrameworkSQLiteProgram(sQLiteQuery));
        return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
    }
}
