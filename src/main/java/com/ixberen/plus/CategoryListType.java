/*
 * Gson type token for ArrayList<CategoryItem>, keeping the element type at runtime.
 */
package com.ixberen.plus;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CategoryListType extends TypeToken<ArrayList<CategoryItem>> {
    public CategoryListType() {}
}
