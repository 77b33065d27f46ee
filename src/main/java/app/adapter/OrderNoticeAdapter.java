/*
 * Overrides the SystemNoticeAdapter click hook so a message row that carries an order id sends
 * what-code 11 to the shared handler. The message carries a new SPOrder built from that id.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.altaZo.mall.model.SPMessageListData;
import com.altaZo.mall.model.order.SPOrder;

import app.storage.StringUtils;

/**
 * 订单消息: laid out like the system notices; a tap posts message 11 with the message's order to
 * the handler, which opens the order detail.
 */
public class OrderNoticeAdapter extends SystemNoticeAdapter {

    public OrderNoticeAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected void bindClick(NoticeHolder holder, final SPMessageListData data) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run at tap time. A row with no handler, no data or no order id is
                // still clickable but does nothing.
                if (handler == null || data == null || StringUtils.isEmpty(data.getMessageDataOrderId())) {
                    return;
                }
                // Only the order id is filled in; the other constructor arguments are null and
                // false.
                SPOrder order = new SPOrder(data.getMessageDataOrderId(), null, null, false);
                // obtainMessage takes a pooled Message already targeted at this handler.
                Message msg = handler.obtainMessage(11);
                msg.obj = order;
                handler.sendMessage(msg);
            }
        });
    }
}
