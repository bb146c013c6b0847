/*
 * SQLite helper for the app database, named after the package name and opened at schema version
 * 13. onCreate creates six tables: user details, sample templates, purchase items, sync history,
 * re-edit JSON and advertise entries. onUpgrade migrates from versions 9 to 12 through a switch
 * that falls through from case to case. Any other old version drops all six tables and runs
 * onCreate again, which deletes their data.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AppDatabaseHelper extends SQLiteOpenHelper {

    public static AppDatabaseHelper instance = null;

    /**
     * Raising this number makes SQLite call onUpgrade. A migration case must set oldVersion to
     * this value, or the full rebuild below also runs.
     */
    private static final int DATABASE_VERSION = 13;

    public AppDatabaseHelper(Context context) {

        super(context, CommonUtils2.appendTwo(new StringBuilder(), context.getApplicationInfo().packageName, ".db"), null, DATABASE_VERSION);
        context.getDatabasePath(context.getApplicationInfo().packageName + ".db");
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Creating tables
        db.execSQL("CREATE TABLE user_master(id INTEGER PRIMARY KEY AUTOINCREMENT,company_logo TEXT,company_name TEXT,company_slogan TEXT,name TEXT,email_id TEXT,designation TEXT,phone_no1 TEXT,phone_no2 TEXT,fax_no TEXT,website1 TEXT,website2 TEXT,address TEXT,qr_list TEXT,create_time DATETIME,update_time DATETIME)");

        db.execSQL("CREATE TABLE Tbl_sample_master(catalog_id INTEGER,catalog_name TEXT,sample_image TEXT,json_data TEXT,json_id INTEGER PRIMARY KEY,is_cache INTEGER,is_featured INTEGER,is_free INTEGER,is_offline INTEGER,created_time DATETIME,updated_time DATETIME)");

        db.execSQL("CREATE TABLE tbl_purchase_items(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,item_type INTEGER,catalog_id INTEGER,sample_id INTEGER,create_time DATETIME,update_time DATETIME)");

        db.execSQL("CREATE TABLE sync_history(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,sync_catalog_id INTEGER,sync_catalog_name VARCHAR,is_offline INTEGER,offline_json TEXT,last_sync_time DATETIME DEFAULT 0,created_at DATETIME,updated_time DATETIME)");

        db.execSQL("CREATE TABLE tbl_re_edit(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,json_data VARCHAR,created_time DATETIME,updated_time DATETIME)");

        db.execSQL("CREATE TABLE tbl_advertise_master(adv_id INTEGER PRIMARY KEY,adv_name TEXT,adv_description TEXT,play_url TEXT,banner_image TEXT,logo_image TEXT,is_banner_cache INTEGER,is_logo_cache INTEGER,created_time DATETIME,updated_time DATETIME)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases fall through on purpose. From 10 (or 9), the update adds three sync_history
        // columns, creates tbl_advertise_master and rebuilds tbl_purchase_items. From 12, it only
        // rebuilds tbl_purchase_items, and that table's rows are lost.
        switch (oldVersion) {
            case 9:
            case 10:
                db.execSQL("ALTER TABLE sync_history ADD COLUMN is_offline INTEGER");
                db.execSQL("ALTER TABLE sync_history ADD COLUMN offline_json TEXT");
                db.execSQL("ALTER TABLE sync_history ADD COLUMN updated_time DATETIME");
            case 11:
                // Must match the tbl_advertise_master schema in onCreate, so upgraded and fresh
                // installs end up with the same columns.
                db.execSQL("CREATE TABLE tbl_advertise_master(adv_id INTEGER PRIMARY KEY,adv_name TEXT,adv_description TEXT,play_url TEXT,banner_image TEXT,logo_image TEXT,is_banner_cache INTEGER,is_logo_cache INTEGER,created_time DATETIME,updated_time DATETIME)");
            case 12:
                db.execSQL("DROP TABLE IF EXISTS tbl_purchase_items");


                db.execSQL("CREATE TABLE tbl_purchase_items(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,item_type INTEGER,catalog_id INTEGER,sample_id INTEGER,create_time DATETIME,update_time DATETIME)");
                // Marks the stepwise migration as complete so that the drop-and-recreate block is
                // skipped.
                oldVersion = DATABASE_VERSION;
                break;
        }
        // Unknown old versions: recreate every table from scratch
        if (oldVersion != DATABASE_VERSION) {
            db.execSQL("DROP TABLE IF EXISTS user_master");
            db.execSQL("DROP TABLE IF EXISTS Tbl_sample_master");
            db.execSQL("DROP TABLE IF EXISTS tbl_purchase_items");
            db.execSQL("DROP TABLE IF EXISTS sync_history");
            db.execSQL("DROP TABLE IF EXISTS tbl_re_edit");
            db.execSQL("DROP TABLE IF EXISTS tbl_advertise_master");
            onCreate(db);
        }
    }

}
