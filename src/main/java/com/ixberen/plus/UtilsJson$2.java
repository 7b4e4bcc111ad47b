package com.ixberen.plus;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UtilsJson$2 extends TypeToken<ArrayList<CategoryItem>> {
    public UtilsJson$2() {}
}
