/*
 * Builds the per-store sections of an order confirmation list: store name, promotion title and a
 * nested product list. Each section also has rows for coupon, gift, shipping, invoice and buyer
 * message. Each clickable row carries its SPStore as view tag and uses the adapter as click
 * listener. onClick then dispatches by view id to StoreActionListener. The invoice and gift rows
 * appear only when JSON strings on the store switch them on. The coupon text is filled only when
 * hideCoupon is false.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.altaZo.mall.R;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.widget.NoScrollListView;
import com.altaZo.mall.widget.SPArrowRowView;

import app.storage.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class StoreConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<SPStore> stores;
    private Context context;
    /**
     * Fixed in the constructor. It decides coupon row visibility per holder, skips coupon text in
     * bind, and is passed on to OrderProductAdapter.
     */
    private boolean hideCoupon;
    /**
     * Set by setStores and read in the view holder constructor. Holders created earlier keep their
     * setup.
     */
    private boolean couponFirst;
    private LayoutInflater inflater;
    private StoreActionListener listener;

    /**
     * An inner class, so its constructor can read the adapter's context and flags.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder {
        private NoScrollListView productList;
        private TextView storeNameView;
        private TextView promTitleView;
        private SPArrowRowView couponView;
        private SPArrowRowView shippingView;
        private SPArrowRowView freeView;
        private View freeLine;
        private SPArrowRowView invoiceView;
        private SPArrowRowView messageView;
        private View couponLine;

        public StoreViewHolder(View root) {
            super(root);
            productList = (NoScrollListView) root.findViewById(R.id.order_product_layout);
            storeNameView = (TextView) root.findViewById(R.id.store_name_txtv);
            promTitleView = (TextView) root.findViewById(R.id.store_prom_title_tv);
            freeView= (SPArrowRowView) root.findViewById(R.id.order_free_aview);
            freeLine = root.findViewById(R.id.order_free_line);
            couponView = (SPArrowRowView) root.findViewById(R.id.order_coupon_aview);
            couponLine = root.findViewById(R.id.order_coupon_line);
            shippingView = (SPArrowRowView) root.findViewById(R.id.order_seler_shopping_aview);
            invoiceView = (SPArrowRowView) root.findViewById(R.id.order_invoce_aview);
            messageView = (SPArrowRowView) root.findViewById(R.id.order_seler_message_aview);
            // The default hint is set at creation, and onBindViewHolder sets it again whenever the
            // store has no message.
            messageView.setSubText(context.getString(R.string.send_seler_message));

            // hideCoupon has no setter, so this one decision per holder agrees with every later
            // bind.
            if(hideCoupon){
                couponView.setVisibility(View.GONE);
            }
            else if(couponFirst){
                couponLine.setVisibility(View.VISIBLE);
                couponView.setVisibility(View.VISIBLE);
            }
            else{
                couponView.setVisibility(View.VISIBLE);
                couponLine.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Static getters through which onBindViewHolder reaches the holder's private views.
         */
        public static TextView getStoreNameView(StoreViewHolder storeViewHolder){
            return storeViewHolder.storeNameView;
        }
        public static TextView getPromTitleView(StoreViewHolder storeViewHolder){
            return storeViewHolder.promTitleView;
        }
        public static SPArrowRowView getCouponView(StoreViewHolder storeViewHolder){
            return storeViewHolder.couponView;
        }
        public static SPArrowRowView getFreeView(StoreViewHolder storeViewHolder){
            return storeViewHolder.freeView;
        }
        public static SPArrowRowView getShippingView(StoreViewHolder storeViewHolder){
            return storeViewHolder.shippingView;
        }
        public static SPArrowRowView getInvoiceView(StoreViewHolder storeViewHolder){
            return storeViewHolder.invoiceView;
        }
        public static View getFreeLine(StoreViewHolder storeViewHolder){
            return storeViewHolder.freeLine;
        }

        public static SPArrowRowView getMessageView(StoreViewHolder storeViewHolder) {
            return storeViewHolder.messageView;
        }
        public static NoScrollListView getProductList(StoreViewHolder storeViewHolder){
            return storeViewHolder.productList;
        }
    }

    public StoreConfirmAdapter(Context context, StoreActionListener listener, boolean hideCoupon) {
        super();
        this.context = context;
        this.listener = listener;
        this.hideCoupon = hideCoupon;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (stores == null) {
            return 0;
        }
        return stores.size();
    }

    /**
     * A null list is replaced by an empty one, so getItemCount and binding always see a list.
     */
    public void setStores(List<SPStore> list, boolean couponFirst) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.stores = list;
        this.couponFirst = couponFirst;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SPStore store = stores.get(position);
        StoreViewHolder productHolder = (StoreViewHolder) holder;
        StoreViewHolder.getStoreNameView(productHolder).setText(store.getStoreName());

        // An empty promotion title shows a placeholder text instead of leaving the previous
        // store's title.
        if(!StringUtils.isEmpty(store.getPromTitle())){
            StoreViewHolder.getPromTitleView(productHolder).setText(store.getPromTitle());
        }
        else{
            StoreViewHolder.getPromTitleView(productHolder).setText("无");
        }

        // Each clickable row gets this adapter as listener and the store as tag. onClick relies on
        // that tag being an SPStore.
        StoreViewHolder.getCouponView(productHolder).setOnClickListener(this);
        StoreViewHolder.getCouponView(productHolder).setTag(store);
        StoreViewHolder.getFreeView(productHolder).setOnClickListener(this);
        StoreViewHolder.getFreeView(productHolder).setTag(store);
        StoreViewHolder.getShippingView(productHolder).setOnClickListener(this);
        StoreViewHolder.getShippingView(productHolder).setTag(store);

        StoreViewHolder.getInvoiceView(productHolder).setOnClickListener(this);
        StoreViewHolder.getInvoiceView(productHolder).setTag(store);
        // invoice_info is a JSON object. The row shows only when invoice_off's string form is "1",
        // so {"invoice_off":1} and {"invoice_off":"1"} both show it. The subtext is the store's
        // chosen invoice text, or the no-invoice text when that is empty.
        HashMap<String,Object> map = JSON.parseObject(store.getInvoiceInfo(), new TypeReference<HashMap<String,Object>>(){});
        if(map!=null && map.get("invoice_off").toString().equals("1")) {
            if(store.getInvoceAview()!=null&&!store.getInvoceAview().equals("")){
                StoreViewHolder.getInvoiceView(productHolder).setSubText(store.getInvoceAview());
            }else {
                StoreViewHolder.getInvoiceView(productHolder).setSubText("本次不申请发票");
            }
            StoreViewHolder.getInvoiceView(productHolder).setVisibility(View.VISIBLE);
        }
        else {
            StoreViewHolder.getInvoiceView(productHolder).setVisibility(View.GONE);
        }

        // gift is a JSON object. When gift_off's string form is "1", the row and its divider line
        // show, with gift_tip as the subtext; otherwise both are hidden.
        HashMap<String,Object> free = JSON.parseObject(store.getGift(), new TypeReference<HashMap<String,Object>>(){});

        if (free!=null && free.get("gift_off").toString().equals("1")) {
            StoreViewHolder.getFreeView(productHolder).setVisibility(View.VISIBLE);
            StoreViewHolder.getFreeLine(productHolder).setVisibility(View.VISIBLE);
            StoreViewHolder.getFreeView(productHolder).setSubText(free.get("gift_tip").toString());
        }else{
            StoreViewHolder.getFreeView(productHolder).setVisibility(View.GONE);
            StoreViewHolder.getFreeLine(productHolder).setVisibility(View.GONE);
        }

        // When no shipping name is set, the first entry of the shipping area list is parsed as
        // JSON and its plugin name is used. Any exception in that lookup is swallowed, leaving the
        // name null.
        String shipping = store.getshippingName();//为空时取第一条配送方式

        String  shipfee =store.getShipfee();

        try {
            if(shipping==null) {
                JSONObject jsonObject = new JSONObject(store.getshippingAreaListArray().get(0).toString());
                if (jsonObject.has("plugin")){
                    shipping=((JSONObject) jsonObject.get("plugin")).get("name").toString();
                }
            }

        }catch (Exception e){}

        // A name "Express" with fee "10.00" gives "Express(10.00)". Without a name only the fee is
        // shown.
        if(shipping!=null) {
            StoreViewHolder.getShippingView(productHolder).setSubText(shipping+"("+shipfee+")");
        } else {
            StoreViewHolder.getShippingView(productHolder).setSubText(shipfee);
        }

        StoreViewHolder.getMessageView(productHolder).setOnClickListener(this);
        StoreViewHolder.getMessageView(productHolder).setTag(store);

        List<SPProduct> products = store.getStoreProducts();
        // A fresh OrderProductAdapter is built on every bind, so the nested list always matches
        // the bound store.
        OrderProductAdapter adapter = new OrderProductAdapter(context, products, hideCoupon);
        StoreViewHolder.getProductList(productHolder).setAdapter(adapter);
        // The selected coupon's tips win; otherwise the count is shown, e.g. 3 gives "3张可用". A
        // count of zero or less then blanks the text, overriding both.
        if(!hideCoupon) {
            if (store.getSelectedCoupon() != null) {
                StoreViewHolder.getCouponView(productHolder).setSubText(store.getSelectedCoupon().getCoupon_tips());
            } else {
                StoreViewHolder.getCouponView(productHolder).setSubText(store.getCouponNum() + "张可用");
            }
            if(store.getCouponNum() <= 0){
                StoreViewHolder.getCouponView(productHolder).setSubText("");
            }
        }

        // A non-empty buyer message replaces the hint. Otherwise the hint is restored, so recycled
        // rows do not keep the previous store's message.
        if(store.getSelerMessage()!=null&&!store.getSelerMessage().equals("")){
            StoreViewHolder.getMessageView(productHolder).setSubText(store.getSelerMessage());
        }else {
            StoreViewHolder.getMessageView(productHolder).setSubText(context.getString(R.string.send_seler_message));
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks are ignored without a listener or when the tag is not an SPStore. Ids outside the
        // five rows do nothing.
        if(listener==null){
            return ;
        }
        if(!(v.getTag() instanceof  SPStore)){
            return ;
        }
        SPStore store = (SPStore) v.getTag();
        switch (v.getId()){
            case R.id.order_coupon_aview:
                listener.onCouponClick(store);
                break;
            case R.id.order_seler_shopping_aview:
                listener.onShippingClick(store);
                break;
            case R.id.order_free_aview:
                listener.onGiftClick(store);
                break;
            case R.id.order_invoce_aview:
                listener.onInvoiceClick(store);
                break;
            case R.id.order_seler_message_aview:
                listener.onMessageClick(store);
                break;

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(inflater.inflate(R.layout.order_confirm_order_item, null, false));
    }



    public void onPositionSelected(int position){

    }

    /**
     * One callback per clickable row, each given the store that row was bound to.
     */
    public interface StoreActionListener {
        void onCouponClick(SPStore store);
        void onGiftClick(SPStore store);
        void onShippingClick(SPStore store);
        void onInvoiceClick(SPStore store);
        void onMessageClick(SPStore store);
    }

}
