/*
 * Lists the price lines of a payment summary as name and value pairs, optionally recoloring the
 * value. For a clickable shipping line it shows a subtitle and an icon that opens a web page with
 * the entity's URL.
 */
package widget.list;

import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.entity.PayPriceEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PayPriceAdapter extends BaseQuickAdapter<PayPriceEntity, BaseViewHolder> {
    public PayPriceAdapter(int layoutResId, @Nullable List<PayPriceEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayPriceEntity entity) {
        helper.setText(R.id.tv_title_name, entity.getName())
                .setText(R.id.tv_price_name, entity.getValue());
        // A null or empty color leaves the value's text color as the row last had it; otherwise
        // the string must be a form that Color.parseColor accepts, such as "#FF5500".
        if (entity.getColor() != null && !TextUtils.isEmpty(entity.getColor())) {
            helper.setTextColor(R.id.tv_price_name, Color.parseColor(entity.getColor()));
        }
        // Both conditions must hold, key "shipping_price" with type "1"; any other pair hides the
        // subtitle and the icon.
        if ("shipping_price".equals(entity.getKey()) && "1".equals(entity.getType())) {
            //说明是可以点击的
            if (!TextUtils.isEmpty(entity.getSubhead())) {
                helper.setText(R.id.tv_sub_title, entity.getSubhead());
            }
            helper.setVisible(R.id.tv_sub_title, true);
            helper.setVisible(R.id.title_shopping_img, true);
        } else {
            helper.setVisible(R.id.tv_sub_title, false);
            helper.setVisible(R.id.title_shopping_img, false);
        }
        helper.addOnClickListener(R.id.title_shopping_img);
        // Tapping the icon starts SPCommonWebActivity and passes the entity's URL under the
        // "web_url" extra.
        helper.getView(R.id.title_shopping_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SPCommonWebActivity.class);
                intent.putExtra("web_url", entity.getUrl());
                mContext.startActivity(intent);
            }
        });
    }
}
