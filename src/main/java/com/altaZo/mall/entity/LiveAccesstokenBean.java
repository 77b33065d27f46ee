/*
 * Holds a response envelope with a status code, a message and a nested payload of an access token,
 * an access key and several live-room URLs. The classes have only getters and no setters or
 * constructors, so the fields stay null or 0 unless something fills them by reflection.
 */
package com.altaZo.mall.entity;

/*
    返回值带直播间地址的bean
 */
public class LiveAccesstokenBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The field names mix snake_case and camelCase, and a reflective mapper matches them exactly
     * as written.
     */
    public static class DataBean {

        private String access_token;
        private String liveUrl;
        private String liveVideoUrl;
        private String miniprogramUrl;
        private String playbackOutUrl;
        private String access_key;

        public String getAccess_key() {
            return access_key;
        }

        public String getMiniprogramUrl() {
            return miniprogramUrl;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public String getLiveVideoUrl() {
            return liveVideoUrl;
        }

        public String getPlaybackOutUrl() {
            return playbackOutUrl;
        }

        public String getAccess_token() {
            return access_token;
        }
    }
}
