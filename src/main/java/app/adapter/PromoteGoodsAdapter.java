/*
 * Binds SPPromoteGood rows for a RecyclerView. The constructor takes one object that must be both
 * a Context and a GoodsClickListener and keeps it in both roles. setGoods replaces the list and
 * redraws it. Each bind loads the picture by goods id at 400 by 400, shows price and commission,
 * and sets a row tap that passes the goods id and item id to the listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.shop.SPPromoteGood;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广商品: a grid of goods that pay a commission (picture, name, price, commission). A tap hands the
 * goods id and item id to the listener, which opens the goods detail.
 */
public class PromoteGoodsAdapter extends RecyclerView.Adapter<PromoteGoodsAdapter.GoodsHolder> {

    private Context context;
    private GoodsClickListener listener;
    private List<SPPromoteGood> goods = new ArrayList<>();

    /**
     * The intersection bound makes the compiler reject any argument that is not both a Context and
     * a GoodsClickListener, so one reference can serve both fields.
     */
    public <T extends Context & GoodsClickListener> PromoteGoodsAdapter(T activity) {
        this.context = activity;
        this.listener = activity;
    }

    public void setGoods(List<SPPromoteGood> goods) {
        // A null list becomes empty, so getItemCount and get never see null. The caller's list is
        // kept by reference.
        this.goods = goods == null ? new ArrayList<SPPromoteGood>() : goods;
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_promote_goods, parent, false);
        return new GoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        final SPPromoteGood good = goods.get(position);
        String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 400, 400, good.getGoodsId());
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.image);
        holder.nameText.setText(good.getGoodsName());
        // The price is prefixed with no empty check, unlike the commission below.
        holder.priceText.setText("¥" + good.getShopPrice());
        // The commission is always set, so recycled rows are cleared. "5.00" shows as "佣金 ¥5.00"
        // and an empty commission shows as blank.
        holder.commissionText.setText(StringUtils.isEmpty(good.getDistribut()) ? "" : "佣金 ¥" + good.getDistribut());
        // The click is set again per bind so a recycled row reports its current goods.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openGoodsDetail(good.getGoodsId(), good.getItemId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView nameText;
        TextView priceText;
        TextView commissionText;

        GoodsHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_promote_goods_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_promote_goods_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_promote_goods_price);
            commissionText = (TextView) itemView.findViewById(R.id.tv_promote_goods_commission);
        }
    }

    public interface GoodsClickListener {
        void openGoodsDetail(String goodsId, String itemId);
    }
}
