/*
 * Gson type token for ArrayList<ChannelItem>, keeping the element type at runtime.
 */
package com.ixberen.plus;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ChannelListType extends TypeToken<ArrayList<ChannelItem>> {
    public ChannelListType() {}
}
