/*
 * Lists sellers, each row showing a label, a name and, when the seller has goods, a nested list of
 * product images. Goods arrive under "goods" as a JSON array string. On each bind, fastjson parses
 * it into maps, which go to a new AdvertAdapter in a horizontal LinearLayoutManager. A tap on the
 * row reports the seller's position to OnSellerClickListener. A tap on a nested image goes through
 * AdvertAdapter to this adapter's onAdvertClick and then to OnGoodsClickListener with the goods
 * id.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SellerAdapter extends RecyclerView.Adapter<SellerAdapter.SellerHolder>
    implements View.OnClickListener, AdvertAdapter.OnAdvertClickListener {

    private Context context;
    private ArrayList<HashMap<String, Object>> sellers;

    private OnSellerClickListener sellerListener;
    private OnGoodsClickListener goodsListener;

    public SellerAdapter(Context context,
                         OnSellerClickListener sellerListener,
                         OnGoodsClickListener goodsListener,
                         ArrayList<HashMap<String, Object>> list){
        this.context = context;
        this.sellerListener = sellerListener;
        this.goodsListener = goodsListener;
        this.sellers = list;
    }

    @Override
    public SellerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.saller_item, parent, false);
        return new SellerHolder(view);

    }

    @Override
    public void onBindViewHolder(SellerHolder holder, int position) {

        // The position is boxed into an Integer tag and unboxed to int in onClick.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        HashMap<String, Object> seller = sellers.get(position);
        holder.label.setText(seller.get("title").toString());
        holder.title.setText(seller.get("name").toString());

        // 控制商品显示
        ArrayList<HashMap<String, Object>> goods = null;
        if(seller.get("goods") != null){
            // The stored value's string form is what gets parsed, so "goods" may hold a JSON
            // string or any object whose toString yields a JSON array.
            goods = JSON.parseObject(seller.get("goods").toString(),
                    new TypeReference<ArrayList<HashMap<String, Object>>>(){});
        }

        // Missing or empty goods hide the nested list, so a recycled row never shows the previous
        // seller's goods.
        if(goods != null && goods.size() > 0){
            // A new layout manager and AdvertAdapter are built on every bind, replacing whatever
            // the recycled holder's nested list showed before.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.goodsList.setLayoutManager(layoutManager);
            // Passing this adapter as the listener routes image taps to onAdvertClick below.
            holder.goodsList.setAdapter(new AdvertAdapter(context, goods, this));
            holder.goodsList.setVisibility(View.VISIBLE);
        }else{
            holder.goodsList.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {

        return sellers != null ? sellers.size() : 0;

    }

    @Override
    public void onClick(View v) {

        if(sellerListener != null){
            // The tag is the position set in onBindViewHolder.
            sellerListener.onSellerClick((int)v.getTag());
        }

    }

    @Override
    public void onAdvertClick(String goodsID) {

        if(goodsListener != null){
            goodsListener.onGoodsClick(goodsID);
        }

    }

    public class SellerHolder extends RecyclerView.ViewHolder{

        private TextView label;
        private TextView title;
        private RecyclerView goodsList;

        public SellerHolder(View view) {
            super(view);

            label = view.findViewById(R.id.tv_saller_label);
            title = view.findViewById(R.id.tv_saller_title);
            goodsList = view.findViewById(R.id.rv_saller_list);
        }
    }

    public interface OnSellerClickListener{
        void onSellerClick(int position);
    }

    public interface OnGoodsClickListener{
        void onGoodsClick(String goodsID);
    }

}
