/*
 * Callback that receives the ChannelItem a user picked.
 */
package com.ixberen.plus;

public interface ChannelSelectListener {
    void onChannelSelected(ChannelItem channel);
}
