/*
 * Uses the SystemNoticeAdapter click hook to show a goods picture rather than to add a click. The
 * base bind hides iconView first. This override shows it and loads the picture by goods id at 200
 * by 200, only when the message names a goods.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPMessageListData;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;

/**
 * 促销消息: title and text like the system notices; when the message names a goods, its picture
 * shows beside the text.
 */
public class PromotionNoticeAdapter extends SystemNoticeAdapter {

    public PromotionNoticeAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected void bindClick(NoticeHolder holder, SPMessageListData data) {
        // A row without a goods id keeps the icon the base bind just hid, so a recycled row shows
        // no earlier picture.
        if (data != null && !StringUtils.isEmpty(data.getMessageDataGoodsId())) {
            holder.iconView.setVisibility(View.VISIBLE);
            String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 200, 200, data.getMessageDataGoodsId());
            Glide.with(context).load(url).placeholder(R.drawable.icon_product_null).into(holder.iconView);
        }
    }
}
