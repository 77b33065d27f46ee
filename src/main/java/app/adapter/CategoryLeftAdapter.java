/*
 * Supplies the rows of a list of SPCategory names and highlights one selected row. setCategories
 * and setSelectedIndex only store values and neither calls notifyDataSetChanged, so the caller
 * must refresh the list afterwards. getView reuses convert views through a LeftViewHolder kept in
 * the view tag. It restyles the row on every call, since a reused view may still carry another
 * row's highlight.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPCategory;

import java.util.List;

/**
 * Description 商品分类栏左侧adapter
 */
public class CategoryLeftAdapter extends BaseAdapter {
    private Context context;

    /**
     * -1 matches no row, so nothing is highlighted until setSelectedIndex is given a valid
     * position.
     */
    private int selectedIndex = -1;

    private List<SPCategory> categories;

    public void setSelectedIndex(int position) {
        selectedIndex = position;
    }


    public CategoryLeftAdapter(Context ctx) {
        context = ctx;
    }


    public void setCategories(List<SPCategory> list) {
        // A null list is ignored and the previous categories are kept.
        if (list == null) return;

        this.categories = list;
    }

    @Override
    public int getCount() {
        if (categories == null) return 0;
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        if (categories == null) return null;
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (categories == null) return -1;
        // The category id doubles as the row id.
        return categories.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LeftViewHolder holder;

        if (view == null) {
            holder = new LeftViewHolder();

            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.category_left_item, viewGroup, false);
            holder.name = (TextView) view.findViewById(R.id.catelogy_left_item_name);
            holder.indicator = view.findViewById(R.id.high_linev);

            view.setTag(holder);
        } else {
            holder = (LeftViewHolder) view.getTag();
        }

        // Both branches set the background, text colour and indicator so recycled views never keep
        // stale styling; INVISIBLE, unlike GONE, keeps the indicator's layout space.
        if (selectedIndex == i) {
            view.setBackgroundColor(context.getResources().getColor(R.color.bg_activity));
            holder.name.setTextColor(context.getResources().getColor(R.color.light_red));
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.bg_view));
            holder.name.setTextColor(Color.parseColor("#222222"));
            holder.indicator.setVisibility(View.INVISIBLE);
        }

        SPCategory category = categories.get(i);
        holder.name.setText(category.getName());

        return view;
    }

    class LeftViewHolder {
        TextView name;
        View indicator;
    }
}
