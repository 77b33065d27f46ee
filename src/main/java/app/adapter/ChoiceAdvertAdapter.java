/*
 * Shows advert images in a RecyclerView whose span count is fixed at construction. Each holder
 * sizes its image once, when it is created, from the screen width and the span count. Binding
 * loads the item's title_icon URL with Glide and tags the row with its position. onClick then
 * reports the span index, the parent layout and that position to the AdvertClickListener.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

import com.altaZo.mall.activity.common.DensityUtil;
import app.storage.CommonUtils;

public class ChoiceAdvertAdapter extends RecyclerView.Adapter<ChoiceAdvertAdapter.AdvertHolder> implements View.OnClickListener {

    private int spanCount;
    private double screenWidth;
    private CommonUtils sizer;

    private View parentView;
    private Context context;
    private AdvertClickListener listener;

    private ArrayList<HashMap<String,Object>> items;

    public ChoiceAdvertAdapter(View parentLayout, Context context, ArrayList<HashMap<String, Object>> items, int spanCount, AdvertClickListener listener) {
        this.parentView = parentLayout;
        this.context = context;
        this.items = items;
        this.spanCount = spanCount;

        this.sizer = new CommonUtils();
        // The context is cast to Activity, so the adapter must be built with an Activity context.
        this.screenWidth = sizer.getScreenSize((Activity) context, true);
        this.listener = listener;
    }

    private void sizeItem(View imageView) {
        switch (spanCount) {
            case 2:
                // Width per cell is the screen width minus 5 dp per column, split across the
                // columns: 1080 px with 5 dp = 15 px gives (1080 - 30) / 2 = 525 px. Span counts
                // other than 2 and 3 leave the view unsized.
                sizer.setViewSize(imageView, 0, (screenWidth - DensityUtil.dpToPx(context, 5.0F) * 2 )/ spanCount, 540, 258);
                break;

            case 3:
                sizer.setViewSize(imageView, 0, (screenWidth - DensityUtil.dpToPx(context, 5.0F) * 3) / spanCount, 354, 303);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(AdvertHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        HashMap<String, Object> item = items.get(position);
        // Each item must hold a title_icon entry; its toString() is used as the image URL.
        Glide.with(context).load(item.get("title_icon").toString()).placeholder(R.drawable.icon_product_null).into(holder.imageView);
    }

    @Override
    public AdvertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choicen_advert_item, parent, false);
        return new AdvertHolder(view);
    }

    @Override
    public void onClick(View v) {
        // The first argument is spanCount - 1, so a two-column adapter reports 1 and a
        // three-column one reports 2.
        if(listener != null)listener.onItemClick(spanCount - 1, parentView, (Integer) v.getTag());
    }

    public class AdvertHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public AdvertHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_cai_image);
            sizeItem(imageView);
        }
    }

    public interface AdvertClickListener {
        void onItemClick(int spanIndex, View listLayout, int index);
    }
}
