/*
 * Binds product cards with a price whose currency sign is smaller, the name, the sales count, a
 * struck-through market price, an optional selling-point badge parsed from JSON, coupon, points
 * and commission tags, the comment count and rate, a generated 400 by 400 product image and an
 * optional corner mark. Stock decides the palette. A positive store count uses the normal colors
 * and cart icon. Otherwise the name, price, sales and tag texts are greyed and
 * product_shouqin_txtv1 is shown. Each optional view is shown or hidden on every bind, so recycled
 * rows carry nothing over from a previous product.
 */
package widget.list;

import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import app.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<SPProduct, BaseViewHolder> {
    public ProductAdapter(int layoutResId, @Nullable List<SPProduct> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SPProduct item) {
        String shopPrice = "¥" + item.getShopPrice();
        SpannableString spanPrice = new SpannableString(shopPrice);
        // The second argument makes 12 a dp value, and spanning 0 to 1 shrinks only the "¥":
        // "¥59.9" keeps "59.9" at the view's own size.
        AbsoluteSizeSpan sizespan = new AbsoluteSizeSpan(12, true);
        spanPrice.setSpan(sizespan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A blank market price becomes an empty string. The following setFlags call replaces all
        // of that paint's flags with anti-aliasing plus strike-through.
        helper.setText(R.id.product_name_txtv, item.getGoodsName())
                .setText(R.id.product_price_txtv, spanPrice)
                .setText(R.id.product_sales_txtv, item.getOrdersNum())
                .setText(R.id.product_market_txtv, StringUtils.isBlank(item.getMarketPrice()) ? "" : item.getMarketPrice());
        ((TextView) helper.getView(R.id.product_market_txtv)).getPaint()
                .setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        if (item.getSellingPoint() != null) {
            // The selling point's toString is read as a JSON object of string values, and "text",
            // "textcolor" and "bgcolor" are taken from it.
            HashMap<String, String> objmap = JSON.parseObject(item.getSellingPoint().toString(),
                    new TypeReference<HashMap<String, String>>() {
                    });

            helper.setVisible(R.id.product_point_txtv, true);
            helper.setText(R.id.product_point_txtv, AppUtils.getStringValue(objmap, "text"));
            // The colors are stored without the leading "#", which is added here: textcolor
            // "FF6600" becomes "#FF6600". Color.parseColor throws IllegalArgumentException for a
            // value it cannot read.
            helper.setTextColor(R.id.product_point_txtv,
                    Color.parseColor("#" + AppUtils.getStringValue(objmap, "textcolor")));
            helper.setBackgroundColor(R.id.product_point_txtv,
                    Color.parseColor("#" + AppUtils.getStringValue(objmap, "bgcolor")));

        } else {
            helper.setVisible(R.id.product_point_txtv, false);
        }

        // All three tags start hidden and each is shown only when its text is non-empty, so a
        // recycled row drops any tags the new product lacks.
        helper.setVisible(R.id.product_jifen_txtv, false);
        helper.setVisible(R.id.product_gouwuquan_txtv, false);
        helper.setVisible(R.id.product_yongjin_txtv, false);

        if (!TextUtils.isEmpty(item.getCouponTip())) {
            helper.setText(R.id.product_gouwuquan_txtv, item.getCouponTip());
            helper.setVisible(R.id.product_gouwuquan_txtv, true);
        }
        if (!TextUtils.isEmpty(item.getIntegralTip())) {
            helper.setText(R.id.product_jifen_txtv, item.getIntegralTip());
            helper.setVisible(R.id.product_jifen_txtv, true);
        }
        if (!StringUtils.isBlank(item.getCommission())) {
            helper.setText(R.id.product_yongjin_txtv, item.getCommission());
            helper.setVisible(R.id.product_yongjin_txtv, true);
        }
        // In-stock styling. The else branch sets the same views and properties, so the palette
        // always matches the current stock count.
        if (item.getStoreCount() > 0) {
            helper.setVisible(R.id.product_shouqin_txtv1, false);
            helper.setTextColor(R.id.product_yongjin_txtv, mContext.getResources().getColor(R.color.light_price));
            helper.setBackgroundRes(R.id.product_yongjin_txtv, R.drawable.bg_radius_f55d11_2dp);
            helper.setTextColor(R.id.product_gouwuquan_txtv, mContext.getResources().getColor(R.color.color_font_blue));
            helper.setBackgroundRes(R.id.product_gouwuquan_txtv, R.drawable.button_mask_productlist_shape);
            helper.setTextColor(R.id.product_jifen_txtv, mContext.getResources().getColor(R.color.light_green));
            helper.setBackgroundRes(R.id.product_jifen_txtv, R.drawable.button_mask_productlist1_shape);
            helper.setTextColor(R.id.product_price_txtv, mContext.getResources().getColor(R.color.light_red_new));
            helper.setTextColor(R.id.product_sales_txtv, Color.parseColor("#999999"));
            helper.setTextColor(R.id.product_name_txtv, Color.parseColor("#000000"));
            helper.setImageResource(R.id.img_cart, R.drawable.cart_icon);
        } else {
            // A zero or negative store count shows product_shouqin_txtv1 and greys the texts, the
            // tags and the cart icon.
            helper.setVisible(R.id.product_shouqin_txtv1, true);
            helper.setTextColor(R.id.product_yongjin_txtv, mContext.getResources().getColor(R.color.color_font_666));
            helper.setBackgroundRes(R.id.product_yongjin_txtv, R.drawable.products_oldout_shape);
            helper.setTextColor(R.id.product_gouwuquan_txtv, mContext.getResources().getColor(R.color.color_font_666));
            helper.setBackgroundRes(R.id.product_gouwuquan_txtv, R.drawable.products_oldout_shape);
            helper.setTextColor(R.id.product_jifen_txtv, mContext.getResources().getColor(R.color.color_font_666));
            helper.setBackgroundRes(R.id.product_jifen_txtv, R.drawable.products_oldout_shape);
            helper.setTextColor(R.id.product_price_txtv, mContext.getResources().getColor(R.color.color_font_666));
            helper.setTextColor(R.id.product_sales_txtv, mContext.getResources().getColor(R.color.color_font_666));
            helper.setTextColor(R.id.product_name_txtv, mContext.getResources().getColor(R.color.color_font_666));
            helper.setImageResource(R.id.img_cart, R.drawable.cart_icon_gray);
        }
        // The count is appended directly, so 12 gives "12条评论".
        helper.setText(R.id.comment_tv, item.getCommentCount() + "条评论");
        // A null rate hides the label; a present rate shows it again, so a reused row that
        // once hid it is restored.
        if (item.getCommentRate() != null) {
            helper.setText(R.id.comment_rate_tv, item.getCommentRate() + "%好评");
            helper.setVisible(R.id.comment_rate_tv, true);
        } else {
            helper.setVisible(R.id.comment_rate_tv, false);
        }
        // The image URL is built from the goods image base URL, a 400 by 400 size and the goods
        // ID.
        String goodsImage = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 400, 400, item.getGoodsID());
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, fitCenter scales it to
        // fit the view, and the placeholder shows until the load finishes.
        Glide.with(mContext).load(goodsImage).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into((ImageView) helper.getView(R.id.product_pic_imgv));
        // The corner mark value is loaded as an image source into iv_product_corner, and a blank
        // value hides that view.
        if (!StringUtils.isBlank(item.getCornerMark())) {
            Glide.with(mContext).load(item.getCornerMark()).into((ImageView) helper.getView(R.id.iv_product_corner));
            helper.setVisible(R.id.iv_product_corner, true);
        } else {
            helper.setVisible(R.id.iv_product_corner, false);
        }
        // These three views send taps to the adapter's item-child click listener, so the host can
        // tell cart, picture and name taps apart.
        helper.addOnClickListener(R.id.img_cart).addOnClickListener(R.id.product_pic_imgv).addOnClickListener(R.id.product_name_txtv);
    }
}
