/*
 * Captures the generic type ArrayList<JsonListItem> so Gson can rebuild the stored favorites.
 */
package com.veldavex.generator.ui.adapter.home_feature;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.JsonListItem;

class FavoriteListTypeToken extends TypeToken<ArrayList<JsonListItem>> {
    public FavoriteListTypeToken() {
    }
}
