/*
 * Binds store goods into a RecyclerView grid of picture, name and price. Each picture is loaded by
 * Glide from an image URL built from the goods id at 400 by 400. A tap on the picture opens the
 * product detail screen with that id. The list comes from the constructor or setGoods, and
 * getItemCount treats a null list as empty.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.distribute.SPStoreGood;

import app.storage.ImageUrlBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class DistributeGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private Context context;

    private List<SPStoreGood> goods;

    public DistributeGoodsAdapter(Context context, List<SPStoreGood> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        if (goods == null) {
            return 0;
        }
        return goods.size();
    }

    /**
     * A null argument becomes an empty list, so later binds never see null and the grid is
     * cleared.
     */
    public void setGoods(List<SPStoreGood> goods) {
        this.goods = goods == null ? new ArrayList<SPStoreGood>() : goods;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GoodViewHolder.
        GoodViewHolder viewHolder = (GoodViewHolder) holder;
        final SPStoreGood good = goods.get(position);
        // The id is turned into a string by concatenation, and the same string form is passed to
        // the detail screen below.
        String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 400, 400, "" + good.getGoodsId());
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.pic);
        viewHolder.nameText.setText(good.getGoodsName());
        // The price is shown as a fixed currency sign followed by the value's string form, with no
        // formatting.
        viewHolder.priceText.setText("￥" + good.getGoodsPrice());

        viewHolder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the detail screen from the adapter's context, so that context has to be
                // able to start activities.
                Intent intent = new Intent(context, SPProductDetailActivity_.class);
                intent.putExtra("goodsID", "" + good.getGoodsId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.distribute_store_item, parent, false);
        return new GoodViewHolder(view);
    }

    /**
     * Looks up the three views once per inflated item, so binding only sets content.
     */
    public class GoodViewHolder extends RecyclerView.ViewHolder {
        public ImageView pic;
        public TextView nameText;
        public TextView priceText;

        public GoodViewHolder(View view) {
            super(view);

            pic = view.findViewById(R.id.good_pic);
            nameText = view.findViewById(R.id.good_name);
            priceText = view.findViewById(R.id.good_price);
        }
    }
}
