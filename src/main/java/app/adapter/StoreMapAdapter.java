/*
 * Drives one RecyclerView that shows one of three kinds of rows, chosen by which data fields are
 * set: product rows, store rows, or a single store header with an empty-list tip. getItemCount and
 * onBindViewHolder check the fields in the same order (products, then storeMaps, then storeInfo),
 * so both pick the same mode. setData fills all three fields, while setStoreInfo clears the two
 * lists to force header mode. Every row uses one layout holding both a product block and a store
 * block, and binding shows one and hides the other. Clicks on the top bar or store block go to
 * OnTopClickListener; other row clicks report the position to OnStoreItemSelectedListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.widget.SPStarSmallView;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import com.altaZo.mall.activity.common.DensityUtil;
import app.storage.CommonUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图 店铺适配器
 *
 */
public class StoreMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Helper used for padding and sizing views; the holders reach it through the adapter instance.
     */
    private CommonUtils spacingHelper;
    private OnStoreItemSelectedListener itemClickListener;
    /**
     * A non-null products list takes priority over storeMaps, and storeInfo alone yields a single
     * header row. With all three null the list is empty.
     */
    private List<SPProduct> products = null;
    private OnTopClickListener topClickListener;
    private ArrayList<HashMap<String, Object>> storeMaps = null;
    private HashMap<String, Object> storeInfo = null;
    /**
     * Text shown in the header row, set only through setStoreInfo.
     */
    private String emptyTip = "";

    public interface OnStoreItemSelectedListener {
        void onStoreItemSelected(int position);
    }

    public interface OnTopClickListener {
        void OnTopClick(View v);
    }

    public StoreMapAdapter(Context context) {
        spacingHelper = new CommonUtils();
        this.context = context;
    }

    /**
     * 设置点中的title
     */
    public void setStoreInfo(HashMap<String, Object> storeInfo, String emptyTip) {
        // Puts the adapter in header mode. Both lists are cleared, so getItemCount returns 1 when
        // storeInfo is non-null and 0 when it is null.
        this.storeMaps = null;
        this.products = null;
        this.storeInfo = storeInfo;
        this.emptyTip = emptyTip;
        notifyDataSetChanged();
    }

    /**
     * set点击事件
     *
     * @param itemClickListener
     */
    public void setClickListeners(OnStoreItemSelectedListener itemClickListener, OnTopClickListener topClickListener) {
        // Either listener may be null. With no top listener, clicks on the top bar or store block
        // fall through to the item listener; with no item listener, plain row clicks are ignored.
        this.itemClickListener = itemClickListener;
        this.topClickListener = topClickListener;
    }

    /**
     * set数据源
     *
     * @param storeMaps
     * @param products
     */
    public void setData(ArrayList<HashMap<String, Object>> storeMaps, List<SPProduct> products, HashMap<String, Object> storeInfo) {
        // Products take priority in getItemCount. Passing 5 store maps and 3 products gives 3
        // product rows, with storeInfo drawn as a header in the first one. Pass null products to
        // list the stores instead.
        this.storeMaps = storeMaps;
        this.products = products;
        this.storeInfo = storeInfo;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_list_map_item, parent, false);
        return new StoreMapItemHolder(view);
    }

    @Override
    public int getItemCount() {
        // This order must match onBindViewHolder; otherwise rows would be bound by the wrong
        // method or indexed past the end of a list.
        if (products != null) {
            return products.size();
        } else if (storeMaps != null) {
            return storeMaps.size();
        } else if (storeInfo != null && products == null) {
            return 1;
        }

        return 0;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        StoreMapItemHolder holder = (StoreMapItemHolder) holder1;
        // The position tag is what onClick reports to the item listener. Listeners are reattached
        // on every bind because holders are recycled.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.topListLayout.setOnClickListener(this);

        // Hidden first and then shown only for position 0, so a recycled first-row holder does not
        // carry the top bar into other rows.
        holder.topListLayout.setVisibility(View.GONE);
        if (position == 0) {
            holder.topListLayout.setVisibility(View.VISIBLE);
        }
        if (products != null) {
            bindProductItem(holder, position);
        } else if (storeMaps != null) {
            bindStoreItem(holder, position);
        } else if (storeInfo != null && products == null) {
            bindStoreHeader(holder);
        }
    }

    /**
     * Header-mode row: hides the product block and shows the store block plus the tip text from
     * setStoreInfo. storeInfo must hold non-null "rating", "desccredit", "deliverycredit" and
     * "servicecredit" values, since toString is called on each.
     */
    private void bindStoreHeader(StoreMapItemHolder holder) {
        holder.productLayout.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
        holder.storeMapLayout.setVisibility(View.VISIBLE);
        holder.emptyText.setVisibility(View.VISIBLE);
        holder.storeMapLayout.setOnClickListener(this);
        // A missing logo becomes an empty string before AppUtils.toFullUrl. The placeholder covers
        // the load, and SOURCE caching keeps the original download on disk.
        String image = storeInfo.get("store_logo") != null ? storeInfo.get("store_logo").toString() : "";
        String imageUrl = AppUtils.toFullUrl(image);
        Glide.with(context).load(imageUrl).asBitmap().centerCrop().placeholder(R.drawable.img_store_logo).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.storeImage);
        // The name is first turned into a string by concatenation. When that string is empty, the
        // fixed text 店铺名称异常 is shown instead.
        String storeName = storeInfo.get("store_name") + "";
        if (StringUtils.isEmpty(storeName + "")) {
            storeName = "店铺名称异常";
        } else {
            storeName = storeInfo.get("store_name").toString();
        }
        holder.storeName.setText(storeName);
        holder.storeDistance.setText(storeInfo.get("distance") + "km");
        // The rating is parsed as a double and truncated to an int for the star view, so "4.7"
        // shows 4 stars.
        holder.storeStars.showRating((int) Double.parseDouble(storeInfo.get("rating").toString()));
        holder.emptyText.setText(emptyTip);
        String jcd = storeInfo.get("desccredit").toString();
        String fwd = storeInfo.get("deliverycredit").toString();
        String ysd = storeInfo.get("servicecredit").toString();
        holder.evaluateText.setText(jcd);
        holder.logisticsText.setText(fwd);
        holder.saleText.setText(ysd);
        // A score text containing 高 gets the first ARGB colour and any other text gets the second;
        // the same rule colours all three scores.
        holder.evaluateText.setTextColor(jcd.indexOf("高") != -1 ? 0xFFF55D11 : 0xFF60B651);
        holder.logisticsText.setTextColor(fwd.indexOf("高") != -1 ? 0xFFF55D11 : 0xFF60B651);
        holder.saleText.setTextColor(ysd.indexOf("高") != -1 ? 0xFFF55D11 : 0xFF60B651);
    }


    //绑定商品 item
    private void bindProductItem(StoreMapItemHolder productItemHolder, int i) {
        // Product-mode row. It starts with only the product block visible and then adds the store
        // header above the first product.
        productItemHolder.productLayout.setVisibility(View.VISIBLE);
        productItemHolder.storeMapLayout.setVisibility(View.GONE);
        productItemHolder.divider.setVisibility(View.GONE);
        productItemHolder.emptyText.setVisibility(View.GONE);
        // The store header appears only on position 0 and only when storeInfo is set. It uses the
        // same keys, name fallback, truncated rating and colour rule as bindStoreHeader, but shows
        // no tip text.
        if (storeInfo != null && i == 0) {
            productItemHolder.storeMapLayout.setVisibility(View.VISIBLE);
            productItemHolder.storeMapLayout.setOnClickListener(this);
            productItemHolder.divider.setVisibility(View.VISIBLE);
            String image = storeInfo.get("store_logo") != null ? storeInfo.get("store_logo").toString() : "";
            String imageUrl = AppUtils.toFullUrl(image);
            Glide.with(context).load(imageUrl).asBitmap().centerCrop().placeholder(R.drawable.img_store_logo).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItemHolder.storeImage);
            String storeName = storeInfo.get("store_name") + "";
            if (StringUtils.isEmpty(storeName + "")) {
                storeName = "店铺名称异常";
            } else {
                storeName = storeInfo.get("store_name").toString();
            }
            productItemHolder.storeName.setText(storeName);
            productItemHolder.storeDistance.setText(storeInfo.get("distance") + "km");
            productItemHolder.storeStars.showRating((int) Double.parseDouble(storeInfo.get("rating").toString()));
            String jcd = storeInfo.get("desccredit").toString();
            String fwd = storeInfo.get("deliverycredit").toString();
            String ysd = storeInfo.get("servicecredit").toString();
            productItemHolder.evaluateText.setText(jcd);
            productItemHolder.logisticsText.setText(fwd);
            productItemHolder.saleText.setText(ysd);
            productItemHolder.evaluateText.setTextColor(jcd.indexOf("高") != -1 ? 0xFFF55D11 : 0xFF60B651);
            productItemHolder.logisticsText.setTextColor(fwd.indexOf("高") != -1 ? 0xFFF55D11 : 0xFF60B651);
            productItemHolder.saleText.setTextColor(ysd.indexOf("高") != -1 ? 0xFFF55D11 : 0xFF60B651);
        }
        // Padding for the product block is reapplied through the CommonUtils helper on every
        // product bind.
        spacingHelper.setPaddingDp(context, productItemHolder.productLayout, 10, 10, 0, 10);
        SPProduct product = products.get(i);

        productItemHolder.productName.setText(product.getGoodsName());

        String priceStr = "¥" + product.getShopPrice();
        SpannableString spannableString = new SpannableString(priceStr);
        // Only the first character, the ¥ sign, is set to 12 dip, so in "¥25.00" the digits keep
        // the view's own text size.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        productItemHolder.productPrice.setText(spannableString);
        productItemHolder.salesText.setText(product.getOrdersNum());

        String marketP = product.getMarketPrice();
        // An empty market price is normalised to an empty string before display.
        if (StringUtils.isEmpty(marketP)) {
            marketP = "";
        }
        productItemHolder.marketPrice.setText(marketP);
        // setFlags replaces the paint's flags, leaving strike-through and anti-aliasing as the
        // only ones set.
        productItemHolder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //标签 隐藏/显示
        productItemHolder.integralText.setVisibility(View.GONE);
        // All three tags start hidden so a recycled row shows only the tags of its own product.
        // Each tag is made visible below when its text is non-empty.
        productItemHolder.couponText.setVisibility(View.GONE);
        productItemHolder.commissionText.setVisibility(View.GONE);

        //优惠券
        if (!TextUtils.isEmpty(product.getCouponTip())) {
            productItemHolder.couponText.setText(product.getCouponTip());
            productItemHolder.couponText.setVisibility(View.VISIBLE);
        }

        //积分
        if (!TextUtils.isEmpty(product.getIntegralTip())) {
            productItemHolder.integralText.setText(product.getIntegralTip());
            productItemHolder.integralText.setVisibility(View.VISIBLE);
        }

        //佣金
        if (!StringUtils.isEmpty(product.getCommission())) {
            productItemHolder.commissionText.setText(product.getCommission());
            productItemHolder.commissionText.setVisibility(View.VISIBLE);
        }

        //无货 背景灰色
        if (product.getStoreCount() > 0) {
            // Stock above zero: the collect text is hidden, and the tags, price, sales and name
            // get their normal colours and backgrounds.
            productItemHolder.collectText.setVisibility(View.GONE);
            productItemHolder.commissionText.setTextColor(context.getResources().getColor(R.color.light_price));
            productItemHolder.commissionText.setBackgroundResource(R.drawable.bg_radius_f55d11_2dp);
            productItemHolder.couponText.setTextColor(context.getResources().getColor(R.color.color_font_blue));
            productItemHolder.couponText.setBackgroundResource(R.drawable.button_mask_productlist_shape);
            productItemHolder.integralText.setTextColor(context.getResources().getColor(R.color.light_green));
            productItemHolder.integralText.setBackgroundResource(R.drawable.button_mask_productlist1_shape);
            productItemHolder.productPrice.setTextColor(context.getResources().getColor(R.color.light_price));
            productItemHolder.salesText.setTextColor(Color.parseColor("#999999"));
            productItemHolder.productName.setTextColor(Color.parseColor("#000000"));
        } else {
            // Zero or negative stock: the collect text appears, and every tag plus the price,
            // sales and name switch to the same grey colour, with the tags also getting one shared
            // background.
            productItemHolder.collectText.setVisibility(View.VISIBLE);
            productItemHolder.commissionText.setTextColor(context.getResources().getColor(R.color.color_font_666));
            productItemHolder.commissionText.setBackgroundResource(R.drawable.products_oldout_shape);
            productItemHolder.couponText.setTextColor(context.getResources().getColor(R.color.color_font_666));
            productItemHolder.couponText.setBackgroundResource(R.drawable.products_oldout_shape);
            productItemHolder.integralText.setTextColor(context.getResources().getColor(R.color.color_font_666));
            productItemHolder.integralText.setBackgroundResource(R.drawable.products_oldout_shape);
            productItemHolder.productPrice.setTextColor(context.getResources().getColor(R.color.color_font_666));
            productItemHolder.salesText.setTextColor(context.getResources().getColor(R.color.color_font_666));
            productItemHolder.productName.setTextColor(context.getResources().getColor(R.color.color_font_666));
        }


        /**
         *  评论
         */
        productItemHolder.commentCount.setText(product.getCommentCount() + "条评论");
        // The count always shows with its suffix, so 12 gives "12条评论". The rate appears only when
        // it is non-null, so 98 gives "98%好评".
        if (product.getCommentRate() != null) {
            productItemHolder.commentRate.setText(product.getCommentRate() + "%好评");
            productItemHolder.commentRate.setVisibility(View.VISIBLE);
        } else {
            productItemHolder.commentRate.setVisibility(View.GONE);
        }

        /**
         * 产品图片
         */
        int  size = 400;
        // A 400 by 400 image URL is built from the goods image base URL and the goods ID, then
        // center-cropped into the image view.
        String imgUrl = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, size, size, product.getGoodsID());
        Glide.with(context).load(imgUrl).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(productItemHolder.productImage);

        // The corner mark is loaded straight from its own URL and hidden when empty, so a recycled
        // row drops any earlier mark.
        if (!(StringUtils.isEmpty(product.getCornerMark()))) {
            Glide.with(context).load(product.getCornerMark()).into(productItemHolder.cornerMarkImage);
            productItemHolder.cornerMarkImage.setVisibility(View.VISIBLE);
        } else {
            productItemHolder.cornerMarkImage.setVisibility(View.GONE);
        }
    }

    //绑定店铺 item
    private void bindStoreItem(StoreMapItemHolder productItemHolder, int i) {
        // Store-mode row: shows only the store block for storeMaps entry i. It needs the same
        // non-null keys and uses the same name fallback, truncated rating and score colouring as
        // the header.
        productItemHolder.productLayout.setVisibility(View.GONE);
        productItemHolder.storeMapLayout.setVisibility(View.VISIBLE);
        productItemHolder.divider.setVisibility(View.GONE);
        productItemHolder.emptyText.setVisibility(View.GONE);
        HashMap<String, Object> store = storeMaps.get(i);

        String image = store.get("store_logo") != null ? store.get("store_logo").toString() : "";
        String imageUrl = AppUtils.toFullUrl(image);
        Glide.with(context).load(imageUrl).asBitmap().centerCrop().placeholder(R.drawable.img_store_logo).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItemHolder.storeImage);

        String storeName = store.get("store_name") + "";
        if (StringUtils.isEmpty(storeName)) {
            productItemHolder.storeName.setText("店铺名称异常");
        } else {
            productItemHolder.storeName.setText(store.get("store_name").toString());
        }

        productItemHolder.storeDistance.setText(store.get("distance") + "km");
        productItemHolder.storeStars.showRating((int) Double.parseDouble(store.get("rating").toString()));
        String jcd = store.get("desccredit").toString();
        String fwd = store.get("deliverycredit").toString();
        String ysd = store.get("servicecredit").toString();
        productItemHolder.evaluateText.setText(jcd);
        productItemHolder.logisticsText.setText(fwd);
        productItemHolder.saleText.setText(ysd);
        productItemHolder.evaluateText.setTextColor(jcd.indexOf("高") != -1 ? 0xFFF55D11 : 0xFF60B651);
        productItemHolder.logisticsText.setTextColor(fwd.indexOf("高") != -1 ? 0xFFF55D11 : 0xFF60B651);
        productItemHolder.saleText.setTextColor(ysd.indexOf("高") != -1 ? 0xFFF55D11 : 0xFF60B651);
    }

    /**
     * Holds both the product and the store views of the shared layout. It reads the adapter's
     * context and spacingHelper, so it can only be created from an adapter instance.
     */
    public class StoreMapItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout productLayout;
        public ImageView productImage;
        public TextView productName, productPrice, marketPrice, salesText, commissionText, collectText, couponText, integralText, commentCount, commentRate;
        public RelativeLayout productItemLayout;

        public RelativeLayout storeMapLayout;
        public RelativeLayout topListLayout;
        public ImageView storeImage;
        public TextView storeName;
        public TextView storeDistance;
        public SPStarSmallView storeStars;
        public TextView evaluateText;
        public TextView logisticsText;
        public TextView saleText;
        public View divider;
        public TextView emptyText;

        public ImageView cornerMarkImage;

        public StoreMapItemHolder(View view) {
            super(view);
            topListLayout = (RelativeLayout) view.findViewById(R.id.rl_top_list_map_item);
            divider = view.findViewById(R.id.v_store_list_map_item);
            emptyText = (TextView) view.findViewById(R.id.tv_store_product_null);


            productName = (TextView) view.findViewById(R.id.product_name_txtv_single);
            productPrice = (TextView) view.findViewById(R.id.product_price_txtv_single);
            marketPrice = (TextView) view.findViewById(R.id.product_market_txtv_single);
            productImage = (ImageView) view.findViewById(R.id.product_pic_imgv_single);
            commentCount = (TextView) view.findViewById(R.id.comment_tv_single);
            commentRate = (TextView) view.findViewById(R.id.comment_rate_tv_single);
            productLayout = (LinearLayout) view.findViewById(R.id.product_item_layout_single);
            productItemLayout = (RelativeLayout) view.findViewById(R.id.rl_product_item_layout_single);
            salesText = (TextView) view.findViewById(R.id.product_sales_txtv_single);
            commissionText = (TextView) view.findViewById(R.id.product_yongjin_txtv_single);
            collectText = (TextView) view.findViewById(R.id.product_shouqin_txtv1_single);
            couponText = (TextView) view.findViewById(R.id.product_gouwuquan_txtv_single);
            integralText = (TextView) view.findViewById(R.id.product_jifen_txtv_single);
            cornerMarkImage = (ImageView) view.findViewById(R.id.iv_product_corner_single);


            // 105 dp is converted to pixels and passed to CommonUtils.setViewSize for the product
            // item area of each new holder.
            double screenHW = DensityUtil.dpToPx(context, 105);
            spacingHelper.setViewSize(productItemLayout, 0, screenHW, screenHW, screenHW);
            //store
            storeMapLayout = (RelativeLayout) view.findViewById(R.id.rl_item_store_map);
            storeImage = (ImageView) view.findViewById(R.id.iv_item_store_map_image);
            storeName = (TextView) view.findViewById(R.id.tv_item_store_map_name);
            storeDistance = (TextView) view.findViewById(R.id.tv_item_store_map_distance);
            storeStars = (SPStarSmallView) view.findViewById(R.id.ssv_item_store_map_star);
            evaluateText = (TextView) view.findViewById(R.id.tv_item_store_map_evaluate);
            logisticsText = (TextView) view.findViewById(R.id.tv_item_store_map_logistics);
            saleText = (TextView) view.findViewById(R.id.tv_item_store_map_sale);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. When a top listener is set, the top bar and store block go to it
        // and stop there. Otherwise the click falls through to the item listener, which receives
        // the clicked view's Integer tag; for a row click that tag is the position set in
        // onBindViewHolder.
        if (v.getId() == R.id.rl_top_list_map_item) {
            if (topClickListener != null) {
                topClickListener.OnTopClick(v);
                return;
            }
        }
        if (v.getId() == R.id.rl_item_store_map) {
            if (topClickListener != null) {
                topClickListener.OnTopClick(v);
                return;
            }
        }
        if (itemClickListener != null) {
            itemClickListener.onStoreItemSelected((Integer) v.getTag());
        }
    }
}
