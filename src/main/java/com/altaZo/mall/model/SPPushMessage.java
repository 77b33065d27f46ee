/*
 * Holds one stored push message: a long id, title, text, receive time as text, and an int read
 * flag.
 */
package com.altaZo.mall.model;

import java.io.Serializable;

/**
 * A push message kept on the device.
 */
public class SPPushMessage implements Serializable, SPModel {

    private long id;
    private String title;
    private String message;
    private String receiverTime;
    /**
     * An int flag from "is_read"; its values are not interpreted here.
     */
    private int isRead;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getReceiverTime() {
        return receiverTime;
    }

    public int getIsRead() {
        return isRead;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "id", "id",
                "title", "title",
                "message", "message",
                "receiverTime", "receiver_time",
                "isRead", "is_read",
        };
    }
}
