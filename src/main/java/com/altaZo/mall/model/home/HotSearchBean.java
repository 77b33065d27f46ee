/*
 * Read-only holder of one hot search word and its colour text, neither of which is converted.
 */
package com.altaZo.mall.model.home;

import java.io.Serializable;

/**
 * A hot search word of the home page with its colour. Field names are the JSON keys.
 */
public class HotSearchBean implements Serializable {

    private String text;
    private String text_color;

    public String getText() {
        return text;
    }

    public String getText_color() {
        return text_color;
    }
}
