package com.talrono.obinhouseads.core.database.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.Objects;

import unnamed.AdsInitHelper;
import unnamed.CommonUtils2;
import unnamed.Logger2;
import unnamed.StringResourceIds;
import unnamed.StringUtils2;
import unnamed.UriRoute;

/**
 * ---------------- Tables Details ----------------
 * tbl_ob_ads_master
 */

public class ObAdsContentProvider extends ContentProvider {
    public static Context appContext;
    public UriMatcher uriMatcher;
    /**
     * Base URI for table rows, assigned in onCreate; insert appends the new row id to it.
     */
    public static Uri contentUri = null;

    @Override
    public boolean onCreate() {

        Logger2.log();
        appContext = getContext();
        // The static instance is created only when none exists, so one made earlier is reused.
        if (AdsInitHelper.instance == null) {
            AdsInitHelper.instance = new AdsInitHelper(appContext);
            Logger2.log();
        } else {
            Logger2.log();
        }
        AdsInitHelper.getInstance();

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Every route shares the same authority and differs only in base path; a matching URI
        // yields that route's uriCode.
        for (UriRoute route : UriRoute.values())
            uriMatcher.addURI(appContext.getString(StringResourceIds.app_content_provider) + "."
                + appContext.getString(StringResourceIds.ob_ads_content_provider), route.uriBasePath, route.uriCode);

        Objects.toString(Uri.parse(
                StringUtils2.builderOf("content://")
                        .append(appContext.getString(StringResourceIds.app_content_provider))
                        .append(".")
                        .append(appContext.getString(StringResourceIds.ob_ads_content_provider))
                        .toString()
        ));
        Logger2.log();

        contentUri = Uri.parse(
                StringUtils2.builderOf("content://")
                        .append(appContext.getString(StringResourceIds.app_content_provider))
                        .append(".")
                        .append(appContext.getString(StringResourceIds.ob_ads_content_provider))
                        .toString())
                .buildUpon()
                .appendPath("tbl_ob_ads_master")
                .build();

        return true;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // The writable database is used for reads as well as writes.
        SQLiteDatabase db = AdsInitHelper.getInstance().getWritableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        // getRouteForUri already throws for unmatched URIs, so the default branch is reached only
        // by a matched route other than ADVERTISE.
        switch (getRouteForUri(uri)) {

            case ADVERTISE:
                builder.setTables("tbl_ob_ads_master");
                break;
            default:
                throw new IllegalArgumentException(CommonUtils2.concatUri("Unsupported URI: " , uri));
        }
        // No GROUP BY or HAVING is applied; a null selection returns every row.
        Cursor cursor = builder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);

        return cursor;
    }


    @Override
    public String getType(Uri uri) {
        // An unmatched URI makes getType throw instead of returning null.
        return getRouteForUri(uri).contentType;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = AdsInitHelper.getInstance().getWritableDatabase();
        Uri returnUri = null;
        long rowId = 0;
        switch (getRouteForUri(uri)) {
            case ADVERTISE:
                // SQLiteDatabase.insert returns -1 on failure, so the check below then leaves
                // returnUri null and sends no notification.
                rowId = db.insert("tbl_ob_ads_master", "", values);
                // If record is added successfully
                if (rowId > 0) {
                    // Example: row id 7 gives contentUri with /7 appended, and observers of that
                    // URI are notified.
                    returnUri = ContentUris.withAppendedId(contentUri, rowId);
                    getContext().getContentResolver().notifyChange(returnUri, null);
                    Logger2.log();
                }
                break;

            default:
                throw new SQLException(CommonUtils2.concatUri("Failed to add a record into " , uri));

        }
        return returnUri;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        SQLiteDatabase db = AdsInitHelper.getInstance().getWritableDatabase();

        int count = 0;
        switch (getRouteForUri(uri)) {
            case ADVERTISE:
                // A null selection updates every row; observers of the request URI are notified
                // even when count is 0.
                count = db.update("tbl_ob_ads_master", values, selection,
                        selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new IllegalArgumentException(CommonUtils2.concatUri("Unknown URI ", uri));
        }
        return count;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        SQLiteDatabase db = AdsInitHelper.getInstance().getWritableDatabase();

        int count = 0;
        switch (getRouteForUri(uri)) {

            case ADVERTISE:
                // A null selection deletes every row; the notification below is sent whatever the
                // count.
                count = db.delete("tbl_ob_ads_master", selection,
                        selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;

            default:
                throw new IllegalArgumentException(CommonUtils2.concatUri("Unknown URI ", uri));

        }

        return count;
    }

    // An unknown uri gives UriMatcher.NO_MATCH (-1), which no route carries.
    private UriRoute getRouteForUri(Uri uri) {
        int routeCode = uriMatcher.match(uri);
        // The first route whose uriCode equals the match result wins, so if two routes shared a
        // code, the one declared first would be returned.
        for (UriRoute route : UriRoute.values())
            if (route.uriCode == routeCode) return route;
        throw new UnsupportedOperationException(CommonUtils2.concatUri("Unknown uri ", uri));
    }
}
