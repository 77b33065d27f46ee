/*
 * Acts as a banner page: createView inflates a grid and registers this object as its click
 * listener, UpdateUI fills that grid with a fresh product adapter for the page's list, and clicks
 * are passed on by grid position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.bigkoo.convenientbanner.holder.Holder;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.widget.HighGridView;

import java.util.List;

/**
 * Banner page that shows a grid of recommended products. createView must run before UpdateUI,
 * because it assigns gridView.
 */
public class RecommendPage implements AdapterView.OnItemClickListener, Holder<List<SPProduct>>{
    private HighGridView gridView;

    private OnRecommendClickListener listener;

    public interface OnRecommendClickListener{
        void onRecommendClick(int position);
    }

    public void setListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend,null);
        gridView = view.findViewById(R.id.gv_recommend_goods);
        gridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, List<SPProduct> data) {
        // A new adapter is built on every update rather than refreshing an existing one.
        RecommendGoodsAdapter goodsAdapter = new RecommendGoodsAdapter(context,data);
        gridView.setAdapter(goodsAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A listener must be set before the first click, since it is called without a null check.
        listener.onRecommendClick(position);
    }
}
