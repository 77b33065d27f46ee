/*
 * Supplies ViewPager pages built from the list of banner maps given to setItems. Each page shows
 * the banner's "img" picture through Glide and, when its "goods" JSON string parses to a non-empty
 * list, a goods list backed by LootGoodsAdapter. The adapter handles no clicks itself and passes
 * them on: a banner-image tap goes to OnBannerClickListener, and a goods tap arrives through
 * onLootGoodsClick and is forwarded to OnGoodsChangeListener.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import app.storage.CommonUtils;
import com.altaZo.mall.R;
import app.storage.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LootBannerAdapter extends PagerAdapter implements View.OnClickListener, LootGoodsAdapter.OnLootGoodsClickListener{
    private Context context;
    /**
     * Computed once in the constructor from the screen and reused to size every page's banner
     * image.
     */
    private double bannerRatio;
    private CommonUtils scaler = new CommonUtils();
    private ArrayList<HashMap<String, Object>> banners;

    private OnBannerClickListener bannerListener;
    private OnGoodsChangeListener goodsListener;

    /**
     * The context is cast to Activity for the screen measurement, so any other Context type throws
     * ClassCastException here.
     */
    public LootBannerAdapter(Context context, OnBannerClickListener bannerListener, OnGoodsChangeListener goodsListener){
        this.context = context;
        this.bannerListener = bannerListener;
        this.goodsListener = goodsListener;

        bannerRatio = scaler.getScreenSize((Activity)context, true);
    }

    /**
     * Replaces the list reference and asks the pager to rebuild; a null list yields zero pages
     * through getCount.
     */
    public void setItems(ArrayList<HashMap<String, Object>> items){
        banners = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners == null? 0 : banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        // Each banner map is expected to carry "img" and "goods" keys, and the string forms of
        // those values drive the whole page.
        HashMap<String, Object> banner = banners.get(position);

        View childView = View.inflate(context, R.layout.loot_pager_item, null);
        ImageView bannerImage = childView.findViewById(R.id.iv_loot_banner_item); //宣传图
        RecyclerView goodsView = childView.findViewById(R.id.rv_loot_goods_item); //商品列表

        scaler.setViewSize(bannerImage, 0, bannerRatio, 750, 228);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsView.setLayoutManager(new GridLayoutManager(context, 1));

        //宣传图
        Glide.with(context)
                .load(banner.get("img").toString())
                .into(bannerImage);

        //页面元素
        java.util.ArrayList<HashMap<String, Object>> goods = JSON.parseObject(banner.get("goods").toString(),
                new TypeReference<ArrayList<HashMap<String, Object>>>(){});

        // The list is shown and given an adapter only when parsing produced at least one entry; a
        // null or empty result hides it and leaves it without an adapter.
        goodsView.setVisibility(goods != null && goods.size() > 0 ? View.VISIBLE : View.GONE);
        if(goodsView.getVisibility() == View.VISIBLE)
            goodsView.setAdapter(new LootGoodsAdapter(context, goods, this));

        //宣传图，加上点击事件
        bannerImage.setVisibility(StringUtils.isBlank(banner.get("img").toString()) ? View.GONE : View.VISIBLE);
        if(bannerImage.getVisibility() == View.VISIBLE){
            bannerImage.setOnClickListener(this);

            Glide.with(context)
                    .load(banner.get("img").toString())
                    .into(bannerImage);
        }

        // PagerAdapter contract: the page must be added to the container here, and the returned
        // View is the key that isViewFromObject compares and destroyItem removes.
        container.addView(childView);
        return childView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        return view == object;
    }

    /**
     * Every page's LootGoodsAdapter gets this adapter as its callback, so goods taps from all
     * pages reach one goodsListener; with no listener the event is dropped.
     */
    @Override
    public void onLootGoodsClick(int position, ArrayList<HashMap<String, Object>> data) {
        if(goodsListener != null)
            goodsListener.onGoodsChanged(position, data);
    }

    /**
     * All banner images share this listener, so the callback carries no page position.
     */
    @Override
    public void onClick(View v) {
        if(bannerListener != null)
            bannerListener.onBannerClick();
    }

    public interface OnBannerClickListener {
        void onBannerClick();
    }

    public interface OnGoodsChangeListener{
        void onGoodsChanged(int position, ArrayList<HashMap<String, Object>> goods);
    }
}
