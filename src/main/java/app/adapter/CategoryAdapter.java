/*
 * Renders a list of category names in a RecyclerView and highlights one selected row. The caller
 * sets the data with setCategories, chooses the highlighted row with setSelected, and registers a
 * CategoryClickListener, which receives the tapped row's position. Tapping a row does not change
 * the selection; the caller must call setSelected.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPCategory;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    public interface CategoryClickListener {
        void onCategoryClick(int position);
    }

    private Context context;
    private List<SPCategory> categories;
    private CategoryClickListener listener;
    /**
     * -1 matches no position, so no row is highlighted until setSelected is called.
     */
    private int selectedIndex = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CategoryHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void setCategories(List<SPCategory> categories) {
        // Does not notify the RecyclerView. The new list shows on the next data change
        // notification, such as the one setSelected triggers.
        this.categories = categories;
    }

    public void setSelected(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }


    public CategoryHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.category_left_item, parent, false);
        return new CategoryHolder(itemView);
    }


    public void bindHolder(final CategoryHolder holder, final int position) {
        holder.topLine.setVisibility(View.GONE);
        // The divider under a row is hidden only on the last row. With 5 categories, positions 0
        // to 3 show it and position 4 hides it.
        holder.bottomLine.setVisibility(((categories.size() - 1) != position ? View.VISIBLE : View.GONE));
        // Both branches set background and text colour because a recycled holder may still carry
        // the highlighted colours.
        if (selectedIndex == position) {
            holder.nameView.setBackgroundColor(Color.parseColor("#F3F5F6"));
            holder.nameView.setTextColor(Color.parseColor("#4AB134"));
        } else {
            holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.bg_view));
            holder.nameView.setTextColor(Color.parseColor("#333333"));
        }
        holder.nameView.setText(categories.get(position).getName());
        // A new listener is made on each bind and captures this bind's position, so a tap reports
        // the position the row was last bound to.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener registered after binding
                // still receives taps.
                if (listener != null) {
                    listener.onCategoryClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }


    public void setCategoryClickListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    class CategoryHolder extends RecyclerView.ViewHolder {

        View topLine;
        View bottomLine;
        TextView nameView;

        public CategoryHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.high_linev);
            bottomLine = itemView.findViewById(R.id.v_decoration);
            nameView = (TextView) itemView.findViewById(R.id.catelogy_left_item_name);
        }
    }
}
