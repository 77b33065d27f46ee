/*
 * Holds a message body, all as text: title, change type, description, the goods or order it refers
 * to, and a time.
 */
package com.altaZo.mall.model;

import java.io.Serializable;

/**
 * The body of a message of the message centre.
 */
public class SPMessageListData implements Serializable, SPModel {

    private String messageDataTitle;
    private String messageDataChangeType;
    /**
     * Mapped from the server key "discription", spelled as the server spells it.
     */
    private String messageDataDiscription;
    private String messageDataGoodsId;
    private String messageDataOrderId;
    /**
     * Kept as text; the order of this file's fields does not affect the key mapping.
     */
    private String time;

    public String getMessageDataTitle() {
        return messageDataTitle;
    }

    public String getMessageDataChangeType() {
        return messageDataChangeType;
    }

    public String getMessageDataDiscription() {
        return messageDataDiscription;
    }

    public String getMessageDataGoodsId() {
        return messageDataGoodsId;
    }

    public String getMessageDataOrderId() {
        return messageDataOrderId;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "messageDataTitle", "title",
                "messageDataChangeType", "change_type",
                "messageDataDiscription", "discription",
                "messageDataGoodsId", "goods_id",
                "messageDataOrderId", "order_id",
                "time", "time",
        };
    }
}
