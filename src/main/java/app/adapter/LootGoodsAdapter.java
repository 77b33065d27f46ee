/*
 * Binds sale goods, each one a map, into cards with an image, a name, a struck-through market
 * price, a current price, tag chips and a state badge. onBindViewHolder first resets the hint and
 * progress views and fills the fields. It then parses the "mark" JSON into chips through
 * bindMarkTags and styles the card by the integer "state". A tap reports the position and the
 * whole list to the listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SaleProgressView;
import com.altaZo.mall.common.SPMobileConstants;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.storage.ImageUrlBuilder;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 抢光商品列表Adapter
 */
public class LootGoodsAdapter extends RecyclerView.Adapter<LootGoodsAdapter.LootGoodsViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<HashMap<String, Object>> goodsList;
    /**
     * Applies dp-based padding and margins to the tag chips.
     */
    private CommonUtils layoutHelper = new CommonUtils();
    private OnLootGoodsClickListener listener;

    public LootGoodsAdapter(Context context, ArrayList<HashMap<String, Object>> goodsList, OnLootGoodsClickListener listener) {
        this.goodsList = goodsList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public LootGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_loot_goods_item, parent, false);
        return new LootGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LootGoodsViewHolder holder, int position) {
        // onClick reads this position tag back.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        HashMap<String, Object> goods = goodsList.get(position);

        // The image URL is built from goods_id at 400 by 400; Glide center-crops it into the view,
        // shows a placeholder while loading and caches the source on disk.
        String origImage = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 400, 400, goods.get("goods_id").toString());
        Glide.with(context).load(origImage).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imageView);
        holder.nameText.setText(goods.get("goods_name").toString());

        // Each key read with toString must be present and non-null, or the bind throws
        // NullPointerException.
        holder.moneyText.setText("¥" + goods.get("market_price").toString());//市场价
        holder.hintText.setText(goods.get("tip").toString());
        // These are reset before the switch because only state 1 swaps the hint for the progress
        // bar. Without the reset, a holder recycled from a state-1 item would keep showing the
        // progress bar.
        holder.hintText.setVisibility(View.VISIBLE);
        holder.progressView.setVisibility(View.GONE);

        // "mark" holds a JSON array string of objects with title, color and bgcolor, and fastjson
        // turns it into a list of maps.
        ArrayList<HashMap<String,Object>> markList = JSON.parseObject(goods.get("mark").toString(), new TypeReference<ArrayList<HashMap<String,Object>>>(){});
        // When there are no marks the layout is hidden.
        if (markList != null && markList.size() > 0) {
            // bindMarkTags makes the layout visible again, which is needed because a recycled
            // holder may have been hidden by the else branch.
            bindMarkTags(holder.markLayout, markList);
        } else {
            holder.markLayout.setVisibility(View.GONE);
        }

        // Setting the flags replaces the paint's existing flags, giving struck-through,
        // anti-aliased text.
        holder.moneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        SpannableString priceSpan = new SpannableString("¥" + goods.get("shop_price").toString());
        // Only index 0 to 1, the "¥", is set to 14dp (true means dip units); for "¥59.9" the
        // digits keep the view's own size.
        priceSpan.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//部分文字大小
        holder.priceText.setText(priceSpan);//现价

        // "state" must be stored as an Integer or the cast fails. A value outside 0 to 3 matches
        // no case, so the badge and colours are left as they were.
        int state = (Integer) goods.get("state");
        switch (state) {
            // Sold out uses a grey badge with grey price and hint text.
            case 0://已抢光
                holder.stateText.setBackground(context.getResources().getDrawable(R.drawable.back_radius_5dp_cccccc));
                holder.stateText.setText("抢光了");
                holder.priceText.setTextColor(Color.parseColor("#666666"));
                holder.hintText.setTextColor(Color.parseColor("#999999"));
                break;
            case 1://马上抢
                holder.hintText.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                // The progress bar is driven by store_count and sales_sum, both read through
                // AppUtils.getIntValue.
                holder.progressView.setSaleProgress(AppUtils.getIntValue(goods,"store_count"),AppUtils.getIntValue(goods,"sales_sum"));
                holder.stateText.setBackground(context.getResources().getDrawable(R.drawable.back_radius_5dp_f55d11));
                holder.stateText.setText("马上抢");
                holder.priceText.setTextColor(Color.parseColor("#F55D11"));
                holder.hintText.setTextColor(Color.parseColor("#F55D11"));
                break;
            case 2://即将开抢
                // Upcoming uses a green badge with green price and hint text.
                holder.stateText.setBackground(context.getResources().getDrawable(R.drawable.back_radius_5dp_5ed749));
                holder.stateText.setText("即将开抢");
                holder.priceText.setTextColor(Color.parseColor("#46B831"));
                holder.hintText.setTextColor(Color.parseColor("#46B831"));
                break;
            case 3://已过期
                // Expired uses the same grey styling as sold out, with a different label.
                holder.stateText.setBackground(context.getResources().getDrawable(R.drawable.back_radius_5dp_cccccc));
                holder.stateText.setText("已过期");
                holder.priceText.setTextColor(Color.parseColor("#666666"));
                holder.hintText.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public void onClick(View view) {
        // The listener gets the full list, so it can index it with the position.
        listener.onLootGoodsClick((Integer) view.getTag(), goodsList);
    }


    /**
     * Fills the chip layout with one inflated view per mark and then shows the layout.
     */
    private void bindMarkTags(TagFlowLayout markLayout, ArrayList<HashMap<String,Object>> marks) {
        //TagFlayout 数据填充
        LayoutInflater mInflater = LayoutInflater.from(context);
        markLayout.setAdapter(new TagAdapter<HashMap<String,Object>>(marks) {
            @Override
            public View getView(FlowLayout parent, int position, HashMap<String,Object> mark) {
                // TagAdapter calls getView once for each mark in the list.
                View rootView = mInflater.inflate(R.layout.search_button_gallery_item, markLayout, false);
                TextView contentText = rootView.findViewById(R.id.id_search_item_button);
                contentText.setText(mark.get("title").toString());//标签文字
                contentText.setTextSize(9);
                // color and bgcolor are hex strings without '#', so "FF0000" becomes "#FF0000".
                // Color.parseColor throws IllegalArgumentException on a value it cannot parse,
                // including a missing key, which gives "#null".
                contentText.setTextColor(Color.parseColor("#" + mark.get("color")));
                contentText.setBackgroundColor(Color.parseColor("#" + mark.get("bgcolor")));
                layoutHelper.setPaddingDp(context, contentText, 3, 1, 3, 1);
                // The 5dp right margin separates neighbouring chips.
                layoutHelper.setMarginsDp(context, contentText, 0, 0, 5, 0);
                return rootView;
            }
        });

        markLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 表格项点击事件Listener
     */
    public interface OnLootGoodsClickListener {
        void onLootGoodsClick(int position, ArrayList<HashMap<String, Object>> list);
    }

    /**
     * 自定义表格ViewHolder
     */
    public class LootGoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameText;
        private TextView priceText;
        private TextView moneyText;
        private TextView hintText;
        private TextView stateText;
        private SaleProgressView progressView;
        private TagFlowLayout markLayout;

        /**
         * Each view is looked up once here, so binds do not call findViewById.
         */
        public LootGoodsViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_home_loot_image);
            nameText = itemView.findViewById(R.id.tv_home_loot_name);
            priceText = itemView.findViewById(R.id.tv_home_loot_price);
            moneyText = itemView.findViewById(R.id.tv_home_loot_money);
            hintText = itemView.findViewById(R.id.tv_home_loot_hint);
            stateText = itemView.findViewById(R.id.tv_home_loot_state);
            progressView = itemView.findViewById(R.id.spv_home_loot_progress);
            markLayout = itemView.findViewById(R.id.tfl_home_loot_mark);
        }
    }

}
