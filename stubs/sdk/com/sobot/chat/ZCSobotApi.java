// Stand-in for the Sobot customer-service chat SDK (com.sobot.chat:sobotsdk), which no registry here serves:
// the chat entry point. The chat service can't be reached here, so opening the chat only tells the
// user so in a toast; the title and notification settings are kept.
package com.sobot.chat;

import android.content.Context;
import android.widget.Toast;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

public class ZCSobotApi {

    static SobotChatTitleDisplayMode titleDisplayMode;
    static String titleContent;
    static boolean notificationFlag;
    static int notificationSmallIcon;
    static int notificationLargeIcon;

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String content, boolean isShowTitle) {
        titleDisplayMode = mode;
        titleContent = content;
    }

    public static void setNotificationFlag(Context context, boolean flag, int smallIcon, int largeIcon) {
        notificationFlag = flag;
        notificationSmallIcon = smallIcon;
        notificationLargeIcon = largeIcon;
    }

    public static void openZCChat(Context context, Information information) {
        if (context != null && information != null) {
            Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
