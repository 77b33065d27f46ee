/*
 * Shows a RecyclerView list of items as a title and a Glide-loaded picture, where each item is a
 * map read by its "name" and "image" keys. onCreateViewHolder and onBindViewHolder forward to
 * createHolder and bindHolder. Binding stores the row position in the item view's tag and makes
 * the adapter the click listener. onClick reads that position back and passes it to the
 * OnCategoryItemClickListener, together with the group index given at construction and the whole
 * list.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 右侧内容项
 */
public class CategoryItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The caller's list reference is stored as is. getItemCount treats null as empty, but
     * bindHolder calls toString on the "name" and "image" values, so every entry needs both.
     */
    private ArrayList<HashMap<String,Object>> items;// 分类项

    private Context context;// 上下文

    private OnCategoryItemClickListener listener;

    /**
     * Passed back unchanged with every click so the listener can tell which group's list was
     * tapped.
     */
    private int groupIndex;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CategoryItemAdapter(int groupIndex, Context context, ArrayList<HashMap<String,Object>> items, OnCategoryItemClickListener listener) {
        this.groupIndex = groupIndex;
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.category_right_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    public void bindHolder(ItemViewHolder holder, int position) {

        HashMap<String,Object> item = items.get(position);
        // The tag is the only link from a clicked view back to its row; onClick casts it to int,
        // so it must stay an Integer.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        holder.title.setText(item.get("name").toString());

        // The image is centre-cropped as a bitmap, with the default category drawable shown until
        // loading ends; DiskCacheStrategy.SOURCE caches the downloaded source data.
        Glide.with(context).load(item.get("image").toString())
                .asBitmap().centerCrop()
                .placeholder(R.drawable.category_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View view) {

        if (listener != null) listener.onItemSelected(groupIndex, (int) view.getTag(), items);
    }

    public interface OnCategoryItemClickListener {
        void onItemSelected(int groupIndex, int itemIndex, ArrayList<HashMap<String,Object>> items);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;

        public ItemViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.category_item_r1_imgv);
            title = (TextView) view.findViewById(R.id.category_item_r1_txtv);
        }
    }
}
