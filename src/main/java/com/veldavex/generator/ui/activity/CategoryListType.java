/*
 * Gives Gson the complete List<AllCategory> type for parsing the stored category list.
 */
package com.veldavex.generator.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.AllCategory;

class CategoryListType extends TypeToken<List<AllCategory>> {
    public CategoryListType() {
    }
}
