/*
 * Holds two nested groups of values for a coupon transfer: a store's contact details (app key, QQ
 * and phone) and a user's identity fields. Both groups are plain mutable holders filled through
 * setters, and only the user's head picture getter adds any logic.
 */
package com.altaZo.mall.model.person.catipal;

public class CouponTransferBean {

    private ConnectBean connect;
    private UserBean user;

    public ConnectBean getConnect() {
        return connect;
    }

    public UserBean getUser() {
        return user;
    }

    public void setConnect(ConnectBean connect) {
        this.connect = connect;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class ConnectBean {

        private String store_im_appkey;
        private String store_qq;
        private String store_phone;

        public String getStore_im_appkey() {
            return store_im_appkey;
        }

        public String getStore_qq() {
            return store_qq;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public void setStore_im_appkey(String store_im_appkey) {
            this.store_im_appkey = store_im_appkey;
        }

        public void setStore_qq(String store_qq) {
            this.store_qq = store_qq;
        }

        public void setStore_phone(String store_phone) {
            this.store_phone = store_phone;
        }
    }

    public static class UserBean {

        private String user_id;
        private String nickname;
        /**
         * Typed as Object rather than String, so any value can be stored here; the getter below is
         * the only place that normalises it.
         */
        private Object head_pic;
        private String mobile;
        private String realname;

        /**
         * Null is replaced by an empty string and written back into the field, so from the first
         * read on, both later calls and the stored value hold "" instead of null; calling
         * setHead_pic(null) brings the null back until the next read.
         */
        public Object getHead_pic() {
            if (head_pic == null){
                head_pic = "";
            }
            return head_pic;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {

            return nickname;
        }

        public String getRealname() {
            return realname;
        }



        public String getUser_id() {
            return user_id;
        }


        public void setHead_pic(Object head_pic) {
            this.head_pic = head_pic;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

    }
}
