/*
 * Binds SPProduct items into ranked product rows through BaseQuickAdapter's convert callback. Each
 * row shows the image, an optional corner badge, the name, a selling point parsed from JSON,
 * sales, commission, coupon and points tips, and the shop and market prices. Optional fields are
 * toggled visible or gone per item, so recycled rows never keep another product's extras. Clicks
 * on the buy button, image area and name are registered as child clicks, which BaseQuickAdapter
 * delivers to its item-child-click listener. Positions 1 to 3 get rank images and every other
 * position shows its number as text.
 */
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

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import app.util.AppUtils;
import java.util.HashMap;
import java.util.List;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class ProductListAdapter3 extends com.chad.library.adapter.base.BaseQuickAdapter<SPProduct, com.chad.library.adapter.base.BaseViewHolder> {
    public ProductListAdapter3(int layoutResId, @androidx.annotation.Nullable List<SPProduct> data) {
        super(layoutResId, data);
    }
    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, SPProduct item) {
        String goodsPicUrl = SPMobileConstants.GOODS_IMAGE_URL;
        // The same 400x400 image request as the home list, but fitCenter keeps the whole image
        // visible instead of cropping.
        String url = ImageUrlBuilder.buildImageUrl(goodsPicUrl, 400, 400, item.getGoodsID());
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .fitCenter()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into((ImageView) helper.getView(R.id.product_pic_imgv_single));

        // The corner mark is an image URL loaded directly. In BaseViewHolder, setGone(id, true)
        // shows the view and setGone(id, false) sets it to GONE.
        if (!StringUtils.isEmpty(item.getCornerMark())) {
            Glide.with(mContext)
                    .load(item.getCornerMark())
                    .into((ImageView) helper.getView(R.id.iv_product_corner_single));
            helper.setGone(R.id.iv_product_corner_single, true);
        } else {
            helper.setGone(R.id.iv_product_corner_single, false);
        }
        helper.setText(R.id.product_name_txtv_single, item.getGoodsName());

        // The selling point object's string form is parsed as a JSON map, and its "text" and
        // "textcolor" keys are read through AppUtils. textcolor is hex without '#', which is why
        // the prefix is added before parsing.
        if (item.getSellingPoint() != null) {
            String pointJson = item.getSellingPoint().toString();
            HashMap<String, String> pointInfo = JSON.parseObject(pointJson, new TypeReference<HashMap<String, String>>(){});
            // setVisible(id, true) is used here, whereas setVisible(id, false) would only make the
            // view INVISIBLE, so the hidden branches use setGone instead.
            helper.setVisible(R.id.product_point_txtv_single, true);
            helper.setText(R.id.product_point_txtv_single, AppUtils.getStringValue(pointInfo, "text"));
            helper.setTextColor(R.id.product_point_txtv_single, Color.parseColor("#" + AppUtils.getStringValue(pointInfo, "textcolor")));
        } else {
            helper.setGone(R.id.product_point_txtv_single, false);
        }
        helper.setText(R.id.product_sales_txtv_single, item.getOrdersNum());
        // Commission, coupon and points tips each show only when non-empty and are set to GONE
        // otherwise, so an empty field takes no space.
        if (!StringUtils.isEmpty(item.getCommission())) {
            helper.setVisible(R.id.product_yongjin_txtv_single, true);
            helper.setText(R.id.product_yongjin_txtv_single, item.getCommission());
        } else {
            helper.setGone(R.id.product_yongjin_txtv_single, false);
        }

        if (!TextUtils.isEmpty(item.getCouponTip())) {
            helper.setText(R.id.product_gouwuquan_txtv_single, item.getCouponTip());
            helper.setVisible(R.id.product_gouwuquan_txtv_single, true);
        } else {
            helper.setGone(R.id.product_gouwuquan_txtv_single, false);
        }

        if (!TextUtils.isEmpty(item.getIntegralTip())) {
            helper.setText(R.id.product_jifen_txtv_single, item.getIntegralTip());
            helper.setVisible(R.id.product_jifen_txtv_single, true);
        } else {
            helper.setGone(R.id.product_jifen_txtv_single, false);
        }

        String strPrice = "¥" + item.getShopPrice();
        SpannableString price = new SpannableString(strPrice);
        // Only the "¥" at index 0 is drawn at 12dip, for example "¥59" shows a small ¥ before "59"
        // at the normal size.
        price.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.product_price_txtv_single, price);

        // A null or empty market price becomes "" so the view is cleared rather than keeping a
        // recycled value.
        String marketPrice = StringUtils.isEmpty(item.getMarketPrice()) ? "" : item.getMarketPrice();
        helper.setText(R.id.product_market_txtv_single, marketPrice);
        ((TextView) helper.getView(R.id.product_market_txtv_single)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // These view ids are registered each bind, and taps on them go to the adapter's
        // child-click listener rather than the row click.
        helper.addOnClickListener(R.id.tv_btn_qiang);
        helper.addOnClickListener(R.id.relative_item_img);
        helper.addOnClickListener(R.id.product_name_txtv_single);

        // Positions 1, 2 and 3 swap the number text for a rank image. Any other position, for
        // example 5, hides the image and shows the text "5".
        switch (helper.getPosition()) {
            case 1:
                helper.setGone(R.id.img_rank_num, true);
                helper.setGone(R.id.tv_position, false);
                Glide.with(mContext)
                        .load(R.drawable.icon_rank_one)
                        .into((ImageView) helper.getView(R.id.img_rank_num));
                break;
            case 2:
                helper.setGone(R.id.img_rank_num, true);
                helper.setGone(R.id.tv_position, false);
                Glide.with(mContext)
                        .load(R.drawable.icon_rank_two)
                        .into((ImageView) helper.getView(R.id.img_rank_num));
                break;
            case 3:
                helper.setGone(R.id.img_rank_num, true);
                helper.setGone(R.id.tv_position, false);
                Glide.with(mContext)
                        .load(R.drawable.icon_rank_three)
                        .into((ImageView) helper.getView(R.id.img_rank_num));
                break;
            default:
                helper.setGone(R.id.img_rank_num, false);
                helper.setGone(R.id.tv_position, true);
                helper.setText(R.id.tv_position, helper.getPosition() + "");
                break;
        }
    }


}
