/*
 * Holds the button flags of one order, filled through the key pairs below and read via int
 * getters. Each flag is a plain int, and a key missing from the reply leaves its flag at 0, so
 * that button is not shown.
 */
package com.altaZo.mall.model.order;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * Which action buttons an order of the order list shows (1 shows the button).
 */
public class SPButtom implements Serializable, SPModel {

    private int payBtn;
    private int cancelBtn;
    private int receiveBtn;
    private int commentBtn;
    private int shippingBtn;
    private int returnBtn;

    public int getPayBtn() {
        return payBtn;
    }

    public int getCancelBtn() {
        return cancelBtn;
    }

    public int getReceiveBtn() {
        return receiveBtn;
    }

    public int getCommentBtn() {
        return commentBtn;
    }

    public int getShippingBtn() {
        return shippingBtn;
    }

    public int getReturnBtn() {
        return returnBtn;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Each pair maps a field to its snake-case key; adding a button needs a field, a getter
        // and a pair here.
        return new String[] {
                "payBtn", "pay_btn",
                "cancelBtn", "cancel_btn",
                "receiveBtn", "receive_btn",
                "commentBtn", "comment_btn",
                "shippingBtn", "shipping_btn",
                "returnBtn", "return_btn",
        };
    }
}
