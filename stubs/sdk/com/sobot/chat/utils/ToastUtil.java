// Stand-in for the Sobot customer-service chat SDK (com.sobot.chat:sobotsdk), which no registry here serves:
// shows a short toast.
package com.sobot.chat.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
