/*
 * Plain data holder for withdrawal settings: a user balance plus one configuration block of type
 * ZfbConfigBean and one of type BankcardConfigBean. Both blocks carry tip, mini_amount,
 * is_integer, explain and a list of TaxfeeConfigBean entries; only the bank block has banks_list,
 * and only the Zfb block has zfb_sys, bind_text and authInfo. No method computes anything: each
 * member returns or stores a field, and object fields that were never set stay null.
 */
package com.altaZo.mall.entity;

import java.util.List;

public class GetMoneyBean {

    /**
     * Held as an int, so the balance has no fractional part; no units or conversion are applied
     * here.
     */
    private int users_amount;
    private ZfbConfigBean zfb_config;
    /**
     * zfb_config and bankcard_config have getters but no setters in this class, so they are
     * populated only by writing the fields directly, for example by reflection.
     */
    private BankcardConfigBean bankcard_config;

    public int getUsers_amount() {
        return users_amount;
    }

    public void setUsers_amount(int users_amount) {
        this.users_amount = users_amount;
    }

    public ZfbConfigBean getZfb_config() {
        return zfb_config;
    }

    public BankcardConfigBean getBankcard_config() {
        return bankcard_config;
    }

    /**
     * One fee entry holding a double taxfee alongside the long e and the int s, all read-only
     * here; no method combines them or checks how they relate.
     */
    public static class TaxfeeConfigBean {

        private double taxfee;
        private long e;
        private int s;

        public int getS() {
            return s;
        }

        public long getE() {
            return e;
        }

        public double getTaxfee() {
            return taxfee;
        }
    }

    public static class ZfbConfigBean {

        private ZfbSysBean zfb_sys;
        private String bind_text;
        private String authInfo;
        /**
         * Getters hand back the same list instances that were stored, with no copy, so changes
         * made through a returned list show up in this object.
         */
        private List<String> explain;
        /**
         * is_integer is an int rather than a boolean; this class attaches no meaning to any
         * particular value.
         */
        private int is_integer;
        private int mini_amount;
        private String tip;
        private List<TaxfeeConfigBean> taxfee_config;

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public int getMini_amount() {
            return mini_amount;
        }

        public void setMini_amount(int mini_amount) {
            this.mini_amount = mini_amount;
        }

        public int getIs_integer() {
            return is_integer;
        }

        public void setIs_integer(int is_integer) {
            this.is_integer = is_integer;
        }

        public String getBind_text() {
            return bind_text;
        }

        public void setBind_text(String bind_text) {
            this.bind_text = bind_text;
        }

        public ZfbSysBean getZfb_sys() {
            return zfb_sys;
        }

        public void setZfb_sys(ZfbSysBean zfb_sys) {
            this.zfb_sys = zfb_sys;
        }

        public String getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(String authInfo) {
            this.authInfo = authInfo;
        }

        public List<String> getExplain() {
            return explain;
        }

        public void setExplain(List<String> explain) {
            this.explain = explain;
        }

        public List<TaxfeeConfigBean> getTaxfee_config() {
            return taxfee_config;
        }

        public void setTaxfee_config(List<TaxfeeConfigBean> taxfee_config) {
            this.taxfee_config = taxfee_config;
        }

        /**
         * Account details attached to the Zfb block; avatar and nick_name are read-only, while
         * type, name and identity also have setters.
         */
        public static class ZfbSysBean {

            private String avatar;
            private String nick_name;
            private String type;
            private String name;
            private String identity;

            public String getAvatar() {
                return avatar;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIdentity() {
                return identity;
            }

            public void setIdentity(String identity) {
                this.identity = identity;
            }
        }
    }

    /**
     * Holds its own tip, minimum, flag, explain list and fee list, separate from the Zfb block, so
     * these values can differ between the two blocks.
     */
    public static class BankcardConfigBean {

        private String tip;
        private int mini_amount;
        private int is_integer;
        private List<String> explain;
        private List<TaxfeeConfigBean> taxfee_config;
        /**
         * banks_list is a list of plain strings; nothing here validates entries or removes
         * duplicates.
         */
        private List<String> banks_list;

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public int getMini_amount() {
            return mini_amount;
        }

        public void setMini_amount(int mini_amount) {
            this.mini_amount = mini_amount;
        }

        public int getIs_integer() {
            return is_integer;
        }

        public void setIs_integer(int is_integer) {
            this.is_integer = is_integer;
        }

        public List<String> getExplain() {
            return explain;
        }

        public void setExplain(List<String> explain) {
            this.explain = explain;
        }

        public List<TaxfeeConfigBean> getTaxfee_config() {
            return taxfee_config;
        }

        public void setTaxfee_config(List<TaxfeeConfigBean> taxfee_config) {
            this.taxfee_config = taxfee_config;
        }

        public List<String> getBanks_list() {
            return banks_list;
        }

        public void setBanks_list(List<String> banks_list) {
            this.banks_list = banks_list;
        }
    }
}
