/*
 * Holds the live menus reply as a list of text and type pairs, one per tab, with null returned
 * when the reply has no result.
 */
package com.altaZo.mall.model.lives;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the live menus (lives/getmenus): one tab per menu type. Field names are the JSON keys.
 */
public class LivesMenus implements Serializable {

    private List<MenusBean> result;

    public List<MenusBean> getResult() {
        return result;
    }

    public static class MenusBean implements Serializable {

        private String text;
        /**
         * type is kept as text, not a number.
         */
        private String type;

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }
    }
}
