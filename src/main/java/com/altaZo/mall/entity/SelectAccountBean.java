/*
 * Represents a response with a message, an int status and a result. The result holds a mobile
 * string, a threshold string and a list of ListAccount records. Each ListAccount carries name,
 * image and level fields as strings plus an int selected value. The classes only store and return
 * values, so picking or marking an account is left to callers, which change selected through its
 * setter.
 */
package com.altaZo.mall.entity;

import java.util.List;

public class SelectAccountBean {
    private String msg;
    private ResultBean result;
    /**
     * Primitive int, so a response without a status reads as 0, the same as an explicit 0.
     */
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
        private String mobile;
        /**
         * Held as a String; comparing it with a number needs parsing first, which fails with
         * NumberFormatException on non-numeric text.
         */
        private String threshold;
        /**
         * Written with the fully qualified nested name, which is the same class as ListAccount
         * below. The setter keeps the caller's reference, so no copy is made, and an unset list is
         * null.
         */
        private List<SelectAccountBean.ResultBean.ListAccount> list;

        public List<SelectAccountBean.ResultBean.ListAccount> getList() {
            return list;
        }

        /**
         * This result-level mobile is a separate field from each ListAccount's mobile; nothing in
         * these classes keeps the two in step.
         */
        public String getMobile() {
            return mobile;
        }

        public String getThreshold() {
            return threshold;
        }

        public void setList(List<SelectAccountBean.ResultBean.ListAccount> list) {
            this.list = list;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setThreshold(String threshold) {
            this.threshold = threshold;
        }



        /**
         * One account record. Every field except selected is a String, including ones named like
         * flags and levels, so checks on values such as ispromoter or level must compare text, not
         * booleans or ints.
         */
        public static class ListAccount {
            private String grade_img;
            private String head_pic;
            private String ispromoter;
            private String isstorepromoter;
            private String level;
            private String level_name;
            private String lymall_account;
            private String lymall_level;
            private String lymall_lyAgent;
            private String lymall_type;
            private String mobile;
            private String nickname;
            private String realname;
            /**
             * The only int field: unset reads as 0, so in a list whose records never had
             * setSelected called, every entry is 0. Any rule about how many entries may be
             * non-zero is left to callers.
             */
            private int selected;
            /**
             * Kept as a String, so equality checks between ids must use equals, not ==.
             */
            private String user_id;
            private String vip_code;

            public String getGrade_img() {
                return grade_img;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getIspromoter() {
                return ispromoter;
            }

            public String getIsstorepromoter() {
                return isstorepromoter;
            }

            public String getLevel() {
                return level;
            }

            public String getLevel_name() {
                return level_name;
            }

            public String getLymall_account() {
                return lymall_account;
            }

            public String getLymall_level() {
                return lymall_level;
            }

            public String getLymall_lyAgent() {
                return lymall_lyAgent;
            }

            public String getLymall_type() {
                return lymall_type;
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

            public int getSelected() {
                return selected;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getVip_code() {
                return vip_code;
            }

            public void setGrade_img(String grade_img) {
                this.grade_img = grade_img;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public void setIspromoter(String ispromoter) {
                this.ispromoter = ispromoter;
            }

            public void setIsstorepromoter(String isstorepromoter) {
                this.isstorepromoter = isstorepromoter;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public void setLymall_account(String lymall_account) {
                this.lymall_account = lymall_account;
            }

            public void setLymall_level(String lymall_level) {
                this.lymall_level = lymall_level;
            }

            public void setLymall_lyAgent(String lymall_lyAgent) {
                this.lymall_lyAgent = lymall_lyAgent;
            }

            public void setLymall_type(String lymall_type) {
                this.lymall_type = lymall_type;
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

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setVip_code(String vip_code) {
                this.vip_code = vip_code;
            }
        }
    }
}
