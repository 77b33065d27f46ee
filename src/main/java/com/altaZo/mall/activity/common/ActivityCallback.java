/*
 * Callback contract with two hooks: one receives a text message, the other signals completion.
 */
package com.altaZo.mall.activity.common;

public interface ActivityCallback {

    void onMessage2(String message);
    void onFinished();
    
}
