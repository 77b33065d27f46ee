/*
 * Wraps a message in its type and a nested SPMessageListData body.
 */
package com.altaZo.mall.model;

import java.io.Serializable;

/**
 * One message of the message centre.
 */
public class SPMessageList implements Serializable, SPModel {

    private String messageType;
    /**
     * Filled from the nested "data" object.
     */
    private SPMessageListData messageData;

    public String getMessageType() {
        return messageType;
    }

    public SPMessageListData getMessageData() {
        return messageData;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "messageType", "type",
                "messageData", "data",
        };
    }
}
