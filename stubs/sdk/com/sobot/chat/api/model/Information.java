// Stand-in for the Sobot customer-service chat SDK (com.sobot.chat:sobotsdk), which no registry here serves:
// who opens the chat (app key, user id and name), how, and about which goods.
package com.sobot.chat.api.model;

/**
 * Setters only, so nothing can read these values back; the SDK's model also has getters.
 */
public class Information {

    private String appkey;
    private String uid;
    private String uname;
    private int initModeType;
    private boolean useVoice;
    private ConsultingContent consultingContent;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setInitModeType(int initModeType) {
        this.initModeType = initModeType;
    }

    public void setUseVoice(boolean useVoice) {
        this.useVoice = useVoice;
    }

    public void setConsultingContent(ConsultingContent consultingContent) {
        this.consultingContent = consultingContent;
    }
}
