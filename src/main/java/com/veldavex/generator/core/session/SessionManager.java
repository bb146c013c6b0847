/*
 * Lazily created singleton that reads and writes app settings in SharedPreferences, giving each
 * key its own default when nothing is stored. Nothing in this class assigns preferences or
 * preferencesEditor, so they must be set before any instance method runs, or those methods throw
 * NullPointerException. Every setter calls commit, which writes synchronously. Favorites are kept
 * as one JSON string: updateFavorite parses it into favoriteList with a lazily created Gson and
 * favoriteListType, changes the list, and writes the whole list back. The static setPurchaseAdFree
 * only changes in-memory flags on other singletons and writes nothing to preferences.
 */
package com.veldavex.generator.core.session;

import android.content.SharedPreferences;
import android.util.Log;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import unnamed.AdsManager;
import unnamed.ApiConstants;
import unnamed.BackgroundRemoverConfig;
import unnamed.BuilderUtils;
import unnamed.DialogHelper;
import unnamed.EditorState;
import unnamed.FontManager;
import unnamed.JsonListItem;
import unnamed.LogUtils;

public final class SessionManager {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    public static SessionManager instance;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public ArrayList<JsonListItem> favoriteList = new ArrayList<>();
    /**
     * Built from a TypeToken subclass because generic type arguments are erased at runtime; a
     * plain ArrayList.class would not tell Gson to build JsonListItem elements.
     */
    public Type favoriteListType = new FavoriteListTypeToken().getType();
    public Gson gson;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Pushes one ad-free flag into five in-memory holders, creating the DialogHelper singleton if
     * it does not exist yet; the stored is_purchased_ad_free value is written only by
     * setPurchasedAdFree.
     */
    public static void setPurchaseAdFree(final boolean value) {
        FontManager.getInstance().isPurchaseAdFree = value;
        EditorState.getInstance().isPurchaseAdFree = value;
        AdsManager adsManager = AdsManager.getInstance();
        LogUtils.log("jm1", " setPurchaseAdFree : ");
        adsManager.adFree = value;
        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper();
        }
        DialogHelper.instance.isPurchaseAdFree = value;
        BackgroundRemoverConfig.getInstance().isPremium = value;
    }

    public final void addStickerFreeId(String stickerId) {
        // Passes the stored comma list, a comma and the new id to BuilderUtils.join and stores the
        // result; nothing here checks whether the id is already present.
        preferencesEditor.putString("sticker_free_ids", BuilderUtils.join(preferences.getString("sticker_free_ids", ""), ",", stickerId));
        preferencesEditor.commit();
    }

    public final float getEraserLastSize() {
        // Returns 70 until a size has been stored.
        return preferences.getFloat("eraser_last_size", 70f);
    }

    public final Gson getGson() {
        return gson == null ? (gson = new Gson()) : gson;
    }

    public final int getFreshAppInstall() {
        return preferences.getInt("is_fresh_app_install", 0);
    }

    public final String getFavoriteData() {
        return preferences.getString("json_favorite_data", "");
    }

    /**
     * The default is computed on every call and is used only when no time is stored; if parsing
     * fails, the default becomes null, so callers can receive null.
     */
    public final String getDaysReminderTime() {
        // Default reminder time "9:00" converted to the 12-hour display format
        DateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        DateFormat outputFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
        String defaultTime;
        try {
            defaultTime = outputFormat.format(inputFormat.parse("9:00"));
        } catch (Throwable e) {
            e.printStackTrace();
            defaultTime = null;
        }
        return preferences.getString("days_reminder_time", defaultTime);
    }

    public final String getPurchasedDetail() {
        return preferences.getString("purchased_detail", "");
    }

    /**
     * Returns a new mutable list each time: a stored "a,b" gives [a, b], and an empty string gives
     * an empty list.
     */
    public final ArrayList<String> getRecentHistoryList() {
        String data = preferences.getString("recent_history_list", "");
        ArrayList<String> newData = new ArrayList<>();
        if (data != null)
            newData.addAll(Arrays.asList(TextUtils.split(data, ",")));
        return newData;
    }

    public final String getPrefixUrl() {
        return preferences.getString("prefix_url", ApiConstants.prefixUrl);
    }

    /**
     * String.split drops trailing empty strings, so "1,2," gives ["1", "2"]; an empty value
     * returns a zero-length array instead of [""].
     */
    public final String[] getStickerFreeIds() {
        String value = preferences.getString("sticker_free_ids", "");
        if (!value.isEmpty()) {
            return value.split(",");
        }
        return new String[0];
    }

    public final String getSessionToken() {
        // Returns null when no token has been stored.
        return preferences.getString("session_token", null);
    }

    public final boolean isApiCachingEnabled() {
        return preferences.getBoolean("is_api_caching_enabled", false);
    }

    public final boolean isPurchasedAdFree() {
        return preferences.getBoolean("is_purchased_ad_free", false);
    }

    public final boolean isRemoveFavoriteDialogShow() {
        return preferences.getBoolean("is_remove_favorite_dialog_show", true);
    }

    public final boolean isSupportedOpenElgs() {
        return preferences.getBoolean("is_supported_open_elgs", true);
    }

    public final boolean isAdjustmentFilterEnabled() {
        return preferences.getBoolean("is_adjustment_filter_enabled", true);
    }

    public final void setPurchasedAdFree(boolean purchasedAdFree) {
        preferencesEditor.putBoolean("is_purchased_ad_free", purchasedAdFree);
        preferencesEditor.commit();
    }

    public final void setPurchasedDetail(String purchasedDetail) {
        preferencesEditor.putString("purchased_detail", purchasedDetail);
        preferencesEditor.commit();
    }

    public final void setSessionToken(String token) {
        preferencesEditor.putString("session_token", token);
        preferencesEditor.commit();
    }

    /** Logs that a screen of the font picker was shown. */
    public final void trackScreen(String screenName) {
        Log.i("Screen", screenName);
    }

    /**
     * Adds obj to the stored favorites, or removes the first entry with the same JSON id, then
     * saves the full list as JSON.
     */
    public final void updateFavorite(JsonListItem obj, boolean isAdd) {
        String favoriteData = getFavoriteData();
        // When stored data exists, the in-memory list is replaced by the parsed copy; when none
        // exists, the current in-memory list is kept and changed.
        if (favoriteData != null && !favoriteData.isEmpty()) {
            this.favoriteList = getGson().fromJson(favoriteData, this.favoriteListType);
        }
        // A null obj, a null id or a null parse result leaves preferences untouched.
        if (!(obj == null || obj.getJsonId() == null || this.favoriteList == null)) {
            int index = -1;
            // Adding skips any duplicate check, so adding the same item twice stores it twice.
            if (!isAdd) {
                int i = 0;
                while (true) {
                    if (i >= this.favoriteList.size()) {
                        break;
                    } else if (this.favoriteList.get(i) != null && this.favoriteList.get(i).getJsonId() != null && this.favoriteList.get(i).getJsonId().equals(obj.getJsonId())) {
                        index = i;
                        break;
                    } else {
                        i++;
                    }
                }
                if (index != -1) {
                    // Removes by position: with stored [A, B] and obj B, the loop stops at index 1
                    // and [A] is saved.
                    this.favoriteList.remove(index);
                }
            } else {
                this.favoriteList.add(obj);
            }
            favoriteData = getGson().toJson(this.favoriteList);
            this.preferencesEditor.putString("json_favorite_data", favoriteData);
            this.preferencesEditor.commit();
        }
    }
}
