/*
 * Shows top-level categories as rows, each with a title, a "more" view and a nested three-column
 * grid of its child categories. onBindViewHolder parses the category's child data as JSON into a
 * list of maps and hands it to a fresh CategoryRightAdapter, with this adapter as that grid's
 * click listener. Taps on "more" go to the category listener with the row position. Taps in a grid
 * come back through onChildItemClick with group position, child position and child list, and are
 * forwarded to the sub-item listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder>
        implements View.OnClickListener, CategoryRightAdapter.OnCategoryChildClickListener
{

    /**
     * Null until setCategories is called, and getItemCount treats that as empty.
     */
    private List<SPCategory> categories;
    private Context context;
    private OnCategoryClickListener categoryListener;
    private OnSubItemClickListener subItemListener;

    public CategoryAdapter2(Context context, OnSubItemClickListener subItemListener, OnCategoryClickListener categoryListener)
    {
        this.context = context;
        this.subItemListener = subItemListener;
        this.categoryListener = categoryListener;
    }

    @Override
    public int getItemCount()
    {
        return this.categories == null ? 0 : this.categories.size();
    }

    // Returns the position limited to the last index of the list, or -1 for a negative position or an empty list.
    public int clampToLastIndex(int position)
    {
        int index = 0;
        int count = -1;
        // The loop runs min(position + 1, size) times, so count ends at min(position, size - 1).
        // For example, with size 3, position 5 gives 2 and position 1 gives 1.
        while (index < categories.size() && position >= index)
        {
            count = count + 1;
            index = index + 1;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position)
    {
        SPCategory category = categories.get(position);
        holder.title.setText(category.getName());
        // The tag carries the row position to onClick, which in this adapter is wired only to the
        // "more" view.
        holder.more.setTag(position);
        holder.more.setOnClickListener(this);
        // The child data's string form is parsed again on every bind. It must be a JSON array of
        // objects, each read as a map from key to value.
        ArrayList<HashMap<String, Object>> child_list = com.alibaba.fastjson.JSON.parseObject(category.getChiLd().toString(),
                new com.alibaba.fastjson.TypeReference<ArrayList<HashMap<String, Object>>>()
                {
                });
        // A new layout manager and adapter are set on each bind, so a recycled row's grid cannot
        // keep the previous category's children. The group position given to the child adapter
        // lets its clicks name this row.
        holder.list.setLayoutManager(new GridLayoutManager(this.context, 3));
        CategoryRightAdapter categoryRightAdapter = new CategoryRightAdapter(position, context, child_list, this);
        holder.list.setAdapter(categoryRightAdapter);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.category_all, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        return holder;
    }

    public void setCategories(List<SPCategory> categories)
    {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view)
    {
        // Ignored when there is no listener. The tag is the Integer set in onBindViewHolder.
        if (categoryListener != null)
            this.categoryListener.onCategoryClick((int) view.getTag());
    }

    @Override
    public void onChildItemClick(int groupPosition, int childPosition, ArrayList<HashMap<String, Object>> list)
    {
        // Relays child taps from every nested grid unchanged.
        if (subItemListener != null)
            this.subItemListener.onSubItemClick(groupPosition, childPosition, list);
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    public interface OnSubItemClickListener {
        void onSubItemClick(int parentPosition, int childPosition, ArrayList<HashMap<String, Object>> items);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title;
        public TextView more;
        public RecyclerView list;

        public CategoryViewHolder(View itemView)
        {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_cate_right_title);
            more = (TextView) itemView.findViewById(R.id.tv_cate_right_more);
            list = (RecyclerView) itemView.findViewById(R.id.rv_cate_right_list);
        }
    }
}
