/*
 * Binds SPServiceCommentList orders to rows showing store name and order number, each with a
 * button that passes the order id to the listener. setData replaces the list and redraws it. Every
 * bind sets the button listener again, so a recycled row always reports the order it now shows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.shop.SPServiceCommentList;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务评价: the orders whose service (store, delivery) can be rated. The button hands the order id
 * to the listener, which opens the evaluation screen for that order.
 */
public class ServiceCommentAdapter extends RecyclerView.Adapter<ServiceCommentAdapter.OrderHolder> {

    private Context context;
    private OnOrderClickListener listener;
    private List<SPServiceCommentList> orders = new ArrayList<>();

    public ServiceCommentAdapter(Context context, OnOrderClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<SPServiceCommentList> orders) {
        // A null list becomes empty, so getItemCount and get never see null. The caller's list is
        // kept by reference.
        this.orders = orders == null ? new ArrayList<SPServiceCommentList>() : orders;
        notifyDataSetChanged();
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_service_comment, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        final SPServiceCommentList order = orders.get(position);
        holder.storeText.setText(order.getStoreName());
        holder.orderSnText.setText("订单编号：" + order.getOrderSn());
        // Only the button takes the tap; the rest of the row has no click listener here.
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the id is passed; the listener must load anything else about the order
                    // itself.
                    listener.onOrderClick(order.getOrderId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current list, which setData keeps non-null.
        return orders.size();
    }

    static class OrderHolder extends RecyclerView.ViewHolder {
        TextView storeText;
        TextView orderSnText;
        Button commentButton;

        OrderHolder(View itemView) {
            super(itemView);
            storeText = (TextView) itemView.findViewById(R.id.tv_service_comment_store);
            orderSnText = (TextView) itemView.findViewById(R.id.tv_service_comment_sn);
            commentButton = (Button) itemView.findViewById(R.id.btn_service_comment);
        }
    }

    public interface OnOrderClickListener {
        void onOrderClick(String orderId);
    }
}
