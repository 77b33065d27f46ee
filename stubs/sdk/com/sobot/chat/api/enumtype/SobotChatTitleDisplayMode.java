// Stand-in for the Sobot customer-service chat SDK (com.sobot.chat:sobotsdk), which no registry here serves:
// what the chat screen's title shows.
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    /**
     * Only one constant here; the SDK's enum also has Default and ShowFixedText.
     */
    ShowCompanyName
}
