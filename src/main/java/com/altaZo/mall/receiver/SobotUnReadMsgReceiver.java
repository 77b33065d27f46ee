/*
 * Reads the unread count from one broadcast action and stores it in a static field, so every
 * instance and every reader shares the latest value.
 */
package com.altaZo.mall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the customer-service chat's unread count ("sobot_unreadCountBrocast") while a goods page
 * is open, and keeps the last count.
 */
public class SobotUnReadMsgReceiver extends BroadcastReceiver {

    /** unread chat messages, as the chat last told */
    public static int unreadCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("sobot_unreadCountBrocast".equals(intent.getAction())) {
            // A missing noReadCount extra gives 0.
            unreadCount = intent.getIntExtra("noReadCount", 0);
        }
    }
}
