/*
 * Fetches a page of the product list through ProductApi and passes the resulting list to the
 * caller's Handler as a message, so the handler's thread does the UI work. On failure the error
 * text is shown as a toast and nothing is sent to the handler.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import callback.ErrorCallback;

import callback.SuccessCallback;

import api.ProductApi;

import java.util.List;

public class ProductLoader {
    private Context context;
    private Handler handler;

    public ProductLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * msgType becomes Message.what, which lets one handler tell several requests apart.
     */
    public void requestList(int page, int msgType) {
        ProductApi.getProductList(page, new SuccessCallback() {
            @Override
            public void onSuccess(String result, Object value) {
                // A null value sends no message, so the handler gets nothing for that request.
                if (value != null) {
                    List models = (List) value;

                    Message message = handler.obtainMessage(msgType);
                    message.obj = models;
                    handler.sendMessage(message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int type) {
                ToastUtils.showToast(context, msg);
            }
        });
    }

    /**
     * Behaves like requestList(0, 1): it asks for page 0 and sets what to 1.
     */
    public void requestDefaultList() {
        ProductApi.getProductList(0, new SuccessCallback() {
            @Override
            public void onSuccess(String result, Object value) {
                if (value != null) {
                    List models = (List) value;

                    Message message = handler.obtainMessage(1);
                    message.obj = models;
                    handler.sendMessage(message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int type) {
                ToastUtils.showToast(context, msg);
            }
        });
    }
}
