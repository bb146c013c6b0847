/*
 * Gson type token that captures ArrayList<JsonListItem>, so parsed JSON arrays become typed list
 * elements.
 */
package com.veldavex.generator.ui.fragment.home_mydesign;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.JsonListItem;

class DesignListTypeToken extends TypeToken<ArrayList<JsonListItem>> {
}
