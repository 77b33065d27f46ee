/*
 * Renders SPOrder cards in a RecyclerView and turns every tap into a Message on the screen's
 * Handler, where all the real work happens. Which buttons show is read from the order's button
 * JSON, parsed into SPButtom on every bind; the same flags also choose the status text. Product
 * rows are inflated anew into a LinearLayout on each bind. The totals line combines the product
 * count, the order amount and the shipping price.
 */
package adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.order.SPButtom;
import com.altaZo.mall.model.order.SPOrder;
import com.altaZo.mall.model.shop.SPStore;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import rd.JsonConverter;
import util.OrderStatusHelper;

/**
 * One card per order: store, status, products, totals and the action buttons the server allows.
 * Every action goes to the screen's Handler (what = action code, obj = the order; 140 carries the
 * store id): 11 detail, 140 store, 669 pay, 666 cancel (asks first), 703 confirm receipt,
 * 667 after-sale, 706 apply for an invoice, 704 view the invoice, 701 contact the store.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.Holder> {

    private final Context context;
    private final Handler handler;
    /**
     * Starts empty so that binding and counting work before setOrders is ever called.
     */
    private List<SPOrder> orders = new ArrayList<>();

    public OrderListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setOrders(List<SPOrder> orders) {
        this.orders = orders == null ? new ArrayList<SPOrder>() : orders;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false));
    }

    /**
     * obtainMessage takes a pooled Message; sendMessage queues it on the handler's thread, so
     * handling runs after the click returns.
     */
    private void send(int what, Object obj) {
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }

    /**
     * The listener is set even when the button is hidden; GONE just keeps it from being tapped.
     */
    private void bindButton(TextView button, boolean shown, final int what, final SPOrder order) {
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(what, order);
            }
        });
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SPOrder order = orders.get(position);
        final SPStore store = order.getStore();
        holder.storeText.setText(store == null || store.getStoreName() == null ? "" : store.getStoreName());
        holder.storeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store id comes from the nested store when there is one, otherwise from the
                // order. It is sent as text, while every other message carries the SPOrder itself.
                send(140, String.valueOf(store != null ? store.getStoreId() : order.getStoreId()));
            }
        });
        // If this parse yields null, every flag below is false and all those buttons are hidden.
        SPButtom buttom = JsonConverter.toObject(order.getButtomObject(), SPButtom.class);
        boolean pay = buttom != null && buttom.getPayBtn() == 1;
        boolean cancel = buttom != null && buttom.getCancelBtn() == 1;
        boolean receive = buttom != null && buttom.getReceiveBtn() == 1;
        boolean comment = buttom != null && buttom.getCommentBtn() == 1;
        boolean ret = buttom != null && buttom.getReturnBtn() == 1;
        // The first match wins in the order pay, receive, comment, then pay_status 1. For example,
        // an order with both receive and comment set shows "待收货"; with no match the text is "".
        holder.statusText.setText(pay ? "待付款" : receive ? "待收货" : comment ? "待评价"
                : order.getPayStatus() == 1 ? "已付款" : "");

        // A recycled card still holds the rows of its previous order, so they must be removed
        // before adding new ones.
        holder.productLayout.removeAllViews();
        List<SPProduct> products = order.getProducts();
        if (products != null) {
            for (SPProduct product : products) {
                View row = LayoutInflater.from(context).inflate(R.layout.order_list_product_item, holder.productLayout, false);
                ImageView image = row.findViewById(R.id.order_product_img);
                ((TextView) row.findViewById(R.id.order_product_name_txtv)).setText(product.getGoodsName());
                ((TextView) row.findViewById(R.id.order_product_spec_txtv)).setText(
                        product.getSpecKeyName() == null ? "" : product.getSpecKeyName());
                ((TextView) row.findViewById(R.id.order_product_price_txtv)).setText("¥" + product.getGoodsPrice());
                ((TextView) row.findViewById(R.id.order_product_count_txtv)).setText("x" + product.getGoodsNum());
                // Each picture URL is built from the goods id at 200 by 200.
                String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 200, 200, product.getGoodsID());
                Glide.with(context).load(url).placeholder(R.drawable.icon_product_null).into(image);
                holder.productLayout.addView(row);
            }
        }
        // A null or empty product list gives 0 without consulting OrderStatusHelper.
        int count = products == null || products.isEmpty() ? 0 : OrderStatusHelper.getProductCount(order);
        // For example, count 2, amount 99 and a null shipping price give "共2件商品 合计:¥99 (含运费¥0)".
        holder.totalText.setText("共" + count + "件商品 合计:¥" + order.getOrderAmount()
                + " (含运费¥" + (order.getShippingPrice() == null ? "0" : order.getShippingPrice()) + ")");

        bindButton(holder.payButton, pay, 669, order);
        bindButton(holder.cancelButton, cancel, 666, order);
        bindButton(holder.receiveButton, receive, 703, order);
        bindButton(holder.returnButton, ret, 667, order);
        // An invoice counts as issued only when the invoice text starts with "{"; any other
        // non-empty text still offers to apply for one.
        boolean hasInvoice = !StringUtils.isEmpty(order.getInvoiceInfo()) && order.getInvoiceInfo().startsWith("{");
        // The button shows only for paid orders (pay_status 1). It sends 704 when an invoice
        // exists and 706 otherwise.
        bindButton(holder.invoiceButton, order.getPayStatus() == 1, hasInvoice ? 704 : 706, order);
        holder.invoiceButton.setText(hasInvoice ? "查看发票" : "申请发票");
        // Contact is shown on every card, whatever the button flags say.
        bindButton(holder.contactButton, true, 701, order);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(11, order);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * The card's views are looked up once per inflated card and reused on every rebind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView storeText;
        TextView statusText;
        LinearLayout productLayout;
        TextView totalText;
        TextView payButton;
        TextView cancelButton;
        TextView receiveButton;
        TextView returnButton;
        TextView invoiceButton;
        TextView contactButton;

        Holder(View view) {
            super(view);
            storeText = view.findViewById(R.id.order_store_name_txtv);
            statusText = view.findViewById(R.id.order_status_txtv);
            productLayout = view.findViewById(R.id.order_product_layout);
            totalText = view.findViewById(R.id.order_total_txtv);
            payButton = view.findViewById(R.id.order_pay_btn);
            cancelButton = view.findViewById(R.id.order_cancel_btn);
            receiveButton = view.findViewById(R.id.order_receive_btn);
            returnButton = view.findViewById(R.id.order_return_btn);
            invoiceButton = view.findViewById(R.id.order_invoice_btn);
            contactButton = view.findViewById(R.id.order_contact_btn);
        }
    }
}
