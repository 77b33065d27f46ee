/*
 * Acts as a page holder for a ConvenientBanner: each page is a grid of products. A tap on a
 * product goes to the listener set through setItemClickListener, or out as a broadcast when there
 * is none. createView must run before UpdateUI, since only createView assigns gridView.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.altaZo.mall.R;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.widget.HighGridView;

import java.util.List;

import com.bigkoo.convenientbanner.holder.Holder;

public class RecommendView implements Holder<List<SPProduct>>, AdapterView.OnItemClickListener {
    private HighGridView gridView;
    private OnRecommendClickListener adapterListener;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);
        gridView = view.findViewById(R.id.gv_recommend_goods);
        gridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, List<SPProduct> data) {
        // A fresh adapter is built on every update from that page's product list. The page
        // position is not used.
        RecommendGoodsAdapter adapter = new RecommendGoodsAdapter(context, data);
        gridView.setAdapter(adapter);
    }

    public void setItemClickListener(OnRecommendClickListener listener) {
        this.adapterListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener the tap goes to the hosting screen (brand street, store street) by the
        // "com.tpshop.mall.recommend" broadcast; the goods id travels in LyApplicationLike.data.
        if (adapterListener == null) {
            LyApplicationLike.getInstance().data = ((SPProduct) parent.getItemAtPosition(position)).getGoodsID();
            parent.getContext().sendBroadcast(new Intent("com.tpshop.mall.recommend").setPackage(parent.getContext().getPackageName()));
            return;
        }
        // The listener gets only the grid position, not the product, so it must find the product
        // in the same page list itself.
        adapterListener.onRecommendClick(position);
    }

    public interface OnRecommendClickListener {
        public void onRecommendClick(int position);
    }
}
