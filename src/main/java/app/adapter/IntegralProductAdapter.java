/*
 * Lists points-mall products, each with picture, name, struck-through market price, a
 * cash-plus-points price line and a buy button. onBindViewHolder works out the price line by
 * subtracting the points' cash value from the shop price, then hands the parts to buildPriceText,
 * which colours and resizes parts of the text with spans. The activity given to the constructor
 * serves as both Context and ExchangeListener, and a buy tap reports the product's goods id
 * through onBuy. Rows come from setProducts.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPIntegralMallActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

// 积分商城: RecyclerView 适配器：适用商品项列表
public class IntegralProductAdapter extends RecyclerView.Adapter<IntegralProductAdapter.ProductViewHolder> {

    private Context context;

    private ExchangeListener listener;

    private List<SPProduct> products;

    /**
     * The activity must implement ExchangeListener, since it is assigned to listener as well as
     * context.
     */
    public IntegralProductAdapter(SPIntegralMallActivity activity){
        context = activity;
        listener = activity;
    }

    public interface  ExchangeListener{
        void onBuy(String id);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.integral_list_item, parent, false);

        // Every row gets a fixed height from dp_110, cut to whole pixels by intValue, and a 2 px
        // top margin; these params replace the ones from inflation.
        float itemHeight = context.getResources().getDimension(R.dimen.dp_110);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Float.valueOf(itemHeight).intValue());
        params.setMargins(0, 2, 0, 0);
        view.setLayoutParams(params);

        ProductViewHolder holder = new ProductViewHolder(view);
        return holder;
    }

    /**
     * Returns null when either part is empty, and onBindViewHolder then leaves the price view's
     * earlier text. A cash part of "0" means the price is shown in points only.
     */
    private SpannableString buildPriceText(String priceIntegral, String hasIntegral) {

        if(StringUtils.isEmpty(priceIntegral) || StringUtils.isEmpty(hasIntegral)) {
            return null;
        }

        SpannableString spannableString = null;
        float smallFontSize = context.getResources().getDimension(R.dimen.textSizeSmall);
        if(priceIntegral.equals("0")){

            // e.g. hasIntegral "300" gives "300叶子": light red spans indices 0 to 3 (the digits),
            // and the small size spans 3 to length − 1 = 4.
            spannableString = new SpannableString(hasIntegral + "叶子");
            spannableString.setSpan(new ForegroundColorSpan(context
                    .getResources().getColor(R.color.light_red)), 0, hasIntegral.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new AbsoluteSizeSpan(new Float(smallFontSize).intValue()),
                    hasIntegral.length(),
                    spannableString.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else{
             // e.g. "70.00" and "300" give "¥70.00+300叶子"; endColorIdx = 5 + 3 + 2 = 10, the end
             // of "¥70.00+300", the 2 counting "¥" and "+". The "¥" and the last two characters
             // are small, and the first ten characters are light red.
             spannableString = new SpannableString("¥" + priceIntegral + "+" + hasIntegral + "叶子");
             int endColorIdx = priceIntegral.length() + hasIntegral.length() + 2;
             spannableString.setSpan(new AbsoluteSizeSpan(new Float(smallFontSize).intValue()), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
             spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.light_red)), 0, endColorIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(new Float(smallFontSize).intValue()),
                    spannableString.length() - 2, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    @Override
    public int getItemCount() {
        if (products == null)
            return 0;

        return products.size();
    }

    public void setProducts(List<SPProduct> products) {
        // Null is stored as an empty list, so getItemCount reports 0 rows.
        this.products = products == null ? new ArrayList<SPProduct>() : products;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {

        final SPProduct product = products.get(position);
        final String productID = String.valueOf(product.getGoodsID());

        // The picture URL is built from the goods-image base constant and the goods id.
        String productPictureURL = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, String.valueOf(productID));
        Glide.with(context)
                .load(productPictureURL)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.pictureView);

        holder.nameView.setText(product.getGoodsName());
        holder.marketPriceView.setText("¥" + product.getMarketPrice() + "元");

        SpannableString price = null;
        // Cash part = shopPrice − exchangeIntegral / rate; for example 100 − 300 / 10 = 70. The
        // quotient is rounded to cents, and a rate of 0 deducts nothing.
        BigDecimal shopPrice = new BigDecimal(product.getShopPrice());
        BigDecimal exchangeIntegral = new BigDecimal(String.valueOf(product.getExchangeIntegral()));
        BigDecimal rate = new BigDecimal(product.getPointRate());
        BigDecimal deduction = rate.signum() == 0 ? BigDecimal.ZERO : exchangeIntegral.divide(rate, 2, RoundingMode.HALF_UP);
        // sub takes the two-decimal scale of the quotient, so 100 minus 30.00 gives 70.00, and
        // that string is what buildPriceText shows.
        BigDecimal sub = shopPrice.subtract(deduction);
        // When the points cover the whole price, the row shows points only: shopPrice × rate
        // rounded up, e.g. 19.99 × 10 = 199.9 gives "200叶子".
        if(sub.doubleValue() <= 0){

            double integralPrice = shopPrice.multiply(rate).doubleValue();
            price = buildPriceText("0", String.valueOf((int)Math.ceil(integralPrice)));
        }
        else {
            // Otherwise the row shows the cash remainder plus the product's full exchange points.
            price = buildPriceText(sub.toString(), String.valueOf(product.getExchangeIntegral()));
        }

        if (price != null) {
            holder.integralPriceView.setText(price);
        }

        // A new listener on each bind captures this row's product, so a recycled holder reports
        // the id of the product it now shows.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onBuy(product.getGoodsID());
                }
            }
        });
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView pictureView;
        public TextView nameView;
        public TextView integralPriceView;
        public TextView marketPriceView;
        public Button buyButton;

        public ProductViewHolder(View itemView) {

            super(itemView);

            pictureView = (ImageView) itemView.findViewById(R.id.product_pic_imgv);
            nameView = (TextView) itemView.findViewById(R.id.product_name_txtv);
            integralPriceView = (TextView) itemView.findViewById(R.id.integral_price_txtv);
            marketPriceView = (TextView) itemView.findViewById(R.id.market_price_txtv);
            // Draws the market price with a line through it.
            marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            buyButton = (Button) itemView.findViewById(R.id.integral_buy_btn);
        }
    }
}
