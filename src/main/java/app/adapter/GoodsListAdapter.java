/*
 * Shows the goods maps given at construction, reading each field by key through
 * AppUtils.getObjectString. The picture path is turned into a full URL before Glide loads it. A
 * tap anywhere on a row passes that row's map, the same object the list holds, to onPostClick.
 * There is no setter, so the constructor's list is the only data, and whoever changes it must
 * notify the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The goods linked from one community post (goods_id, goods_name, original_img, shop_price). A tap
 * hands the goods map to the listener, which opens the goods detail.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {

    private Context context;
    private GoodsListListener listener;
    private ArrayList<HashMap<String, Object>> goodsList;

    public GoodsListAdapter(Context context, GoodsListListener listener, ArrayList<HashMap<String, Object>> goodsList) {
        this.context = context;
        this.listener = listener;
        this.goodsList = goodsList;
    }

    @NonNull
    @Override
    public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_goods, parent, false);
        return new GoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
        final HashMap<String, Object> goods = goodsList.get(position);
        holder.nameText.setText(AppUtils.getObjectString(goods, "goods_name"));
        // The ¥ prefix is added with no empty check, so a missing price still shows the prefix.
        holder.priceText.setText("¥" + AppUtils.getObjectString(goods, "shop_price"));
        Glide.with(context).load(AppUtils.toFullUrl(AppUtils.getObjectString(goods, "original_img"))).centerCrop()
                .placeholder(R.drawable.icon_product_null).into(holder.image);
        // The click is set again on every bind so a recycled row always reports the goods it now
        // shows, not the one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPostClick(goods);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to read it.
        return goodsList == null ? 0 : goodsList.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView nameText;
        TextView priceText;

        GoodsHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_community_goods_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_community_goods_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_community_goods_price);
        }
    }

    public interface GoodsListListener {
        void onPostClick(HashMap<String, Object> post);
    }
}
