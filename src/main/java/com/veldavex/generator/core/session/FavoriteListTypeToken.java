/*
 * Captures the generic type ArrayList<JsonListItem> so that Gson can deserialize the stored
 * favorites list.
 */
package com.veldavex.generator.core.session;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.JsonListItem;

class FavoriteListTypeToken extends TypeToken<ArrayList<JsonListItem>> {
    public FavoriteListTypeToken() {
    }
}
