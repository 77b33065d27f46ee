/*
 * Binds a list of section maps into rows that each show a header image, an optional background
 * colour and a nested RecyclerView of goods decoded from the map's "goods" JSON string. Each
 * nested list gets a ChoiceListAdapter with this adapter as its click callback. A goods click
 * therefore comes back through onItemClick and is passed on to the OnInnerItemClickListener. A
 * click on the whole row goes through onClick to the OnChoicenClickListener with the row position.
 * Rows appear only after setData; until then the item count is zero.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import app.storage.StringUtils;
import com.altaZo.mall.activity.common.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ChoicenAdapter extends RecyclerView.Adapter<ChoicenAdapter.ChoicenViewHolder> implements ChoiceAdvertAdapter.AdvertClickListener, ChoiceListAdapter.ChoiceClickListener, View.OnClickListener {

    private Context context;
    /**
     * Set only by setData, which keeps the caller's list reference. Each map must carry non-null
     * "title_icon_bg", "title_icon" and "goods" values, since onBindViewHolder calls toString on
     * all three.
     */
    private ArrayList<HashMap<String, Object>> choicenItems;
    private OnChoicenClickListener choicenClickListener;
    private OnInnerItemClickListener innerClickListener;

    public interface OnChoicenClickListener {
        public void onChoicenClick(int position);
    }

    public interface OnInnerItemClickListener {
        public void onInnerItemClick(int itemPosition, int post, int position);
    }

    public ChoicenAdapter(Context context, OnChoicenClickListener choicenClickListener, OnInnerItemClickListener innerClickListener) {

        this.context = context;
        this.choicenClickListener = choicenClickListener;
        this.innerClickListener = innerClickListener;
    }

    @Override
    public ChoicenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.choicen_item, parent, false);
        return new ChoicenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChoicenViewHolder holder, int position) {

        // The position tag is read back in onClick, so it is rewritten on every bind as rows are
        // recycled.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        HashMap<String, Object> hashMap = choicenItems.get(position);
        //替换type的值为0
        hashMap.put("type", "0");
        // The type entry was just overwritten with "0", so this evaluates to false and the
        // horizontal single-row branches below are the ones taken.
        boolean isMulti = "1" == hashMap.get("type") || "1".equals(hashMap.get("type")) ? true : false;
        // An empty value leaves the background unchanged. Otherwise the value gets a '#' prefix
        // for Color.parseColor, so "FF8800" becomes "#FF8800"; a string parseColor rejects throws
        // IllegalArgumentException.
        if (!StringUtils.isEmpty(hashMap.get("title_icon_bg").toString())) {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#" + hashMap.get("title_icon_bg")));
        }

        if (isMulti) {
            // The grid manager is installed only once per RecyclerView, with the tag as a marker.
            // By contrast, setHorizontalLayout builds a new LinearLayoutManager on every bind.
            if (StringUtils.isEmpty(holder.multiRecycler.getTag() + "")) {
                holder.multiRecycler.setTag("true");
                setGridLayout(holder.multiRecycler);
            }
        } else {
            setHorizontalLayout(holder.aloneRecycler);
        }

        Glide.with(context).load(hashMap.get("title_icon").toString()).placeholder(R.drawable.icon_product_null).into(holder.choicenImage);
        // fastjson turns the "goods" JSON array into a list of maps, one per goods entry.
        ArrayList<HashMap<String, Object>> maps = JSON.parseObject(hashMap.get("goods").toString(), new TypeReference<ArrayList<HashMap<String, Object>>>() {
        });

        // In the single-row mode one empty map is appended as an extra trailing entry, so 3 goods
        // give the nested adapter 4 entries; an empty list gets nothing added.
        if (!isMulti && maps.size() > 0) {
            HashMap<String, Object> nullMap = new HashMap<String, Object>();
            maps.add(nullMap);
        }

        // A new nested adapter is built on every bind, receiving the row view and this adapter as
        // its click callback.
        ChoiceListAdapter choiceListAdapter = new ChoiceListAdapter(holder.itemView, context, this, maps, isMulti);
        // Exactly one of the two nested lists stays visible when there are goods, and both are
        // hidden when there are none.
        if (isMulti) {
            if (maps != null && maps.size() > 0) {
                holder.multiRecycler.setAdapter(choiceListAdapter);
                holder.multiRecycler.setVisibility(View.VISIBLE);
            } else {
                holder.multiRecycler.setVisibility(View.GONE);
            }
            holder.aloneRecycler.setVisibility(View.GONE);
        } else {
            if (maps != null && maps.size() > 0) {
                holder.aloneRecycler.setAdapter(choiceListAdapter);
                holder.aloneRecycler.setVisibility(View.VISIBLE);
            } else {
                holder.aloneRecycler.setVisibility(View.GONE);
            }
            holder.multiRecycler.setVisibility(View.GONE);
        }

    }

    /**
     * Gives every item a bottom gap and splits the horizontal gaps for two columns. Even positions
     * get the full gap on the left and half on the right; odd positions get the reverse. With a 20
     * px gap, position 4 gets 20/10 and position 5 gets 10/20. As an inner class it uses the
     * adapter's context to convert the dp argument.
     */
    public class TwoColumnSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public TwoColumnSpacingDecoration(int spacing) {
            this.spacing = DensityUtil.dpToPx(context, spacing);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = this.spacing;
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = this.spacing;
                outRect.right = this.spacing / 2;
            }
            if ((parent.getChildLayoutPosition(view) - 1) % 2 == 0) {
                outRect.left = this.spacing / 2;
                outRect.right = this.spacing;
            }
        }
    }

    /**
     * Same scheme for three columns. Positions 0, 3 and 6 get a full left and half right gap,
     * positions 1, 4 and 7 get half on both sides, and positions 2, 5 and 8 get half left and full
     * right. With a 20 px gap that is 20/10, 10/10 and 10/20, so two neighbouring half gaps add up
     * to one full gap.
     */
    public class ThreeColumnSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ThreeColumnSpacingDecoration(int spacing) {
            this.spacing = DensityUtil.dpToPx(context, spacing);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = this.spacing;
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = this.spacing;
                outRect.right = this.spacing / 2;
            }
            if ((parent.getChildLayoutPosition(view) - 1) % 3 == 0) {
                outRect.left = this.spacing / 2;
                outRect.right = this.spacing / 2;
            }

            if ((parent.getChildLayoutPosition(view) - 2) % 3 == 0) {
                outRect.left = this.spacing / 2;
                outRect.right = this.spacing;
            }
        }
    }

    private void setHorizontalLayout(RecyclerView recyclerView) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void setGridLayout(RecyclerView recyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Called by the nested ChoiceListAdapter. The clicked view's tag must be a non-null Integer,
     * or the cast and unboxing throw. Clicks are dropped when no inner listener was given.
     */
    @Override
    public void onItemClick(int itemPosition, View v, int postion) {

        if (innerClickListener != null) {
            innerClickListener.onInnerItemClick(itemPosition, (Integer) v.getTag(), postion);
        }
    }

    @Override
    public int getItemCount() {
        // Stays zero until setData supplies a non-null list.
        return choicenItems == null ? 0 : choicenItems.size();
    }

    /**
     * Replaces the list reference and redraws every row; passing null empties the list.
     */
    public void setData(ArrayList<HashMap<String, Object>> choicenItems) {
        this.choicenItems = choicenItems;
        notifyDataSetChanged();
    }

    public class ChoicenViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView topRecycler;
        private RecyclerView bottomRecycler;
        private RecyclerView multiRecycler;
        private RecyclerView aloneRecycler;
        private ImageView choicenImage;
        private LinearLayout itemLayout;

        public ChoicenViewHolder(View itemView) {
            super(itemView);

            choicenImage = (ImageView) itemView.findViewById(R.id.iv_ci_image);
            topRecycler = (RecyclerView) itemView.findViewById(R.id.rv_ci_top);
            bottomRecycler = (RecyclerView) itemView.findViewById(R.id.rv_ci_bottom);
            aloneRecycler = (RecyclerView) itemView.findViewById(R.id.ry_ci_recycler_alone);
            multiRecycler = (RecyclerView) itemView.findViewById(R.id.ry_ci_recycler_multi);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_choicen_item);
        }
    }

    /**
     * Reports the position stored as the row's tag in onBindViewHolder; without a row listener the
     * click is ignored.
     */
    @Override
    public void onClick(View v) {
        int index = 0;
        if (choicenClickListener != null) {
            index = (Integer) v.getTag();
            choicenClickListener.onChoicenClick(index);
        }
    }
}
