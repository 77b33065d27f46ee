/*
 * Binds a list of goods maps into RecyclerView rows for a timed-sale list. Each row shows an image
 * built from goods_id, the name, a struck-through market price, a shop price with a smaller
 * currency sign, mark tags parsed from a JSON string, and a badge, colours and sales progress
 * chosen by the integer "state". The adapter is the click listener for every row: onBindViewHolder
 * stores the row position as the view tag, and onClick reads it back. onClick then passes that
 * position and the whole list to the OnItemClickListener given at construction.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SaleProgressView;
import com.altaZo.mall.common.SPMobileConstants;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.storage.ImageUrlBuilder;
import app.storage.CommonUtils;
import app.util.AppUtils;
import java.util.ArrayList;
import java.util.HashMap;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zhy.view.flowlayout.TagAdapter;

public class HomeLootGoodsAdapter extends RecyclerView.Adapter<HomeLootGoodsAdapter.LootGoodsViewHolder> implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int position,ArrayList<HashMap<String, Object>> goodsList);
    }

    public class LootGoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView name;
        private TextView price;
        private TextView money;
        private TextView hint;
        private SaleProgressView progress;
        private TagFlowLayout markLayout;
        private TextView state;

        public LootGoodsViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_home_loot_image);
            name = itemView.findViewById(R.id.tv_home_loot_name);
            price = itemView.findViewById(R.id.tv_home_loot_price);
            money = itemView.findViewById(R.id.tv_home_loot_money);
            hint = itemView.findViewById(R.id.tv_home_loot_hint);
            state = itemView.findViewById(R.id.tv_home_loot_state);
            progress = itemView.findViewById(R.id.spv_home_loot_progress);
            markLayout = itemView.findViewById(R.id.tfl_home_loot_mark);
        }
    }

    private Context context;
    private CommonUtils layoutHelper = new CommonUtils();
    private ArrayList<HashMap<String, Object>> goodsList;
    private OnItemClickListener listener;

    public HomeLootGoodsAdapter(Context context, ArrayList<HashMap<String, Object>> goodsList, OnItemClickListener listener) {
        this.goodsList = goodsList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public LootGoodsViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.home_loot_goods_item, parent, false);
        LootGoodsViewHolder viewHolder = new LootGoodsViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LootGoodsViewHolder holder, final int position) {

        // The position is stored on each bind, so a recycled row always reports the position it
        // currently shows when the shared onClick reads the tag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        HashMap<String, Object> item = goodsList.get(position);

        String goodsPicUrl = SPMobileConstants.GOODS_IMAGE_URL;
        // Requests a 400x400 image for the item's goods_id, cropped to fill the view.
        String url = ImageUrlBuilder.buildImageUrl(goodsPicUrl, 400, 400, item.get("goods_id").toString());
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(holder.image);

        // Each item must contain goods_name, market_price and tip, because toString() on a missing
        // value throws NullPointerException.
        holder.name.setText(item.get("goods_name").toString());
        holder.money.setText("¥" + item.get("market_price").toString());
        holder.hint.setText(item.get("tip").toString());
        // Reset on every bind because case 1 below hides the hint and shows the progress bar, and
        // recycled rows would otherwise keep that layout.
        holder.hint.setVisibility(View.VISIBLE);
        holder.progress.setVisibility(View.GONE);

        // "mark" holds a JSON array of objects as a string, and fastjson turns it into a list of
        // maps, each read for title, color and bgcolor.
        String json = item.get("mark").toString();
        ArrayList<HashMap<String, Object>> itemList = JSON.parseObject(json, new TypeReference<ArrayList<HashMap<String, Object>>>(){});
        // A null or empty tag list hides the layout, and bindMarkTags makes it visible again, so
        // recycled rows show the right state either way.
        if(itemList != null && itemList.size() > 0){
            bindMarkTags(holder.markLayout, itemList);
        } else {
            holder.markLayout.setVisibility(View.GONE);
        }

        // setFlags replaces all paint flags with strike-through plus anti-aliasing rather than
        // adding to the existing ones.
        holder.money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        SpannableString strPrice = new SpannableString("¥" + item.get("shop_price").toString());
        // The span covers index 0 to 1, which is only the "¥". For example, "¥99" draws ¥ at 14dip
        // and "99" at the TextView's own size. The true argument makes the size dip, not pixels.
        strPrice.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.price.setText(strPrice);

        // The value must be a boxed Integer. Any other numeric type throws ClassCastException
        // here.
        int state = ((Integer) item.get("state")).intValue();
        switch (state) {
            // State 0 shows 抢光了 ("sold out") with grey price and hint.
            case 0:
                holder.state.setBackground(context.getResources().getDrawable(R.drawable.back_radius_5dp_cccccc));
                holder.state.setText("抢光了");
                holder.price.setTextColor(Color.parseColor("#666666"));
                holder.hint.setTextColor(Color.parseColor("#999999"));
                break;
            // State 1 ("马上抢", grab now) replaces the hint with a progress bar fed from store_count
            // and sales_sum.
            case 1:
                holder.hint.setVisibility(View.GONE);
                holder.progress.setVisibility(View.VISIBLE);
                int count = AppUtils.getIntValue(item, "store_count");
                int sales = AppUtils.getIntValue(item, "sales_sum");
                holder.progress.setSaleProgress(count, sales);
                holder.state.setBackground(context.getResources().getDrawable(R.drawable.back_radius_5dp_f55d11));
                holder.state.setText("马上抢");
                holder.price.setTextColor(Color.parseColor("#F55D11"));
                holder.hint.setTextColor(Color.parseColor("#F55D11"));
                break;
            // State 2 is "即将开抢" (about to start).
            case 2:
                holder.state.setBackground(context.getResources().getDrawable(R.drawable.back_radius_5dp_5ed749));
                holder.state.setText("即将开抢");
                holder.price.setTextColor(Color.parseColor("#46B831"));
                holder.hint.setTextColor(Color.parseColor("#46B831"));
                break;
            // State 3 is "已过期" (expired) and uses the same grey styling as state 0.
            case 3:
                holder.state.setBackground(context.getResources().getDrawable(R.drawable.back_radius_5dp_cccccc));
                holder.state.setText("已过期");
                holder.price.setTextColor(Color.parseColor("#666666"));
                holder.hint.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound.
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the position set in onBindViewHolder. The listener comes from the constructor
        // and is called without a null check.
        int position = (Integer) v.getTag();
        listener.onItemClick(position, goodsList);
    }

    /**
     * Fills the flow layout with one small coloured label per mark entry, then makes the layout
     * visible. TagAdapter calls getView once per map in itemList.
     */
    private void bindMarkTags(TagFlowLayout tagLayout, ArrayList<HashMap<String, Object>> itemList) {
        LayoutInflater mInflater = LayoutInflater.from(context);

        tagLayout.setAdapter(new TagAdapter<HashMap<String, Object>>(itemList) {

            @Override
            public View getView(FlowLayout parent, int position, HashMap<String, Object> t) {
                // The layout is inflated against tagLayout without attaching it, so it gets layout
                // params from the parent.
                View view = mInflater.inflate(R.layout.search_button_gallery_item, tagLayout, false);
                TextView textView = view.findViewById(R.id.id_search_item_button);
                textView.setText(t.get("title").toString());
                textView.setTextSize(9);
                // The colour strings are stored without a leading '#', so "FF0000" becomes
                // "#FF0000". A malformed value makes Color.parseColor throw
                // IllegalArgumentException.
                textView.setTextColor(Color.parseColor("#" + t.get("color")));
                textView.setBackgroundColor(Color.parseColor("#" + t.get("bgcolor")));
                // The padding is 3dp horizontal and 1dp vertical, and a 5dp right margin separates
                // neighbouring tags.
                layoutHelper.setPaddingDp(context, textView, 3, 1, 3, 1);
                layoutHelper.setMarginsDp(context, textView, 0, 0, 5, 0);
                return view;
            }
        });
        tagLayout.setVisibility(View.VISIBLE);
    }
}
