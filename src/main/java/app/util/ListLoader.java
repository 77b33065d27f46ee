/*
 * Fetches list data through ApplyHelper and hands each successful result to the given Handler as a
 * Message whose obj is the returned List. Failures go to ErrorHandler as a user-visible error
 * instead of reaching the handler. The message's what code tells the handler which request
 * finished.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import callback.ErrorCallback;
import callback.SuccessCallback;
import app.shop.ApplyHelper;

import java.util.List;

public class ListLoader {
    private Context context;
    private Handler handler;

    public ListLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void loadAll() {

        // Requests version "0" and always tags the result with what = 1.
        ApplyHelper.requestList("0", context, new SuccessCallback() {
            @Override
            public void onSuccess(String code, Object obj) {
                List items = (List) obj;
                Message msg = handler.obtainMessage(1);
                msg.obj = items;
                handler.sendMessage(msg);
            }
        }, new ErrorCallback() {

            @Override
            public void onError(String error, int errorNo) {
                ErrorHandler.showError(context, error);
            }
        });
    }

    public void loadPage(final String version, final int page) {

        ApplyHelper.requestList(version, context, new SuccessCallback() {

            @Override
            public void onSuccess(String code, Object obj) {
                List items = (List) obj;
                // Uses the page number as the what code, so a call with page 1 produces the same
                // what as loadAll.
                Message msg = handler.obtainMessage(page);
                msg.obj = items;
                handler.sendMessage(msg);
            }
        }, new ErrorCallback() {

            @Override
            public void onError(String error, int errorNo) {
                ErrorHandler.showError(context, error);
            }
        });
    }

}
