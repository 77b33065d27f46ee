// Stand-in for the Sobot customer-service chat SDK (com.sobot.chat:sobotsdk), which no registry here serves:
// the older chat entry point; it does what ZCSobotApi does.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

public class SobotApi {

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String content) {
        ZCSobotApi.setChatTitleDisplayMode(context, mode, content, true);
    }

    public static void setNotificationFlag(Context context, boolean flag, int smallIcon, int largeIcon) {
        ZCSobotApi.setNotificationFlag(context, flag, smallIcon, largeIcon);
    }

    /**
     * No chat screen opens: this only reaches ZCSobotApi's toast, while the SDK starts its chat.
     */
    public static void startSobotChat(Context context, Information information) {
        ZCSobotApi.openZCChat(context, information);
    }
}
