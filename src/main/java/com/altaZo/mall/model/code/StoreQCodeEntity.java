/*
 * Holds the response for a store code: status and message, then a result with a status-polling
 * time and URL, a key and its shortened form, a mobile, image and share-link strings, and a list
 * of duration options. Each accessor only stores or returns a field; no value is built from
 * another.
 */
package com.altaZo.mall.model.code;

import java.util.List;

/**
 * 门店码
 */
public class StoreQCodeEntity {

    private String msg;
    private ResultBean result;
    private int status;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ResultBean {

        /**
         * Left at 0 if never set; this class gives it no unit and never reads it itself.
         */
        private int getStatusTime;
        private String getStatus_url;
        /**
         * key and key_shorten are separate fields; setting one does not update the other.
         */
        private String key;
        private String key_shorten;
        private String mobile;
        private String img_bar_code;
        private String img_share_link;
        private String msg;
        private List<DurationBean> duration;

        /**
         * The getter name doubles the prefix because the field itself is named getStatusTime.
         */
        public int getGetStatusTime() {
            return getStatusTime;
        }

        public String getGetStatus_url() {
            return getStatus_url;
        }

        public String getKey() {
            return key;
        }

        public String getKey_shorten() {
            return key_shorten;
        }

        public String getMobile() {
            return mobile;
        }

        public String getImg_bar_code() {
            return img_bar_code;
        }

        public String getImg_share_link() {
            return img_share_link;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Returns the stored list itself, or null if none was given, so check for null before
         * iterating.
         */
        public List<DurationBean> getDuration() {
            return duration;
        }

        public void setGetStatusTime(int getStatusTime) {
            this.getStatusTime = getStatusTime;
        }

        public void setGetStatus_url(String getStatus_url) {
            this.getStatus_url = getStatus_url;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setKey_shorten(String key_shorten) {
            this.key_shorten = key_shorten;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * One duration option: key and value strings plus a selected int left at 0 unless set;
         * nothing here checks that only one option in the list is selected.
         */
        public static class DurationBean {

            private String key;
            private String value;
            private int selected;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public int getSelected() {
                return selected;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }
        }
    }
}
