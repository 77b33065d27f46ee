/*
 * Models a withdrawal query response whose ResultBean carries two lists: typemenu, a list of text
 * and type pairs, and withdrawals_log, the withdrawal records. Each record keeps bank, amount,
 * fee, time, remark and status values as strings, plus a list of LampBean items with a key, a name
 * and a lamp_status. Every member is a plain getter or setter with no conversion or validation, so
 * numeric-looking values such as money and taxfee stay strings and callers do any parsing.
 */
package com.altaZo.mall.model.person;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope for withdrawal data with msg, status and a result. This class, ResultBean,
 * WithdrawalsLogBean, LampBean and TypemenuBean implement Serializable. An unset status reads 0.
 */
public class WithDrawQueryBean implements Serializable {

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
     * None of these Serializable classes declares a serialVersionUID, so Java derives one from the
     * class shape; adding, removing or retyping a field stops earlier serialized instances from
     * deserializing.
     */
    public static class ResultBean implements Serializable {

        /**
         * Both lists are null until set, so an absent typemenu or withdrawals_log must be handled
         * by callers.
         */
        private List<TypemenuBean> typemenu;
        private List<WithdrawalsLogBean> withdrawals_log;

        public List<TypemenuBean> getTypemenu() {
            return typemenu;
        }

        public List<WithdrawalsLogBean> getWithdrawals_log() {
            return withdrawals_log;
        }

        public void setTypemenu(List<TypemenuBean> typemenu) {
            this.typemenu = typemenu;
        }

        public void setWithdrawals_log(List<WithdrawalsLogBean> withdrawals_log) {
            this.withdrawals_log = withdrawals_log;
        }

        /**
         * One withdrawal record; every scalar is a String, including money and taxfee, so
         * arithmetic needs explicit parsing by the caller.
         */
        public static class WithdrawalsLogBean implements Serializable {

            private String bank_card;
            private String bank_name;
            private String color;
            private String create_time;
            private String id;
            /**
             * Per-record list of LampBean items, each with its own lamp_status separate from the
             * record's status.
             */
            private List<LampBean> lamp;
            private String money;
            private String realname;
            private String remark;
            /**
             * This status is a String on each record, separate from the int status of the outer
             * WithDrawQueryBean envelope.
             */
            private String status;
            private String taxfee;

            public String getBank_card() {
                return bank_card;
            }

            public String getBank_name() {
                return bank_name;
            }

            public String getColor() {
                return color;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getId() {
                return id;
            }

            public List<LampBean> getLamp() {
                return lamp;
            }

            public String getMoney() {
                return money;
            }

            public String getRealname() {
                return realname;
            }

            public String getRemark() {
                return remark;
            }

            public String getStatus() {
                return status;
            }

            public String getTaxfee() {
                return taxfee;
            }

            public void setBank_card(String bank_card) {
                this.bank_card = bank_card;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLamp(List<LampBean> lamp) {
                this.lamp = lamp;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTaxfee(String taxfee) {
                this.taxfee = taxfee;
            }

            /**
             * Item of a record's lamp list: an identifying key, a display name and a lamp_status
             * string.
             */
            public static class LampBean implements Serializable {

                private String key;
                private String lamp_status;
                private String name;

                public String getKey() {
                    return key;
                }

                public String getLamp_status() {
                    return lamp_status;
                }

                public String getName() {
                    return name;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setLamp_status(String lamp_status) {
                    this.lamp_status = lamp_status;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * Menu entry pairing display text with a type string; both are stored as given, with no
         * validation of allowed values.
         */
        public static class TypemenuBean implements Serializable {

            private String text;
            private String type;

            public String getText() {
                return text;
            }

            public String getType() {
                return type;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
