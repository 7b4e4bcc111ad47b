package com.ixberen.plus;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UtilsJson$1 extends TypeToken<ArrayList<ChannelItem>> {
    public UtilsJson$1() {}
}
