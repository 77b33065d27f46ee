/*
 * Plain holder for the store consumption code's status reply, read and written through getters and
 * setters that check nothing.
 */
package com.altaZo.mall.model.code;

import java.io.Serializable;

/**
 * The state of the store consumption code as its status URL reports it: -1 expired (the code is
 * made again), 0 waiting, 1 scanned; msg is the text shown to the user.
 */
public class StoreStatusBean implements Serializable {

    /**
     * Only -1, 0 and 1 carry meaning, but the setter stores any int as given.
     */
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
