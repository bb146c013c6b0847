/*
 * Supplies the Gson type for an ArrayList of JsonListItem, which loadFavorites parses the stored
 * favorites with.
 */
package com.veldavex.generator.ui.adapter.home_feature;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.JsonListItem;

class ContentListTypeToken extends TypeToken<ArrayList<JsonListItem>>
{
    public ContentListTypeToken(){}
}
