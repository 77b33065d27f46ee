// Stand-in for the Sobot customer-service chat SDK (com.sobot.chat:sobotsdk), which no registry here serves:
// the goods a customer asks about, sent with the chat.
package com.sobot.chat.api.model;

/**
 * Setters only, so nothing can read the goods back; the SDK's model also has getters.
 */
public class ConsultingContent {

    private String sobotGoodsTitle;
    private String sobotGoodsImgUrl;
    private String sobotGoodsLable;
    private String sobotGoodsDescribe;
    private String sobotGoodsFromUrl;

    public void setSobotGoodsTitle(String sobotGoodsTitle) {
        this.sobotGoodsTitle = sobotGoodsTitle;
    }

    public void setSobotGoodsImgUrl(String sobotGoodsImgUrl) {
        this.sobotGoodsImgUrl = sobotGoodsImgUrl;
    }

    public void setSobotGoodsLable(String sobotGoodsLable) {
        this.sobotGoodsLable = sobotGoodsLable;
    }

    public void setSobotGoodsDescribe(String sobotGoodsDescribe) {
        this.sobotGoodsDescribe = sobotGoodsDescribe;
    }

    public void setSobotGoodsFromUrl(String sobotGoodsFromUrl) {
        this.sobotGoodsFromUrl = sobotGoodsFromUrl;
    }
}
