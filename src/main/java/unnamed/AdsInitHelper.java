/*
 * Creates the local SQLite store for cached in-house ads as ob_inhouse_ads.db at schema version 1,
 * and keeps a static field through which other code reaches the open helper.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the in-house ads (ObAdsContentProvider): one table, tbl_ob_ads_master, one row per
 * advertise with its image cache flags.
 */
public final class AdsInitHelper extends SQLiteOpenHelper {
    /**
     * Stays null until other code assigns it; the constructor does not set it, so getInstance can
     * return null.
     */
    public static AdsInitHelper instance;

    public AdsInitHelper(Context context) {
        super(context, "ob_inhouse_ads.db", null, 1);
    }

    /** The helper the provider created in its onCreate. */
    public static AdsInitHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. Both cache flags default to 0, so a
        // new row counts as not cached until they are set. id is the local row key, kept apart
        // from adv_id, the server's advertise id.
        db.execSQL("CREATE TABLE tbl_ob_ads_master (id INTEGER PRIMARY KEY AUTOINCREMENT, adv_id INTEGER,"
                + " adv_name TEXT, adv_description TEXT, adv_rating TEXT, adv_call_to_action_text TEXT,"
                + " adv_call_to_action_background TEXT, adv_call_to_action_text_color TEXT,"
                + " adv_call_to_action_is_visible INTEGER, adv_play_url TEXT, adv_banner_image TEXT,"
                + " adv_banner_gif_image TEXT, adv_logo_image TEXT, adv_is_content_type INTEGER,"
                + " adv_is_banner_cache INTEGER DEFAULT 0, adv_is_logo_cache INTEGER DEFAULT 0,"
                + " display_order_time TEXT, updated_time TEXT, created_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
