/*
 * Holds the live-room list reply: a result object with a title and the rooms. Each room is a
 * ListBean with its stream url, status texts, chat host and background, plus a nested presenter.
 * Only the room id has a setter; every other value is fixed once read. Missing lists or objects
 * come back as null from their getters.
 */
package com.altaZo.mall.model.lives;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the live-room list (lives/index): a title and the rooms. Field names are the JSON keys.
 */
public class LivesListBean implements Serializable {

    /**
     * Null when the reply has no result, so getTitle or getList must not be reached through it
     * unchecked.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** A live room (also the reply of lives/info). status "2" is live now. */
        public static class ListBean implements Serializable {

            /**
             * The id is the one settable value, so a room can be given an id after it is built.
             */
            private String id;
            private String title;
            private String url;
            /**
             * status is text, so the live value is the string "2", not the number 2.
             */
            private String status;
            private String status_bg;
            private String status_text;
            private String tip_text;
            /**
             * The chat host is kept as received text; it is not parsed or checked here.
             */
            private String im_host;
            private String background;
            /**
             * Null when the reply has no presenter_info object.
             */
            private PresenterInfoBean presenter_info;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_bg() {
                return status_bg;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getTip_text() {
                return tip_text;
            }

            public String getIm_host() {
                return im_host;
            }

            public String getBackground() {
                return background;
            }

            public PresenterInfoBean getPresenter_info() {
                return presenter_info;
            }

            public static class PresenterInfoBean implements Serializable {

                /**
                 * headImg is the one camel-case field in these beans; with fields read by name,
                 * its JSON key must be spelled headImg too.
                 */
                private String headImg;
                private String user_name;

                public String getHeadImg() {
                    return headImg;
                }

                public String getUser_name() {
                    return user_name;
                }
            }
        }
    }
}
