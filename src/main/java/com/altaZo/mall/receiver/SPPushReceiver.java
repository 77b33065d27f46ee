/*
 * Receives broadcasts but does nothing with them, so every intent it gets is dropped.
 */
package com.altaZo.mall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SPPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
