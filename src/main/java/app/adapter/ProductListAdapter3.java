package app.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;

import app.helper.ImageUrlBuilder;
import app.helper.StringUtils;
import app.util.AppUtils;
import java.util.HashMap;
import java.util.List;
import p3.a_2;
import p3.l_2;

/**
 * Binds one SPProduct per row. Rows at positions 1 to 3 get a medal image, and every other row
 * shows its position as text.
 */
public class ProductListAdapter3 extends t7.c_2<SPProduct, t7.e_2> {
    public ProductListAdapter3(int layoutResId, @e.i0_2 List<SPProduct> data) {
        super(layoutResId, data);
    }
    @Override
    public void H(t7.e_2 helper, SPProduct item) {
        String goodsPicUrl = SPMobileConstants.GOODS_IMAGE_URL;
        // The product image URL is built from the goods id at 400x400.
        String url = ImageUrlBuilder.buildImageUrl(goodsPicUrl, 400, 400, item.getGoodsID());
        Glide.with(x)
                .D(url)
                .H0()
                .g()
                .J(R.drawable.icon_product_null)
                .t(u6.c_2.SOURCE)
                .D((ImageView) helper.k(R.id.product_pic_imgv_single));

        // The corner badge's visibility is set in both branches, so a recycled row never keeps the
        // previous product's badge.
        if (!StringUtils.isEmpty(item.getCornerMark())) {
            Glide.with(x)
                    .D(item.getCornerMark())
                    .D((ImageView) helper.k(R.id.iv_product_corner_single));
            helper.t(R.id.iv_product_corner_single, true);
        } else {
            helper.t(R.id.iv_product_corner_single, false);
        }
        helper.N(R.id.product_name_txtv_single, item.getGoodsName());

        // The selling point is a JSON object with "text" and "textcolor". textcolor is hex without
        // the '#', so a malformed value makes Color.parseColor throw.
        if (item.getSellingPoint() != null) {
            String pointJson = item.getSellingPoint().toString();
            HashMap<String, String> pointInfo = a_2.parseObject(pointJson, new l_2<HashMap<String, String>>(){});
            com.altaZo.mall.R(R.id.product_point_txtv_single, true);
            helper.N(R.id.product_point_txtv_single, AppUtils.getStringValue(pointInfo, "text"));
            helper.O(R.id.product_point_txtv_single, Color.parseColor("#" + AppUtils.getStringValue(pointInfo, "textcolor")));
        } else {
            helper.t(R.id.product_point_txtv_single, false);
        }
        helper.N(R.id.product_sales_txtv_single, item.getOrdersNum());
        // Each optional label is shown only when its text is non-empty and hidden otherwise, so
        // recycled rows stay consistent.
        if (!StringUtils.isEmpty(item.getCommission())) {
            com.altaZo.mall.R(R.id.product_yongjin_txtv_single, true);
            helper.N(R.id.product_yongjin_txtv_single, item.getCommission());
        } else {
            helper.t(R.id.product_yongjin_txtv_single, false);
        }

        if (!TextUtils.isEmpty(item.getCouponTip())) {
            helper.N(R.id.product_gouwuquan_txtv_single, item.getCouponTip());
            com.altaZo.mall.R(R.id.product_gouwuquan_txtv_single, true);
        } else {
            helper.t(R.id.product_gouwuquan_txtv_single, false);
        }

        if (!TextUtils.isEmpty(item.getIntegralTip())) {
            helper.N(R.id.product_jifen_txtv_single, item.getIntegralTip());
            com.altaZo.mall.R(R.id.product_jifen_txtv_single, true);
        } else {
            helper.t(R.id.product_jifen_txtv_single, false);
        }

        String strPrice = "¥" + item.getShopPrice();
        SpannableString price = new SpannableString(strPrice);
        // Only the leading "¥" is sized to 12dp, and the digits keep the view's size.
        price.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.N(R.id.product_price_txtv_single, price);

        // A null or empty market price is shown as an empty string.
        String marketPrice = StringUtils.isEmpty(item.getMarketPrice()) ? "" : item.getMarketPrice();
        helper.N(R.id.product_market_txtv_single, marketPrice);
        ((TextView) helper.k(R.id.product_market_txtv_single)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        helper.c(R.id.tv_btn_qiang);
        helper.c(R.id.relative_item_img);
        helper.c(R.id.product_name_txtv_single);

        // Position 0 falls through to default and is shown as "0".
        switch (helper.getPosition()) {
            case 1:
                helper.t(R.id.img_rank_num, true);
                helper.t(R.id.tv_position, false);
                Glide.with(x)
                        .B(R.drawable.icon_rank_one)
                        .D((ImageView) helper.k(R.id.img_rank_num));
                break;
            case 2:
                helper.t(R.id.img_rank_num, true);
                helper.t(R.id.tv_position, false);
                Glide.with(x)
                        .B(R.drawable.icon_rank_two)
                        .D((ImageView) helper.k(R.id.img_rank_num));
                break;
            case 3:
                helper.t(R.id.img_rank_num, true);
                helper.t(R.id.tv_position, false);
                Glide.with(x)
                        .B(R.drawable.icon_rank_three)
                        .D((ImageView) helper.k(R.id.img_rank_num));
                break;
            default:
                helper.t(R.id.img_rank_num, false);
                helper.t(R.id.tv_position, true);
                helper.N(R.id.tv_position, helper.getPosition() + "");
                break;
        }
    }


}
