/*
 * Renders a shopping cart grouped by store in a sectioned RecyclerView. Each store is a section: a
 * header with logo, name, a store checkbox and an optional store promotion, then one row per
 * product, with no footer. The adapter does not change cart data itself. Every tap on a checkbox,
 * quantity button, image, count field, store or promotion is forwarded to the CartActionListener,
 * together with the product or store and, where needed, the section index. setStores installs the
 * store list and redraws, and getSelectedCount sums quantities over that same list.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.model.AdvertInfo;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.widget.RoundTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import app.util.AppUtils;
import app.util.ToastUtils;
import app.storage.StringUtils;

public class ShopCartAdapter extends SectionedRecyclerViewAdapter<ShopCartAdapter.StoreHeaderHolder,
        ShopCartAdapter.ProductHolder, ShopCartAdapter.CartFooterHolder> {

    /**
     * Replaced wholesale by setStores; a section index is a store index, and a row index is a
     * product index within that store.
     */
    private List<SPStore> storeList;
    private Context context;
    /**
     * May be null; each click handler checks it before calling.
     */
    private CartActionListener listener;

    /**
     * Callbacks receive the product or store plus, where relevant, the requested new state and the
     * section index; applying the change and refreshing the adapter is left to the implementer.
     */
    public interface CartActionListener {

        void onSelectChanged(SPProduct product, boolean selected, int group);
        void onProductLongClick(SPProduct product);
        void onMinusClick(SPProduct product, boolean selected, int group);
        void onPlusClick(SPProduct product, boolean selected, int group);
        void onProductImageClick(SPProduct product);
        void onStoreCheckClick(SPStore store);
        void onStoreClick(SPStore store);
        void onCountClick(SPProduct product, int group);
        void onStoreAdvertClick(AdvertInfo advert);
        void onAdvertClick(AdvertInfo advert);
    }

    public ShopCartAdapter(Context context, CartActionListener listener){
        this.context = context;
        this.listener = listener;
    }

    public List<SPStore> getStoreList() {
        return storeList;
    }

    /**
     * Counts units, not lines: only products flagged "1" contribute, each with its goodsNum, so
     * two selected lines with quantities 2 and 3 give 5.
     */
    public int getSelectedCount(){
        int count = 0;
        for(int i = 0 ; i < storeList.size() ; i ++){
            for(SPProduct product : storeList.get(i).getStoreProducts()){
                if(product.getSelected().equals("1")){
                    count += product.getGoodsNum();
                }
            }
        }
        return count;
    }

    @Override
    public void onBindItemViewHolder(ProductHolder holder, final int group, int child) {
        final SPProduct product = storeList.get(group).getStoreProducts().get(child);

        String specKeyName = "";
        // An empty spec key falls back to a fixed "none" spec label.
        if(StringUtils.isEmpty(product.getSpecKeyName())){
            specKeyName = "规格:无";
        }else{
            specKeyName = product.getSpecKeyName();
        }
        int goodsNum = product.getGoodsNum();
        int productCount = product.getStoreCount();

        // Kept for the plus button's limit check when it is clicked.
        int max_goods_num = product.getMax_goods_num();
        String activityMark = product.getActivityMark();
        // The label is hidden first and shown only when the activity mark asks for it, so a
        // recycled row does not keep a stale label.
        holder.productLabel.setVisibility(View.GONE);
        // noteText is JSON with "text" and "textcolor". textcolor goes to Color.parseColor as is,
        // so it must carry its own '#', unlike bg_color below.
        if(product.getNoteText() != null){
            HashMap map = JSON.parseObject(product.getNoteText().toString(), new TypeReference<HashMap<String, String>>() {});
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(AppUtils.getStringValue(map,"text"));
            holder.dateView.setTextColor(Color.parseColor(AppUtils.getStringValue(map,"textcolor")));
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(activityMark)){
            HashMap map = JSON.parseObject(activityMark, new TypeReference<HashMap<String, Object>>() {});
            // is_show is compared as a string, so both a numeric 1 and "1" in the JSON enable the
            // label.
            if ("1".equals(String.valueOf(map.get("is_show")))){
                String title = map.get("title").toString();
                holder.productLabel.setText(title);
                holder.productLabel.setBackgroundColor(Color.parseColor("#" + map.get("bg_color").toString()));
                holder.productLabel.setVisibility(View.VISIBLE);
                // full-width spaces keep the name clear of the label drawn over its start
                String content = "  ";
                // For a two-character title, the name gets two plain spaces and two full-width
                // spaces in front.
                for (int i = 0; i < title.length(); i++) {
                    content += "　";
                }
                holder.nameView.setText(content + product.getGoodsName());
            } else {
                holder.nameView.setText(product.getGoodsName());
            }
        }else{
            holder.nameView.setText(product.getGoodsName());
        }

        holder.specView.setText(specKeyName);
        holder.weightView.setText(product.getItemWeight());
        holder.priceView.setText("¥" + product.getMemberGoodsPrice());

        // A struck-through list price appears only when a tag price exists and differs from the
        // member price. For example, member 89 and tag 99 shows ¥99 struck through; equal prices
        // or no tag price blank the view.
        if(product.getTagsPrice() != null){
            if(!product.getMemberGoodsPrice().equals(product.getTagsPrice())){
                holder.marketPriceView.setText("¥" + product.getTagsPrice());
                // setFlags replaces every paint flag with strike-through plus anti-aliasing.
                holder.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }else{
                holder.marketPriceView.setText("");
            }
        }else{
            holder.marketPriceView.setText("");
        }


        holder.countEdit.setText(String.valueOf(goodsNum));
        // The checkbox image is redrawn from the product's "1" flag on every bind.
        if(product.getSelected().equals("1")){
            holder.checkButton.setBackgroundResource(R.drawable.icon_checked);
        }else{
            holder.checkButton.setBackgroundResource(R.drawable.icon_checkno);
        }
        String imageUrl = "";
        // The original image is preferred, with the thumbnail URL as fallback.
        if(StringUtils.isEmpty(product.getOriginalImg())){
            imageUrl = product.getImageThumlUrl();
        }else{
            imageUrl = product.getOriginalImg();
        }
        Glide.with(context).load(imageUrl)
                .asBitmap().centerCrop()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.imageView);

        // Stock below 1 shows the out-of-stock image over the product.
        if(productCount < 1){
            holder.noGoodsImage.setVisibility(View.VISIBLE);
        }else{
            holder.noGoodsImage.setVisibility(View.GONE);
        }

        // A button's selected state marks a limit: minus is selected at quantity 1 or less, and
        // plus is selected when stock does not exceed quantity. For example, quantity 1 with stock
        // 5 selects minus only, quantity 3 with stock 3 selects plus only, and quantity 2 with
        // stock 5 selects neither.
        if(goodsNum <= 1){
            holder.minusButton.setSelected(true);
            holder.plusButton.setSelected(productCount <= goodsNum);
        }else{
            if(productCount <= goodsNum){
                holder.minusButton.setSelected(false);
                holder.plusButton.setSelected(true);
            }else{
                holder.minusButton.setSelected(false);
                holder.plusButton.setSelected(false);
            }
        }

        // The product promotion row needs both a name and a title; if either is empty it is
        // hidden.
        if(StringUtils.isEmpty(product.getAdName()) || StringUtils.isEmpty(product.getAdTitle())){
            holder.activityLayout.setVisibility(View.GONE);
        }else{
            holder.activityLabelView.setText(product.getAdTitle());
            holder.activityTextView.setText(product.getAdName());
            holder.activityLayout.setVisibility(View.VISIBLE);
            holder.activityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        AdvertInfo info = new AdvertInfo();
                        info.setName(product.getAdName());
                        info.setLink(product.getAdLink());
                        // The media type arrives as a string and is parsed to the int type that
                        // AdvertInfo takes.
                        info.setType(Integer.parseInt(product.getMediaType()));
                        listener.onAdvertClick(info);
                    }
                }
            });
        }

        holder.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the toggled value, not the current one: a product flagged "1" reports
                // false.
                boolean selected = !product.getSelected().equals("1");
                if(listener != null){
                    listener.onSelectChanged(product, selected, group);
                }
            }
        });

        holder.checkLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(listener != null){
                    listener.onProductLongClick(product);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The boolean is true when the button is not in its limit state as set above.
                    listener.onMinusClick(product, !v.isSelected() , group);
                }
            }
        });

        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase limit uses the product's quantity at click time. With max 5 and
                // quantity 5, 6 > 5 shows a toast and the listener is not called.
                if ((product.getGoodsNum() + 1) > max_goods_num) {
                    ToastUtils.showToast(context,"商品数量不能大于"+max_goods_num);
                    return;
                }
                if(listener != null){
                    listener.onPlusClick(product, !v.isSelected(), group);
                }
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onProductImageClick(product);
                }
            }
        });

        // Tapping the count field hands quantity editing to the listener.
        holder.countEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCountClick(product, group);
                }
            }
        });

        // The divider is hidden on a store's last product, so it shows only between products.
        if(storeList.get(group).getStoreProducts().size() - 1 == child){
            holder.decorView.setVisibility(View.GONE);
        }else{
            holder.decorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindSectionHeaderViewHolder(StoreHeaderHolder holder, int group) {
        final SPStore store = storeList.get(group);

        // The logo path is expanded to a full URL before loading, and the enter-store icon shows
        // until it arrives.
        Glide.with(context).load(AppUtils.toFullUrl(store.getStoreLogo()))
                .asBitmap().centerCrop()
                .placeholder(R.drawable.icon_enter_store)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.logoView);

        holder.nameView.setText(store.getStoreName());
        // Compared as "1".equals, so a null flag shows unchecked.
        if("1".equals(store.getSelected())){
            holder.checkButton.setBackgroundResource(R.drawable.icon_checked);
        }else{
            holder.checkButton.setBackgroundResource(R.drawable.icon_checkno);
        }
        // The store promotion follows the same rule as the product one: both a name and a title
        // are needed.
        if(StringUtils.isEmpty(store.getAdName()) || StringUtils.isEmpty(store.getAdTitle())){
            holder.activityLayout.setVisibility(View.GONE);
        }else{
            holder.activityLabel.setText(store.getAdTitle());
            holder.activityText.setText(store.getAdName());
            holder.activityLayout.setVisibility(View.VISIBLE);
            // Only the "look" text is clickable here, whereas on a product row the whole promotion
            // layout is.
            holder.activityLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvertInfo info = new AdvertInfo();
                    info.setName(store.getAdName());
                    info.setLink(store.getAdLink());
                    info.setType(Integer.parseInt(store.getMediaType()));
                    if(listener != null){
                        listener.onStoreAdvertClick(info);
                    }
                }
            });
        }
        // The store checkbox passes only the store; deciding the new state of its products is up
        // to the listener.
        holder.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onStoreCheckClick(store);
                }
            }
        });

        holder.storeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onStoreClick(store);
                }
            }
        });
    }

    @Override
    public ProductHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopcart_list_item, parent, false);
        return new ProductHolder(v);
    }

    /**
     * No footer holder is created; hasFooterInSection always returns false.
     */
    @Override
    public CartFooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public boolean hasFooterInSection(int groupPosition) {
        return false;
    }

    @Override
    public StoreHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_section_item, parent, false);
        return new StoreHeaderHolder(v);
    }

    /**
     * Left empty because no section has a footer.
     */
    @Override
    public void onBindSectionFooterViewHolder(CartFooterHolder holder, int group) {

    }

    @Override
    public int getSectionCount() {
        return storeList == null ? 0 : storeList.size();
    }

    @Override
    public int getItemCountForSection(int groupPosition) {
        // A null store or a null product list yields a section with only its header.
        if (storeList.get(groupPosition) != null) {
            List<SPProduct> storeProducts = storeList.get(groupPosition).getStoreProducts();
            if (storeProducts != null) {
                return storeProducts.size();
            }
        }
        return 0;
    }

    public void setStores(List<SPStore> storeList){
        // Null becomes an empty list, so later reads of storeList have a list to walk.
        this.storeList = storeList == null ? new ArrayList<SPStore>() : storeList;
        this.notifyDataSetChanged();
    }

    /**
     * Caches the product row's views. The minus and plus buttons' selected state is set per bind
     * and read back in their click handlers.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {

        public RelativeLayout checkLayout;
        public RoundTextView productLabel;
        public TextView dateView;
        public TextView nameView;
        public TextView specView;
        public TextView weightView;
        public ImageView imageView;
        public ImageView noGoodsImage;
        public TextView priceView;
        public TextView marketPriceView;
        public EditText countEdit;
        public Button minusButton;
        public Button plusButton;
        public Button checkButton;
        public LinearLayout activityLayout;
        public TextView activityLabelView;
        public TextView activityTextView;

        public View decorView;

        public ProductHolder(View itemView) {
            super(itemView);
            checkLayout = (RelativeLayout) itemView.findViewById(R.id.rl_check_view);
            productLabel = (RoundTextView) itemView.findViewById(R.id.rtv_product_label);
            dateView = (TextView) itemView.findViewById(R.id.tv_date_product);
            nameView = (TextView) itemView.findViewById(R.id.name_txtv);
            specView = (TextView) itemView.findViewById(R.id.product_spec_txtv);
            weightView = (TextView) itemView.findViewById(R.id.product_weight_txtv);
            imageView = (ImageView) itemView.findViewById(R.id.pic_imgv);
            noGoodsImage = (ImageView) itemView.findViewById(R.id.nogoodImg);
            priceView = (TextView) itemView.findViewById(R.id.shop_price_txtv);
            marketPriceView = (TextView) itemView.findViewById(R.id.product_market_txtv);
            countEdit = (EditText) itemView.findViewById(R.id.cart_count_dtxtv);
            minusButton = (Button) itemView.findViewById(R.id.cart_minus_btn);
            plusButton = (Button) itemView.findViewById(R.id.cart_plus_btn);
            checkButton = (Button) itemView.findViewById(R.id.check_btn);

            activityLayout = (LinearLayout) itemView.findViewById(R.id.ll_activity_item);
            activityLabelView = (TextView) itemView.findViewById(R.id.tv_activity_label);
            activityTextView = (TextView) itemView.findViewById(R.id.tv_activity_text);

            decorView = (View) itemView.findViewById(R.id.v_decor);
        }
    }

    /**
     * Caches the store header views, including the promotion block and its clickable "look" text.
     */
    public class StoreHeaderHolder extends RecyclerView.ViewHolder {

        public LinearLayout storeLayout;
        public ImageView logoView;
        public Button checkButton;
        public TextView nameView;
        public RelativeLayout activityLayout;
        public TextView activityLabel;
        public TextView activityText;
        public TextView activityLook;

        public StoreHeaderHolder(View itemView) {
            super(itemView);
            storeLayout = (LinearLayout) itemView.findViewById(R.id.store_ll);
            logoView = (ImageView) itemView.findViewById(R.id.store_logo);
            checkButton = (Button) itemView.findViewById(R.id.store_check_btn);
            nameView = (TextView) itemView.findViewById(R.id.store_name_txtv);
            activityLayout = (RelativeLayout) itemView.findViewById(R.id.rl_store_activity_item);
            activityLabel = (TextView) itemView.findViewById(R.id.tv_store_activity_label);
            activityText = (TextView) itemView.findViewById(R.id.tv_store_activity_text);
            activityLook = (TextView) itemView.findViewById(R.id.tv_store_activity_look);
        }
    }

    /**
     * Present only to fill the adapter's footer type parameter; onCreateSectionFooterViewHolder
     * does not construct it.
     */
    public class CartFooterHolder extends RecyclerView.ViewHolder {

        public CartFooterHolder(View itemView) {
            super(itemView);
        }
    }
}
