/*
 * Keeps one shared count of items in the shopping cart and refreshes it from server replies.
 * getInstance creates the single instance on its first call and keeps the Context given then. The
 * two update methods send the change through CartRequests. On success they read the reply as an
 * integer into cartCount, hand that number to the caller's callback, then broadcast a cart-change
 * intent. Errors go straight through to the caller's error callback.
 */
package com.altaZo.mall.global;

import android.content.Context;
import android.content.Intent;

import callback.ErrorCallback;
import callback.SuccessCallback;
import request.CartRequests;

/**
 * Class: 购物车上商品数量管理
 */

public class CartCountManager {
    private Context context;
    private int cartCount;

    /**
     * Created by the first getInstance call and reused on every later call.
     */
    private static CartCountManager instance;

    public static CartCountManager getInstance(Context context) {
        if (instance == null) {
            instance = new CartCountManager();
            // Only the first caller's context is stored. Later getInstance calls ignore their
            // argument, and every later request and broadcast uses this one.
            instance.context = context;
            LyApplicationLike baseApplicationLike = LyApplicationLike.getInstance();
            if(baseApplicationLike.isLogined()){//如果已经登录才需要刷新
                instance.clearCount();
            }
        }

        return instance;
    }

    public void clearCount(){
        cartCount = 0;
    }


    public void updateGoodsNum(String cart_id, int member_id, int num, final SuccessCallback successCallback, final ErrorCallback errorCallback) {

        CartRequests.updateGoodsNum(cart_id, member_id, num, context, new SuccessCallback() {
            @Override
            public void onSuccess(String key, Object object) {
                if (object != null) {
                    // The reply is read through its toString, so a reply of "3" sets cartCount to
                    // 3. A reply that is not numeric throws NumberFormatException inside this
                    // callback.
                    cartCount = (int) (Integer.valueOf(object.toString()));
                    if (successCallback != null) {
                        // The caller gets the parsed int, not the raw reply object.
                        successCallback.onSuccess(key, cartCount);
                    }
                    if (context != null) {
                        // Sent after cartCount is updated, so any receiver calling getCartCount
                        // sees the new value.
                        context.sendBroadcast(new Intent("com.tpshop.mall.shoprcart_change"));
                    }
                }
            }
        }, new ErrorCallback(errorCallback != null ? errorCallback.getSource() : null) {

            // A null success object runs neither callback. The wrapper takes its source from the
            // caller's error callback, or null when none was given.
            @Override
            public void onError(String key, int code) {
                if (errorCallback != null) {
                    errorCallback.onError(key, code);
                }
            }
        });
    }


    /**
     * Follows the same flow as updateGoodsNum but sends member id, cart id, num and reset to a
     * different request.
     */
    public void updateGoodsNumByCartId(String member_id, String cart_id,int num,int reset, final SuccessCallback successCallback, final ErrorCallback errorCallback) {

        CartRequests.updateGoodsNumByCartId(member_id, cart_id, num,reset,context, new SuccessCallback() {
            @Override
            public void onSuccess(String key, Object object) {
                if (object != null) {
                    cartCount = (int) (Integer.valueOf(object.toString()));
                    if (successCallback != null) {
                        successCallback.onSuccess(key, cartCount);
                    }
                    if (context != null) {
                        context.sendBroadcast(new Intent("com.tpshop.mall.shoprcart_change"));
                    }
                }
            }
        }, new ErrorCallback(errorCallback != null ? errorCallback.getSource() : null) {

            @Override
            public void onError(String key, int code) {
                if (errorCallback != null) {
                    errorCallback.onError(key, code);
                }
            }
        });
    }



    /**
     * Does the same as clearCount: sets the count to zero without sending a broadcast.
     */
    public void resetCount(){
        clearCount();
    }

    public int getCartCount() {
        return cartCount;
    }

    /**
     * Overwrites the count directly, with no request and no broadcast.
     */
    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

}
