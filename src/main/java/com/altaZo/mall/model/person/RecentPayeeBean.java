/*
 * Wraps a response made of a message, an integer status and a list of entries. Each entry holds a
 * bank card, a real name and a bank name as strings. All values pass through setters and getters
 * unchanged, with no checks.
 */
package com.altaZo.mall.model.person;

import java.io.Serializable;
import java.util.List;

public class RecentPayeeBean implements Serializable {


    private String msg;
    /**
     * Defaults to 0, and result stays null until set, so readers should not assume a list is
     * present.
     */
    private int status;
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Stores the given list itself, not a copy, so later changes made by the caller show through
     * getResult.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ResultBean implements  Serializable{
        private String bank_card;
        private String realname;
        private  String bank_name;

        public String getBank_card() {
            return bank_card;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getRealname() {
            return realname;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
