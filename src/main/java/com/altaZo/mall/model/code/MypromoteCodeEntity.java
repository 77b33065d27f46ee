/*
 * Holds the response for a user's promotion code: status and message at the top, then a result
 * that groups a binding status, a binding-stores block and a QR-code data block. Every accessor
 * only stores or returns a field, so nested beans stay null and ints stay 0 until set. Callers
 * reach the data through result, then binding_stores or qrcode_data.
 */
package com.altaZo.mall.model.code;

/**
 * 我的推广码bean
 */
public class MypromoteCodeEntity {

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
         * An int that defaults to 0 when never set, so here 0 cannot be told apart from a missing
         * value.
         */
        private int binding_status;
        /**
         * Null unless set; nothing in this class ties it to binding_status, so each can be read or
         * set on its own.
         */
        private BindingStoresBean binding_stores;
        private QrcodeDataBean qrcode_data;

        public int getBinding_status() {
            return binding_status;
        }

        public BindingStoresBean getBinding_stores() {
            return binding_stores;
        }

        /**
         * Returns the stored bean itself, so edits made through it change this result.
         */
        public QrcodeDataBean getQrcode_data() {
            return qrcode_data;
        }

        public void setBinding_status(int binding_status) {
            this.binding_status = binding_status;
        }

        public void setBinding_stores(BindingStoresBean binding_stores) {
            this.binding_stores = binding_stores;
        }

        public void setQrcode_data(QrcodeDataBean qrcode_data) {
            this.qrcode_data = qrcode_data;
        }

        /**
         * Three strings, title, msg and url, kept exactly as given; none is checked or built from
         * the others.
         */
        public static class BindingStoresBean {

            private String title;
            private String msg;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getMsg() {
                return msg;
            }

            public String getUrl() {
                return url;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Text and link fields for the QR code: a title, three subhead lines, a share link, a user
         * id and a message, each stored and returned as given. user_id is a String here, not a
         * number, so any numeric use needs parsing by the caller.
         */
        public static class QrcodeDataBean {

            private String title;
            private String subhead;
            private String subhead1;
            private String subhead2;
            private String share_link;
            private String user_id;
            private String msg;

            public String getTitle() {
                return title;
            }

            public String getSubhead() {
                return subhead;
            }

            public String getSubhead1() {
                return subhead1;
            }

            public String getSubhead2() {
                return subhead2;
            }

            public String getShare_link() {
                return share_link;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getMsg() {
                return msg;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSubhead(String subhead) {
                this.subhead = subhead;
            }

            public void setSubhead1(String subhead1) {
                this.subhead1 = subhead1;
            }

            public void setSubhead2(String subhead2) {
                this.subhead2 = subhead2;
            }

            public void setShare_link(String share_link) {
                this.share_link = share_link;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }
}
