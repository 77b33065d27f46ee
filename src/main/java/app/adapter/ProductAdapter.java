/*
 * Renders product cards from product_recy_home_item and reports picture and similar-button taps
 * through a ProductActionListener. setProducts swaps in a new list and refreshes. onBindViewHolder
 * fills the name, prices and sales, an optional selling-point badge read from JSON, optional
 * coupon, integral and commission tags, and an image from a 400x400 URL built from the goods ID.
 * Store count decides the styling: a positive count gets the colored text and backgrounds,
 * otherwise tagText is shown and the products_oldout_shape backgrounds are used. Each holder sizes
 * its picture from the screen measurements when it is created.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;

import java.util.HashMap;
import java.util.List;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import app.storage.CommonUtils;
import app.util.AppUtils;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private ProductActionListener listener;
    /**
     * Screen helper that each new holder uses to compute its picture size.
     */
    private CommonUtils screenHelper = new CommonUtils();
    private Activity activity;
    /**
     * Null until the first non-null setProducts call; until then getItemCount reports zero.
     */
    private List<SPProduct> products;

    public ProductAdapter(Activity activity, ProductAdapter.ProductActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    //setProducts() 方法，更新商品列表，并通知 Adapter 刷新界面。
    public void setProducts(List<SPProduct> products) {
        if (products == null) {
            // A null list is ignored, so the previous list stays on screen.
            return;
        }
        //列表依赖的数据
        this.products = products;
        notifyDataSetChanged();
    }

    //onCreateViewHolder() 方法，创建并初始化 ViewHolder 以及缓存其中的视图，并且将布局中的视图组件与 ViewHolder 中的属性关联起来。
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_recy_home_item, parent, false);

        return new ProductViewHolder(itemView);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        SPProduct product = products.get(position);
        viewHolder.nameText.setText(product.getGoodsName());
        String data = product.getShopPrice();//价格
        viewHolder.priceText.setText(data);
        // An empty market price leaves the text blank, but the strike-through flag below is still
        // applied.
        boolean tag = StringUtils.isEmpty(product.getMarketPrice());

        viewHolder.marketPriceText.setText(!tag ? product.getMarketPrice().toString() : "");
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the market
        // price is drawn crossed out.
        viewHolder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        viewHolder.salesText.setText(product.getOrdersNum());


        if(product.getSellingPoint() != null) {
            // The selling point must serialize to a JSON object; its keys text, textcolor and
            // bgcolor are read below.
            HashMap map = com.alibaba.fastjson.JSON.parseObject(product.getSellingPoint().toString(), new com.alibaba.fastjson.TypeReference<HashMap<String, String>>() {
            });


            viewHolder.pointText.setVisibility(View.VISIBLE);
            viewHolder.pointText.setText(AppUtils.getStringValue(map, "text"));
            // Color values are stored without the leading hash, so a value of ff5500 becomes
            // #ff5500. Color.parseColor throws IllegalArgumentException for any value it cannot
            // parse.
            viewHolder.pointText.setTextColor(Color.parseColor("#" + AppUtils.getStringValue(map, "textcolor")));
            viewHolder.pointText.setBackgroundColor(Color.parseColor("#" + AppUtils.getStringValue(map, "bgcolor")));
        }else {
            viewHolder.pointText.setVisibility(View.GONE);
        }
        // Each optional tag gets its text only when non-empty, and its visibility is reset on
        // every bind so a recycled holder does not show the previous product's tag.
        boolean hasCouponTip = !(StringUtils.isEmpty(product.getCouponTip()));
        if (hasCouponTip) {
            viewHolder.couponText.setText(product.getCouponTip());
        }
        viewHolder.couponText.setVisibility(StringUtils.isEmpty(product.getCouponTip()) ? View.GONE : View.VISIBLE);

        boolean integralTipEmpty = (StringUtils.isEmpty(product.getIntegralTip()));
        if (!integralTipEmpty) {
            viewHolder.integralText.setText(product.getIntegralTip());
        }
        viewHolder.integralText.setVisibility(StringUtils.isEmpty(product.getIntegralTip()) ? View.GONE : View.VISIBLE);

        boolean hasCommission = !(StringUtils.isEmpty(product.getCommission()));
        if (hasCommission) {
            viewHolder.commissionText.setText(product.getCommission());
        }
        viewHolder.commissionText.setVisibility(StringUtils.isEmpty(product.getCommission()) ? View.GONE : View.VISIBLE);
        // A store count above zero hides tagText and applies the normal colors and tag
        // backgrounds. A count of zero or less shows tagText and switches all three tags to the
        // products_oldout_shape background.
        if (product.getStoreCount() > 0) {
            viewHolder.tagText.setVisibility(View.GONE);
            viewHolder.commissionText.setTextColor(activity.getResources().getColor(R.color.light_price));
            viewHolder.commissionText.setBackgroundResource(R.drawable.bg_radius_f55d11_2dp);

            viewHolder.couponText.setTextColor(activity.getResources().getColor(R.color.color_font_blue));
            viewHolder.couponText.setBackgroundResource(R.drawable.button_mask_productlist_shape);

            viewHolder.integralText.setTextColor(activity.getResources().getColor(R.color.light_green));
            viewHolder.integralText.setBackgroundResource(R.drawable.button_mask_productlist1_shape);

            viewHolder.priceText.setTextColor(activity.getResources().getColor(R.color.light_price));
            viewHolder.vipPriceText.setTextColor(activity.getResources().getColor(R.color.light_price));
            viewHolder.nameText.setTextColor(Color.parseColor("#000000"));
            viewHolder.salesText.setTextColor(Color.parseColor("#999999"));
        } else {
            viewHolder.tagText.setVisibility(View.VISIBLE);
            viewHolder.commissionText.setTextColor(R.color.color_font_666);
            viewHolder.commissionText.setBackgroundResource(R.drawable.products_oldout_shape);

            viewHolder.couponText.setTextColor(R.color.color_font_666);
            viewHolder.couponText.setBackgroundResource(R.drawable.products_oldout_shape);

            viewHolder.integralText.setTextColor(R.color.color_font_666);
            viewHolder.integralText.setBackgroundResource(R.drawable.products_oldout_shape);

            viewHolder.priceText.setTextColor(R.color.color_font_666);
            viewHolder.vipPriceText.setTextColor(R.color.color_font_666);
            viewHolder.nameText.setTextColor(R.color.color_font_666);
            viewHolder.salesText.setTextColor(R.color.color_font_666);
        }

        // The image URL is built from the goods ID with a 400 by 400 size request. Glide
        // center-crops it into the picture and shows the placeholder until it loads.
        String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 400, 400, product.getGoodsID());
        Glide.with((activity)).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(viewHolder.picture);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView pointText;
        public TextView priceText;
        public TextView marketPriceText;
        public TextView vipPriceText;
        public ImageView picture;
        public Button similarButton;
        public TextView tagText;
        public TextView salesText;
        public TextView commissionText;
        public TextView couponText;
        public TextView integralText;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.product_name_txtv);
            pointText = itemView.findViewById(R.id.product_point_txtv);
            priceText = itemView.findViewById(R.id.product_price_txtv);
            marketPriceText = itemView.findViewById(R.id.product_market_txtv);
            vipPriceText = itemView.findViewById(R.id.product_price_txtv1);
            picture = itemView.findViewById(R.id.product_pic_imgv);
            similarButton = itemView.findViewById(R.id.similar_btn);
            tagText = itemView.findViewById(R.id.product_shouqin_txtv1);
            salesText = itemView.findViewById(R.id.product_sales_txtv);
            commissionText = itemView.findViewById(R.id.product_yongjin_txtv);
            couponText = itemView.findViewById(R.id.product_gouwuquan_txtv);
            integralText = itemView.findViewById(R.id.product_jifen_txtv);

            // Picture width is (value from getScreenSize minus three 8dp paddings scaled by
            // density) / 2. For 1080 with density 3: 1080 - 3 * 8 * 3 = 1008, and half of that is
            // 504, which is passed for both dimensions.
            float density = screenHelper.getDisplayDensity(activity, true);
            int containerPaddings = 8;// dp
            double availableWidth = screenHelper.getScreenSize(activity, true) - density * containerPaddings * 3;
            double width = availableWidth / 2.0;
            screenHelper.setViewSize(picture, 0, width, width, width);
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The product passed on is the one at layout position minus one, so layout
                        // position 1 maps to products.get(0).
                        int position = getLayoutPosition() - 1;//当前商品在列表中的位置
                        listener.onProductClick(products.get(position));
                    }
                }
            });

            similarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same minus-one mapping as the picture tap and passes that product's
                    // getCat_id3 value to onSimilarClick.
                    int position = ProductViewHolder.this.getLayoutPosition() - 1;
                    int catID = products.get(position).getCat_id3();
                    listener.onSimilarClick(catID);
                }
            });
        }
    }

    /**
     * Callbacks for taps on a card's picture and on its similar button; the second receives the
     * category id read from getCat_id3.
     */
    public interface ProductActionListener {
        void onProductClick(SPProduct product);

        void onSimilarClick(int mainCategoryID);
    }
}
