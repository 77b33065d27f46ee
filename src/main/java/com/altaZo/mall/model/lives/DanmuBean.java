/*
 * Holds one chat socket message: its action, sender and text, plus the counters it carries. All
 * values are read-only, and numeric counters stay 0 when a message lacks them.
 */
package com.altaZo.mall.model.lives;

import java.io.Serializable;

/**
 * A message of the live-room chat socket. Field names are the JSON keys.
 */
public class DanmuBean implements Serializable {

    private String action;
    private String username;
    private String message;
    private int count;
    /**
     * The totals are separate fields from count and likes, and nothing here keeps them consistent.
     */
    private int look_total;
    private int likes;
    private int likes_total;

    public String getAction() {
        return action;
    }

    public String getUsername() {
        return username;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public int getLook_total() {
        return look_total;
    }

    public int getLikes() {
        return likes;
    }

    public int getLikes_total() {
        return likes_total;
    }
}
