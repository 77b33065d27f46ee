/*
 * Reuses OrderNoticeAdapter unchanged, so logistics messages bind and open their order exactly
 * like order messages.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;

/**
 * 物流消息: shown like the order notices; a tap opens the order the shipment belongs to.
 */
public class LogisticsNoticeAdapter extends OrderNoticeAdapter {

    public LogisticsNoticeAdapter(Context context, Handler handler) {
        super(context, handler);
    }
}
