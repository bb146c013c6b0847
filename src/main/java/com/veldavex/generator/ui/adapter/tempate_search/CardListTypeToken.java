/*
 * Gives Gson the full generic list type it needs to parse the stored favorites.
 */
package com.veldavex.generator.ui.adapter.tempate_search;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.JsonListItem;

class CardListTypeToken extends TypeToken<ArrayList<JsonListItem>> {
    public CardListTypeToken() {}
}
