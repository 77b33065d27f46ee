/*
 * Lists the stores of an order being confirmed, one card per SPStore, with its name, promotion
 * title, products and rows for coupon, gift, shipping, invoice and seller message. setStores
 * replaces the data and redraws. onBindViewHolder fills each card from the store's fields, parses
 * its invoice and gift info as JSON objects and builds a nested product adapter. Each clickable
 * row carries its store in the view tag, and onClick routes a tap by the row's view id to the
 * matching OnStoreActionListener callback. The hideCoupon flag set at construction hides the
 * coupon row and is handed on to the product adapter.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.altaZo.mall.R;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.widget.NoScrollListView;
import com.altaZo.mall.widget.SPArrowRowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.storage.StringUtils;

/**
 * Description 订单确认 下单店铺相关子项
 */
public class OrderStoreAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;

    private LayoutInflater inflater;

    /**
     * Fixed at construction; read both when holders are created and on every bind.
     */
    private boolean hideCoupon = false;

    private boolean couponFirst = false;

    // commit order screen data
    private List<SPStore> stores;

    private OnStoreActionListener listener;

    public OrderStoreAdapter(Context context, OnStoreActionListener listener, boolean hideCoupon) {
        this.context = context;
        this.listener = listener;
        this.hideCoupon = hideCoupon;
        inflater = LayoutInflater.from(context);
    }


    public interface OnStoreActionListener {
        void onGiftClick(SPStore store);
        void onCouponClick(SPStore store);
        void onShippingClick(SPStore store);
        void onMessageClick(SPStore store);
        void onInvoiceClick(SPStore store);
    }

    public void setStores(List<SPStore> stores, boolean couponFirst) {
        // A null list becomes an empty one, so getItemCount then reports no stores.
        this.stores = stores == null ? new ArrayList<SPStore>() : stores;

        this.couponFirst = couponFirst;

        notifyDataSetChanged();
    }

    public void onPositionChanged(int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the inflater does not apply the root element's layout
        // parameters.
        return new StoreViewHolder(inflater.inflate(R.layout.order_confirm_order_item, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final SPStore store = stores.get(position);

        StoreViewHolder storeHolder = (StoreViewHolder) holder;

        storeHolder.storeName.setText(store.getStoreName());
        // A blank promotion title shows 无 rather than leaving the previous card's text in a
        // recycled view.
        if (!StringUtils.isBlank(store.getPromTitle()))
            storeHolder.promTitle.setText(store.getPromTitle());
        else
            storeHolder.promTitle.setText("无");

        // Tags are reset on every bind so a recycled card reports the store now bound to it, not
        // an earlier one.
        storeHolder.couponRow.setOnClickListener(this);
        storeHolder.couponRow.setTag(store);
        storeHolder.giftRow.setOnClickListener(this);
        storeHolder.giftRow.setTag(store);
        storeHolder.shippingRow.setOnClickListener(this);
        storeHolder.shippingRow.setTag(store);
        storeHolder.invoiceRow.setOnClickListener(this);
        storeHolder.invoiceRow.setTag(store);

        // The invoice info string is parsed as a JSON object. The row appears only when its
        // invoice_off value reads "1", showing the store's chosen invoice text or a no-invoice
        // notice.
        HashMap<String, Object> invoiceInfo = JSON.parseObject(store.getInvoiceInfo(), new TypeReference<HashMap<String, Object>>() {
        });
        if (invoiceInfo != null && invoiceInfo.get("invoice_off").toString().equals("1")) {
            if (store.getInvoceAview() != null && !store.getInvoceAview().equals(""))
                storeHolder.invoiceRow.setSubText(store.getInvoceAview());
            else
                storeHolder.invoiceRow.setSubText("本次不申请发票");
            storeHolder.invoiceRow.setVisibility(View.VISIBLE);

        } else {
            storeHolder.invoiceRow.setVisibility(View.GONE);
        }

        // Gifts follow the same pattern: gift_off "1" shows the row and its divider with the
        // gift_tip text, and otherwise both are hidden.
        HashMap<String, Object> gigetInfo = JSON.parseObject(store.getGift(), new TypeReference<HashMap<String, Object>>() {
        });
        if (gigetInfo != null && gigetInfo.get("gift_off").toString().equals("1")) {
            storeHolder.giftRow.setVisibility(View.VISIBLE);
            storeHolder.giftLine.setVisibility(View.VISIBLE);
            storeHolder.giftRow.setSubText(gigetInfo.get("gift_tip").toString());
        } else {
            storeHolder.giftRow.setVisibility(View.GONE);
            storeHolder.giftLine.setVisibility(View.GONE);
        }

        String shiping = store.getshippingName();
        String shipFee = store.getShipfee();
        // Without a shipping name, the name is taken from the plugin object of the first
        // shipping-area entry. Any failure on the way, such as an empty list or a missing key, is
        // caught and leaves it null.
        if (shiping == null) {
            try {
                JSONObject list = new JSONObject(store.getshippingAreaListArray().get(0).toString());

                if (list.has("plugin")) {
                    JSONObject item = (JSONObject) list.get("plugin");
                    shiping = item.get("name").toString();

                }
            } catch (Exception ex) {

            }
        }
        // Example: name "Express" with fee "10" shows "Express(10)"; with no name only the fee is
        // shown.
        if (shiping != null) {
            storeHolder.shippingRow.setSubText(shiping + "(" + shipFee + ")");
        } else {
            storeHolder.shippingRow.setSubText(shipFee);
        }
        storeHolder.messageRow.setOnClickListener(this);
        storeHolder.messageRow.setTag(store);
        List<SPProduct> list = store.getStoreProducts();

        // A new product adapter is built on every bind and also receives hideCoupon.
        OrderProductAdapter storeProductAdapter = new OrderProductAdapter(context, list, this.hideCoupon);
        storeHolder.productList.setAdapter(storeProductAdapter);

        // A selected coupon's tips take priority over the available count, for example "3张可用". A
        // count of zero or less then blanks the text in either case.
        if (!hideCoupon) {
            if (store.getSelectedCoupon() != null) {
                storeHolder.couponRow.setSubText(store.getSelectedCoupon().getCoupon_tips());
            } else {
                storeHolder.couponRow.setSubText(store.getCouponNum() + "张可用");
            }
            if (store.getCouponNum() <= 0)
                storeHolder.couponRow.setSubText("");
        }

        // A missing or empty seller message falls back to the send_seler_message string resource.
        if (store.getSelerMessage() != null && !store.getSelerMessage().equals("")) {
            storeHolder.messageRow.setSubText(store.getSelerMessage());
        } else {
            storeHolder.messageRow.setSubText(context.getString(R.string.send_seler_message));
        }
    }

    @Override
    public int getItemCount() {

        if (stores == null) return 0;

        return stores.size();
    }

    @Override
    public void onClick(View view) {

        if (listener == null) return;

        // A tap is ignored when no listener was given or when the view's tag is not an SPStore.
        if (!(view.getTag() instanceof SPStore))
            return;

        SPStore tag = (SPStore) view.getTag();

        // The row's view id selects the callback; these ids are the same ones StoreViewHolder
        // looks up for each row.
        switch (view.getId()) {
            case R.id.order_seler_shopping_aview:
                listener.onShippingClick(tag);
                break;
            case R.id.order_free_aview:
                listener.onGiftClick(tag);
                break;
            case R.id.order_invoce_aview:
                listener.onInvoiceClick(tag);
                break;
            case R.id.order_coupon_aview:
                listener.onCouponClick(tag);
                break;
            case R.id.order_seler_message_aview:
                listener.onMessageClick(tag);
                break;
            default:
                break;
        }
    }

    private class StoreViewHolder extends RecyclerView.ViewHolder {

        private NoScrollListView productList;

        private TextView storeName;

        private TextView promTitle;

        private SPArrowRowView couponRow;
        private View couponLine;

        private SPArrowRowView giftRow;
        private View giftLine;

        private SPArrowRowView shippingRow;

        private SPArrowRowView invoiceRow;

        private SPArrowRowView messageRow;

        StoreViewHolder(View root) {
            super(root);
            productList = (NoScrollListView) root.findViewById(R.id.order_product_layout);
            storeName = (TextView) root.findViewById(R.id.store_name_txtv);
            promTitle = (TextView) root.findViewById(R.id.store_prom_title_tv);
            giftRow = (SPArrowRowView) root.findViewById(R.id.order_free_aview);
            giftLine = (View) root.findViewById(R.id.order_free_line);

            couponRow = (SPArrowRowView) root.findViewById(R.id.order_coupon_aview);
            couponLine = root.findViewById(R.id.order_coupon_line);

            shippingRow = (SPArrowRowView) root.findViewById(R.id.order_seler_shopping_aview);

            invoiceRow = (SPArrowRowView) root.findViewById(R.id.order_invoce_aview);

            messageRow = (SPArrowRowView) root.findViewById(R.id.order_seler_message_aview);
            // The default message text is set here once and set again on every bind.
            messageRow.setSubText(context.getString(R.string.send_seler_message));

            // With hideCoupon the coupon row stays hidden, while the divider line below is made
            // visible in both branches.
            if (hideCoupon) couponRow.setVisibility(View.GONE);
            // Both branches make the coupon row visible unless hideCoupon is set.
            // couponFirst is read when the holder is created, not on later setStores calls.
            if (couponFirst) {
                couponLine.setVisibility(View.VISIBLE);
                couponRow.setVisibility(hideCoupon ? View.GONE : View.VISIBLE);
            } else {
                couponRow.setVisibility(hideCoupon ? View.GONE : View.VISIBLE);
                couponLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
