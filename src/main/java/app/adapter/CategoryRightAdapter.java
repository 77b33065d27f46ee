/*
 * Fills one category's grid of child items, each a map with a name and an image address, and
 * reports item taps. The constructor fixes the parent category position and the listener. onClick
 * returns that parent position, the tapped item's position from the view tag, and the whole item
 * list, so the receiver reads the tapped map itself.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryRightAdapter extends RecyclerView.Adapter<CategoryRightAdapter.CategoryRightViewHolder>
        implements View.OnClickListener
{
    private Context context;
    private ArrayList<HashMap<String, Object>> items;
    /**
     * This is the position of the parent category row, not of an item here; onBindViewHolder's
     * parameter of the same name shadows it.
     */
    private int position;
    private OnCategoryChildClickListener listener;

    public CategoryRightAdapter(int position, Context context, ArrayList<HashMap<String, Object>> items, OnCategoryChildClickListener listener)
    {
        this.position = position;
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(CategoryRightViewHolder holder, int position)
    {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        HashMap<String, Object> item = this.items.get(position);
        // Both "name" and "image" are converted with toString, so each item map needs both keys.
        holder.name.setText(item.get("name").toString());
        // Images load as bitmaps cropped to fill the view, with the default category drawable
        // shown meanwhile. SOURCE caches the downloaded original on disk rather than resized
        // copies.
        Glide.with(this.context)
                .load(item.get("image").toString())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.category_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.image);
    }

    @Override
    public CategoryRightViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(this.context).inflate(R.layout.category_right_item, parent, false);
        CategoryRightViewHolder holder = new CategoryRightViewHolder(view);
        return holder;
    }

    @Override
    public void onClick(View view)
    {
        // The parent position comes from the constructor and the child position from the tag set
        // in onBindViewHolder.
        if (this.listener != null)
            this.listener.onChildItemClick(position, (int) view.getTag(), this.items);
    }

    public class CategoryRightViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView image;
        public TextView name;

        public CategoryRightViewHolder(View itemView)
        {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.category_item_r1_imgv);
            name = (TextView) itemView.findViewById(R.id.category_item_r1_txtv);
        }
    }

    public interface OnCategoryChildClickListener {
        void onChildItemClick(int parentPosition, int childPosition, ArrayList<HashMap<String, Object>> items);
    }
}
