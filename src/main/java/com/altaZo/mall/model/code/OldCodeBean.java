/*
 * Holds a user-info response: status, message and a result with head picture, mobile, nickname and
 * share link strings, each only stored and returned.
 */
package com.altaZo.mall.model.code;

public class OldCodeBean {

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

    /**
     * A result with no fields set returns null from every getter, since none of its fields gets a
     * default.
     */
    public static class ResultBean {

        private String head_pic;
        private String mobile;
        private String nickname;
        /**
         * Unlike the other fields, this one is camelCase rather than underscore-separated, so
         * anything matching fields by name must use shareLink exactly.
         */
        private String shareLink;

        public String getHead_pic() {
            return head_pic;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }
    }
}
