/*
 * Holds the home page's live block: the header texts and a list of room cards, each card a nested
 * ListBean. Values are filled by field name, and getList gives null, not an empty list, when the
 * reply had no list.
 */
package com.altaZo.mall.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * The live block of the home page: a title line and the room cards. Field names are the JSON keys.
 */
public class LivesBean implements Serializable {

    private String title;
    private String subtitle;
    /**
     * more is kept as received text; this class gives it no meaning.
     */
    private String more;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMore() {
        return more;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        /**
         * The card id is text, so it is passed on as received without parsing.
         */
        private String id;
        private String icon;
        private String tip_text;
        private String foot_text;
        /**
         * Both colours are kept as text and are not validated here.
         */
        private String text_color;
        private String bg_color;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getTip_text() {
            return tip_text;
        }

        public String getFoot_text() {
            return foot_text;
        }

        public String getText_color() {
            return text_color;
        }

        public String getBg_color() {
            return bg_color;
        }
    }
}
