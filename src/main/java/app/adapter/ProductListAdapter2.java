/*
 * Binds product cards into a RecyclerView in a one-per-row or a two-per-row style, using one item
 * layout that contains both variants. onBindViewHolder shows one sub-layout, hides the other and
 * fills the views of both from the same SPProduct. Binding sets visibilities, colours and margins
 * explicitly because holders are recycled between products. The holder remembers the last bound
 * product so its click handlers can report it to OnProductClickListener. Cart taps check login
 * first and open the login screen when needed; otherwise they go to OnCartClickListener.
 * setProducts and setLayoutType each trigger a full redraw.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import app.storage.CommonUtils;
import app.util.AppUtils;
import app.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 商品列表Aspter TYPE
 * 1：单排
 * 2：双排
 */
public class ProductListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide requests, colour resources, dp margins, screen metrics, toasts and starting
     * the login activity.
     */
    private Activity activity;
    private List<SPProduct> products;
    /**
     * CommonUtils helper for dp margins, display density and view sizing; the holder constructor
     * also uses it.
     */
    private CommonUtils layoutHelper = new CommonUtils();
    /**
     * Defaults to 2, the two-per-row style. Values other than 1 or 2 leave sub-layout visibility
     * and margins as they were on the recycled holder.
     */
    private int layoutType = 2;
    /**
     * Either listener may be null. A null cartListener means a logged-in cart tap does nothing.
     */
    private OnProductClickListener itemListener = null;
    private OnCartClickListener cartListener = null;

    /**
     * When true, the first row in the two-per-row style gets extra top spacing.
     */
    private boolean showTopMargin;

    /**
     * This constructor leaves cartListener null.
     */
    public ProductListAdapter2(Activity activity, OnProductClickListener listener, boolean showMargin) {
        this.activity = activity;
        this.itemListener = listener;
        this.showTopMargin = showMargin;
    }

    public ProductListAdapter2(Activity activity, OnProductClickListener listener, OnCartClickListener cartListener, boolean showMargin) {
        this.activity = activity;
        this.itemListener = listener;
        this.cartListener = cartListener;
        this.showTopMargin = showMargin;
    }

    @Override
    public int getItemCount() {
        // products stays null until a non-null list is passed to setProducts.
        if (this.products == null) {
            return 0;
        }
        return this.products.size();
    }

    // 设置显示样式：1表示 一排一个，2表示 一排两个
    public void setLayoutType(int type) {
        // Only the stored value changes; every holder is rebound so the chosen sub-layout is
        // shown.
        this.layoutType = type;
        this.notifyDataSetChanged();
    }

    public void setProducts(List<SPProduct> products) {
        // A null list is ignored: the previous products stay and no redraw happens. A non-null
        // list is kept by reference, so later changes to it need another setProducts or notify
        // call to appear.
        if (products == null) {
            return;
        }
        this.products = products;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ProductViewHolder instances.
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;

        // 设置样式：一排显示一个或两个产品
        if (this.layoutType == 1) {
            productViewHolder.itemLayout.setVisibility(View.GONE);
            productViewHolder.itemLayoutSingle.setVisibility(View.VISIBLE);

            // Single style: fixed margins of 5, 5, 5 and 0 are passed to setMarginsDp.
            layoutHelper.setMarginsDp(activity, productViewHolder.cardView, 5, 5, 5, 0);
        } else if (this.layoutType == 2) {
            productViewHolder.itemLayout.setVisibility(View.VISIBLE);
            productViewHolder.itemLayoutSingle.setVisibility(View.GONE);
            // Margins are reset to zero first, so a recycled holder that had the top margin loses
            // it. When two cards share a row, positions 0 and 1 form the first row, and only they
            // get the top value of 10, and only when showTopMargin is set.
            layoutHelper.setMarginsDp(activity, productViewHolder.cardView, 0, 0, 0, 0);
            if (position == 0 || position == 1) {
                if (this.showTopMargin) {
                    layoutHelper.setMarginsDp(activity, productViewHolder.cardView, 0, 10, 0, 0);
                }
            }
        }

        // Indexing relies on products being non-null, which holds whenever getItemCount reported
        // rows.
        SPProduct productItem = this.products.get(position);
        // Stored on the holder so the click handlers report whichever product was bound last.
        productViewHolder.product = productItem;

        productViewHolder.name.setText(productItem.getGoodsName());
        productViewHolder.nameSingle.setText(productItem.getGoodsName());

        // 绝对字体大小
        String priceString = "¥"+productItem.getShopPrice();
        // Span 0 to 1 covers only the leading currency sign, sized 12 with dip=true. For a shop
        // price of 99.00 the text is ¥99.00, and only the ¥ is resized.
        SpannableString mSpannableString = new SpannableString(priceString);
        AbsoluteSizeSpan absoluteSizeSpan= new AbsoluteSizeSpan(12,true);
        mSpannableString.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same SpannableString object is set on both price views.
        productViewHolder.price.setText(mSpannableString);
        productViewHolder.priceSingle.setText(mSpannableString);

        // The order count goes straight to setText on both sales views.
        productViewHolder.sales.setText(productItem.getOrdersNum());
        productViewHolder.salesSingle.setText(productItem.getOrdersNum());

        // Values that StringUtils.isEmpty treats as empty show as blank text in both market price
        // views.
        productViewHolder.marketPrice.setText(StringUtils.isEmpty(productItem.getMarketPrice()) ? "" : productItem.getMarketPrice());
        productViewHolder.marketPriceSingle.setText(StringUtils.isEmpty(productItem.getMarketPrice()) ? "" : productItem.getMarketPrice());
        // 市场价添加删除线
        productViewHolder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // setFlags replaces every paint flag, so only strike-through and anti-aliasing remain set
        // on these views.
        productViewHolder.marketPriceSingle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The selling point is converted to a string and parsed by fastjson into a string map read
        // for "text", "textcolor" and "bgcolor". Both colour values get a # prefix, so they must
        // be bare hex digits; Color.parseColor throws IllegalArgumentException on anything it
        // cannot read. The background colour is applied to the two-per-row label only.
        if (productItem.getSellingPoint() != null) {
            HashMap<String, String> star = com.alibaba.fastjson.JSON.parseObject(productItem.getSellingPoint().toString(), new com.alibaba.fastjson.TypeReference<HashMap<String, String>>() {
            });
            productViewHolder.point.setVisibility(View.VISIBLE);
            productViewHolder.pointSingle.setVisibility(View.VISIBLE);
            productViewHolder.point.setText(AppUtils.getStringValue(star, "text"));
            productViewHolder.pointSingle.setText(AppUtils.getStringValue(star, "text"));
            productViewHolder.point.setTextColor(Color.parseColor("#" + AppUtils.getStringValue(star, "textcolor")));
            productViewHolder.pointSingle.setTextColor(Color.parseColor("#" + AppUtils.getStringValue(star, "textcolor")));
            productViewHolder.point.setBackgroundColor(Color.parseColor("#" + AppUtils.getStringValue(star, "bgcolor")));
        } else {
            productViewHolder.point.setVisibility(View.GONE);
            productViewHolder.pointSingle.setVisibility(View.GONE);
        }
        // Parsed the same way as the selling point. Here the colours reach Color.parseColor
        // without an added prefix, so this data must already hold a full colour string such as
        // #FF0000.
        if (productItem.getNoteText() != null) {
            HashMap<String, String> date = com.alibaba.fastjson.JSON.parseObject(productItem.getNoteText().toString(), new com.alibaba.fastjson.TypeReference<HashMap<String, String>>() {
            });
            productViewHolder.date.setVisibility(View.VISIBLE);
            productViewHolder.dateSingle.setVisibility(View.VISIBLE);
            productViewHolder.date.setText(AppUtils.getStringValue(date, "text"));
            productViewHolder.dateSingle.setText(AppUtils.getStringValue(date, "text"));
            productViewHolder.date.setTextColor(Color.parseColor(AppUtils.getStringValue(date, "textcolor")));
            productViewHolder.dateSingle.setTextColor(Color.parseColor(AppUtils.getStringValue(date, "textcolor")));
            productViewHolder.date.setBackgroundColor(Color.parseColor(AppUtils.getStringValue(date, "bgcolor")));
        } else {
            productViewHolder.date.setVisibility(View.GONE);
            productViewHolder.dateSingle.setVisibility(View.GONE);
        }

        // All tip labels are hidden first and re-shown only when their text is non-empty. This
        // stops a recycled holder from keeping a tip from the product it showed before.
        productViewHolder.integralTip.setVisibility(View.GONE);
        productViewHolder.couponTip.setVisibility(View.GONE);
        // 佣金提示
        productViewHolder.commission.setVisibility(View.GONE);
        productViewHolder.integralTipSingle.setVisibility(View.GONE);
        productViewHolder.couponTipSingle.setVisibility(View.GONE);
        productViewHolder.commissionSingle.setVisibility(View.GONE);
        // A coupon tip fills and shows both the double and the single label.
        if (!TextUtils.isEmpty(productItem.getCouponTip())) {
            productViewHolder.couponTip.setText(productItem.getCouponTip());
            productViewHolder.couponTip.setVisibility(View.VISIBLE);
            productViewHolder.couponTipSingle.setText(productItem.getCouponTip());
            productViewHolder.couponTipSingle.setVisibility(View.VISIBLE);
        }
        // The integral tip follows the same rule as the coupon tip.
        if (!TextUtils.isEmpty(productItem.getIntegralTip())) {
            productViewHolder.integralTip.setText(productItem.getIntegralTip());
            productViewHolder.integralTip.setVisibility(View.VISIBLE);
            productViewHolder.integralTipSingle.setText(productItem.getIntegralTip());
            productViewHolder.integralTipSingle.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(productItem.getCommission())) {
            productViewHolder.commission.setText(productItem.getCommission());
            productViewHolder.commission.setVisibility(View.VISIBLE);
            productViewHolder.commissionSingle.setText(productItem.getCommission());
            productViewHolder.commissionSingle.setVisibility(View.VISIBLE);
        }

        // A stock count above zero gets the normal colours, backgrounds and cart icon and hides
        // the bonus tip. Zero or less shows the bonus tip and greys every label with
        // color_font_666 and the grey cart icon. Both branches set the same views, so each bind
        // picks up the current product's state.
        if (productItem.getStoreCount() > 0) {
            productViewHolder.bonusTip.setVisibility(View.GONE);
            productViewHolder.bonusTipSingle.setVisibility(View.GONE);

            productViewHolder.commission.setTextColor(activity.getResources().getColor(R.color.light_price));
            productViewHolder.commission.setBackgroundResource(R.drawable.bg_radius_f55d11_2dp);
            productViewHolder.couponTip.setTextColor(activity.getResources().getColor(R.color.color_font_blue));
            productViewHolder.couponTip.setBackgroundResource(R.drawable.button_mask_productlist_shape);
            productViewHolder.integralTip.setTextColor(activity.getResources().getColor(R.color.light_green));
            productViewHolder.integralTip.setBackgroundResource(R.drawable.button_mask_productlist1_shape);

            // Here the price uses light_red_new, while the single-style price below uses
            // light_price.
            productViewHolder.price.setTextColor(activity.getResources().getColor(R.color.light_red_new));
            productViewHolder.sales.setTextColor(Color.parseColor("#999999"));
            productViewHolder.name.setTextColor(Color.parseColor("#000000"));
            productViewHolder.cartButton.setImageResource(R.drawable.cart_icon);
            productViewHolder.cartButtonSingle.setImageResource(R.drawable.cart_icon);

            productViewHolder.commissionSingle.setTextColor(activity.getResources().getColor(R.color.light_price));
            productViewHolder.commissionSingle.setBackgroundResource(R.drawable.bg_radius_f55d11_2dp);
            productViewHolder.couponTipSingle.setTextColor(activity.getResources().getColor(R.color.color_font_blue));
            productViewHolder.couponTipSingle.setBackgroundResource(R.drawable.button_mask_productlist_shape);
            productViewHolder.integralTipSingle.setTextColor(activity.getResources().getColor(R.color.light_green));
            productViewHolder.integralTipSingle.setBackgroundResource(R.drawable.button_mask_productlist1_shape);

            productViewHolder.priceSingle.setTextColor(activity.getResources().getColor(R.color.light_price));
            productViewHolder.salesSingle.setTextColor(Color.parseColor("#999999"));
            productViewHolder.nameSingle.setTextColor(Color.parseColor("#000000"));
        } else {
            // The bonus tip's text is never set by this adapter; only its visibility changes.
            productViewHolder.bonusTip.setVisibility(View.VISIBLE);
            productViewHolder.bonusTipSingle.setVisibility(View.VISIBLE);

            productViewHolder.commission.setTextColor(activity.getResources().getColor(R.color.color_font_666));
            productViewHolder.commission.setBackgroundResource(R.drawable.products_oldout_shape);
            productViewHolder.couponTip.setTextColor(activity.getResources().getColor(R.color.color_font_666));
            productViewHolder.couponTip.setBackgroundResource(R.drawable.products_oldout_shape);
            productViewHolder.integralTip.setTextColor(activity.getResources().getColor(R.color.color_font_666));
            productViewHolder.integralTip.setBackgroundResource(R.drawable.products_oldout_shape);
            productViewHolder.price.setTextColor(activity.getResources().getColor(R.color.color_font_666));
            productViewHolder.sales.setTextColor(activity.getResources().getColor(R.color.color_font_666));
            productViewHolder.name.setTextColor(activity.getResources().getColor(R.color.color_font_666));

            productViewHolder.cartButton.setImageResource(R.drawable.cart_icon_gray);
            productViewHolder.cartButtonSingle.setImageResource(R.drawable.cart_icon_gray);

            productViewHolder.commissionSingle.setTextColor(activity.getResources().getColor(R.color.color_font_666));
            productViewHolder.commissionSingle.setBackgroundResource(R.drawable.products_oldout_shape);
            productViewHolder.couponTipSingle.setTextColor(activity.getResources().getColor(R.color.color_font_666));
            productViewHolder.couponTipSingle.setBackgroundResource(R.drawable.products_oldout_shape);
            productViewHolder.integralTipSingle.setTextColor(activity.getResources().getColor(R.color.color_font_666));
            productViewHolder.integralTipSingle.setBackgroundResource(R.drawable.products_oldout_shape);
            productViewHolder.priceSingle.setTextColor(activity.getResources().getColor(R.color.color_font_666));
            productViewHolder.salesSingle.setTextColor(activity.getResources().getColor(R.color.color_font_666));
            productViewHolder.nameSingle.setTextColor(activity.getResources().getColor(R.color.color_font_666));
        }

        // The comment count is always shown with a fixed suffix. The rate row is shown only when
        // getCommentRate is non-null, with a percent suffix.
        productViewHolder.comment.setText(productItem.getCommentCount() + "条评论");
        productViewHolder.commentSingle.setText(productItem.getCommentCount() + "条评论");
        if (productItem.getCommentRate() != null) {
            productViewHolder.commentRate.setText(productItem.getCommentRate() + "%好评");
            productViewHolder.commentRateSingle.setText(productItem.getCommentRate() + "%好评");
            productViewHolder.commentRate.setVisibility(View.VISIBLE);
            productViewHolder.commentRateSingle.setVisibility(View.VISIBLE);
        } else {
            productViewHolder.commentRate.setVisibility(View.GONE);
            productViewHolder.commentRateSingle.setVisibility(View.GONE);
        }

        // Builds the picture URL from the goods image base, the two 400 values and the goods id,
        // then loads it into both picture views, of which only one is visible.
        // DiskCacheStrategy.SOURCE caches the downloaded source data, and icon_product_null shows
        // until the bitmap arrives.
        String imageUrl = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 400, 400, productItem.getGoodsID());
        Glide.with(activity).load(imageUrl).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(productViewHolder.pic);
        Glide.with(activity).load(imageUrl).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(productViewHolder.picSingle);
        // A non-empty corner mark is loaded directly as an image address into both corner views.
        // Otherwise both are hidden, so a recycled holder drops an old badge.
        if (!StringUtils.isEmpty(productItem.getCornerMark())) {
            Glide.with(activity).load(productItem.getCornerMark()).into(productViewHolder.cornerMark);
            Glide.with(activity).load(productItem.getCornerMark()).into(productViewHolder.cornerMarkSingle);
            productViewHolder.cornerMark.setVisibility(View.VISIBLE);
            productViewHolder.cornerMarkSingle.setVisibility(View.VISIBLE);
        } else {
            productViewHolder.cornerMark.setVisibility(View.GONE);
            productViewHolder.cornerMarkSingle.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both styles, so there is a single view type and viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_new_recy_item, parent, false);
        return new ProductViewHolder(view);
    }

    /**
     * Receives the product last bound to the tapped holder.
     */
    public interface OnProductClickListener {
        void onProductClick(SPProduct product);
    }

    /**
     * Reached only when the user is logged in.
     */
    public interface OnCartClickListener {
        void onCartClick(SPProduct product);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind and read by every click handler in this holder.
         */
        public SPProduct product;
        public CardView cardView;
        public TextView name;
        public TextView point;
        public TextView date;
        public TextView price;
        public TextView marketPrice;
        /**
         * Resized in the constructor to the value derived from screen size and density.
         */
        public RelativeLayout picLayout;
        public ImageView pic;
        public TextView comment;
        public TextView commentRate;
        public LinearLayout itemLayout;
        public TextView sales;
        public TextView commission;
        public TextView bonusTip;
        public TextView couponTip;
        public TextView integralTip;
        //单排
        public TextView nameSingle;
        public TextView pointSingle;
        public TextView dateSingle;
        public TextView priceSingle;
        public TextView marketPriceSingle;
        public ImageView picSingle;
        public TextView commentSingle;
        public TextView commentRateSingle;
        /**
         * itemLayout and itemLayoutSingle are the two sub-layouts toggled by layoutType.
         */
        public LinearLayout itemLayoutSingle;
        public TextView salesSingle;
        public TextView commissionSingle;
        public TextView bonusTipSingle;
        public TextView couponTipSingle;
        public TextView integralTipSingle;

        public ImageView cornerMark; //角标
        public ImageView cornerMarkSingle;
        public ImageView cartButton;
        public ImageView cartButtonSingle;

        /**
         * Runs once per created holder. As an inner class it reads the adapter's activity,
         * layoutHelper and listeners. The click handlers look up the listener fields at tap time,
         * not at construction.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);

            this.cardView = (CardView) itemView.findViewById(R.id.product_item_cardview);
            this.name = (TextView) itemView.findViewById(R.id.product_name_txtv);
            this.point = (TextView) itemView.findViewById(R.id.product_point_txtv);
            this.date = (TextView) itemView.findViewById(R.id.tv_date_product);
            this.price = (TextView) itemView.findViewById(R.id.product_price_txtv);
            this.marketPrice = (TextView) itemView.findViewById(R.id.product_market_txtv);
            this.picLayout = (RelativeLayout) itemView.findViewById(R.id.rl_product_pic);
            this.pic = (ImageView) itemView.findViewById(R.id.product_pic_imgv);
            this.comment = (TextView) itemView.findViewById(R.id.comment_tv);
            this.commentRate = (TextView) itemView.findViewById(R.id.comment_rate_tv);
            this.itemLayout = (LinearLayout) itemView.findViewById(R.id.product_item_layout);
            this.sales = (TextView) itemView.findViewById(R.id.product_sales_txtv);
            this.commission = (TextView) itemView.findViewById(R.id.product_yongjin_txtv);
            this.bonusTip = (TextView) itemView.findViewById(R.id.product_shouqin_txtv1);
            this.couponTip = (TextView) itemView.findViewById(R.id.product_gouwuquan_txtv);
            this.integralTip = (TextView) itemView.findViewById(R.id.product_jifen_txtv);

            // 图片区域按屏幕宽度减去间距后的一半设置大小
            float density = layoutHelper.getDisplayDensity(activity, true);
            // Worked example: if getScreenSize returns 1080 and the density is 3, the gaps total 3
            // × 8 × 3 = 72, so (1080 − 72) / 2 = 504. That value is passed for three of
            // setViewSize's size arguments.
            double widthProgress = (layoutHelper.getScreenSize(activity, true) - density * 8.0f * 3.0f) / 2.0;
            layoutHelper.setViewSize(this.picLayout, 0, widthProgress, widthProgress, widthProgress);

            // A tap on the whole card reports the holder's current product; with no item listener
            // the tap is ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onProductClick(product);
                    }
                }
            });

            //单排
            this.nameSingle = (TextView) itemView.findViewById(R.id.product_name_txtv_single);
            this.pointSingle = (TextView) itemView.findViewById(R.id.product_point_txtv_single);
            this.dateSingle = (TextView) itemView.findViewById(R.id.tv_date_product_single);
            this.priceSingle = (TextView) itemView.findViewById(R.id.product_price_txtv_single);
            this.marketPriceSingle = (TextView) itemView.findViewById(R.id.product_market_txtv_single);
            this.picSingle = (ImageView) itemView.findViewById(R.id.product_pic_imgv_single);
            this.commentSingle = (TextView) itemView.findViewById(R.id.comment_tv_single);
            this.commentRateSingle = (TextView) itemView.findViewById(R.id.comment_rate_tv_single);
            this.itemLayoutSingle = (LinearLayout) itemView.findViewById(R.id.product_item_layout_single);
            this.salesSingle = (TextView) itemView.findViewById(R.id.product_sales_txtv_single);
            this.commissionSingle = (TextView) itemView.findViewById(R.id.product_yongjin_txtv_single);
            this.bonusTipSingle = (TextView) itemView.findViewById(R.id.product_shouqin_txtv1_single);
            this.couponTipSingle = (TextView) itemView.findViewById(R.id.product_gouwuquan_txtv_single);
            this.integralTipSingle = (TextView) itemView.findViewById(R.id.product_jifen_txtv_single);
            // The single-style picture reports the product through the same null-checked item
            // listener.
            picSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onProductClick(product);
                    }
                }
            });

            // Corner views are shown or hidden per bind depending on whether the product has a
            // corner mark.
            cornerMark = (ImageView) itemView.findViewById(R.id.iv_product_corner);
            cornerMarkSingle = (ImageView) itemView.findViewById(R.id.iv_product_corner_single);
            //加入购物车
            cartButton = (ImageView) itemView.findViewById(R.id.img_cart);
            cartButtonSingle = (ImageView) itemView.findViewById(R.id.img_cart_single);

            // Cart taps check login first. A logged-out user gets a toast and the login activity,
            // and the cart listener is not called. A logged-in tap is forwarded only when
            // cartListener is non-null.
            cartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login state is read on every tap, so logging in later takes effect without
                    // rebinding.
                    if (!LyApplicationLike.getInstance().isLogined()) {
                        ToastUtils.showToast(activity, activity.getString(R.string.toast_person_unlogin));
                        Intent toLogin = new Intent(activity, SPLoginActivity_.class);
                        activity.startActivity(toLogin);
                    } else if (cartListener != null) {
                        cartListener.onCartClick(product);
                    }
                }
            });

            // Same login check and forwarding for the single-style cart icon.
            cartButtonSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!LyApplicationLike.getInstance().isLogined()) {
                        ToastUtils.showToast(activity, activity.getString(R.string.toast_person_unlogin));
                        Intent toLogin = new Intent(activity, SPLoginActivity_.class);
                        activity.startActivity(toLogin);
                    } else if (cartListener != null) {
                        cartListener.onCartClick(product);
                    }
                }
            });
        }
    }
}
