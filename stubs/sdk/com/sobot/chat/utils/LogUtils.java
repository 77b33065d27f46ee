// Stand-in for the Sobot customer-service chat SDK (com.sobot.chat:sobotsdk), which no registry here serves:
// writes to the Android log.
package com.sobot.chat.utils;

import android.util.Log;

public class LogUtils {

    public static void i(String message) {
        Log.i("sobot_chat", String.valueOf(message));
    }
}
