/*
 * Gives Gson the generic type for reading the stored favorites as a JsonListItem list.
 */
package com.veldavex.generator.ui.fragment.home_feature;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.JsonListItem;

class TemplateListTypeToken extends TypeToken<ArrayList<JsonListItem>> {
    public TemplateListTypeToken() {}
}
