/*
 * Shows store goods in a RecyclerView, one row per item with a picture, name and price. The list
 * comes from the constructor or from setGoods, which swaps it and redraws every row. Binding a row
 * loads a 400 by 400 image for the goods id through Glide. Tapping the picture opens the product
 * detail screen with that id.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.storage.ImageUrlBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.distribute.SPStoreGood;

import java.util.ArrayList;
import java.util.List;

public class StoreGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null if the constructor gets null; getItemCount then reports zero rows, while
     * setGoods stores an empty list instead.
     */
    private List<SPStoreGood> goods;


    public StoreGoodsAdapter(Context context, List<SPStoreGood> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setGoods(List<SPStoreGood> goods) {
        this.goods = goods == null ? new ArrayList<SPStoreGood>() : goods;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies layout parameters.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.distribute_store_item, parent, false);
        return new GoodsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only GoodsViewHolder instances.
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        // Declared final so the click listener below can capture this row's item.
        final SPStoreGood good = goods.get(position);
        String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL,400,400,good.getGoodsId()+"");
        // The placeholder shows until the image arrives; SOURCE caches the downloaded original on
        // disk rather than resized copies.
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.picture);
        viewHolder.name.setText(good.getGoodsName());
        viewHolder.price.setText("￥" + good.getGoodsPrice());
        // A new listener replaces the old one on each bind, so a recycled view opens its current
        // item, not a previous one.
        viewHolder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到产品详情
                Intent intent = new Intent(context, SPProductDetailActivity_.class);
                // The id is sent as a string under the key goodsID.
                intent.putExtra("goodsID", good.getGoodsId()+"");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView name;
        TextView price;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does not search the layout
            // again.
            picture = (ImageView) itemView.findViewById(R.id.good_pic);
            name = (TextView) itemView.findViewById(R.id.good_name);
            price = (TextView) itemView.findViewById(R.id.good_price);

        }
    }

}
