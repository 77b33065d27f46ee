/*
 * Flattens a two-level store category tree into one list of child entries for a grid with sticky
 * section headers. setClasses links each child back to its parent. getHeaderId groups consecutive
 * entries by parent id, and getHeaderView titles each group with the parent's name. A parent
 * without children contributes a placeholder entry with id 0, drawn at zero size, so its header
 * still appears. Child-name taps and the header's "look more" tap go to OnClassClickListener, and
 * until setClasses runs the grid has no items.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPStoreGoodsClass;

import java.util.ArrayList;
import java.util.List;

public class StoreGoodsClassAdapter extends BaseAdapter implements com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter {

    private Context context;
    private List<SPStoreGoodsClass> classes;

    /**
     * Public and possibly null, so every click path checks it before calling.
     */
    public OnClassClickListener listener;

    public interface OnClassClickListener {
        void onChildClick(SPStoreGoodsClass childClass);
        void onParentClick(SPStoreGoodsClass parentClass);
    }

    public StoreGoodsClassAdapter(Context context, OnClassClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TitleViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new TitleViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.store_goods_class_grid_title_item, parent, false);
            holder.titleText = (TextView) view.findViewById(R.id.store_goods_class_title_txtv);
            holder.lookMoreText = (TextView) view.findViewById(R.id.look_more_txtv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TitleViewHolder) view.getTag();
        }

        // The header for a position uses that entry's parent, which setClasses always sets.
        final SPStoreGoodsClass parentClass = classes.get(position).getParentGoodsClass();
        holder.titleText.setText(parentClass.getName());
        holder.lookMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onParentClick(parentClass);
                }
            }
        });
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Entries that share a parent id share one header, which relies on setClasses keeping each
        // parent's children next to each other.
        return classes.get(position).getParentGoodsClass().getId();
    }

    public void setClasses(List<SPStoreGoodsClass> goodsClasses) {
        // Null input keeps the previous list and triggers no refresh.
        if (goodsClasses == null) {
            return;
        }
        classes = new ArrayList<>();
        for (SPStoreGoodsClass parentClass : goodsClasses) {
            if (parentClass.getChildrenGoodsClasses() != null) {
                for (SPStoreGoodsClass childClass : parentClass.getChildrenGoodsClasses()) {
                    // This changes the caller's child objects by storing the parent reference on
                    // them.
                    childClass.setParentGoodsClass(parentClass);
                    classes.add(childClass);
                }
            } else {
                // A parent without children still gets an id-0 placeholder so its header is shown
                SPStoreGoodsClass childClass = new SPStoreGoodsClass();
                childClass.setId(0);
                childClass.setParentGoodsClass(parentClass);
                classes.add(childClass);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes == null ? null : classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Placeholder entries report id 0, and -1 is returned only when no list has been set.
        return classes == null ? -1 : classes.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.store_goods_class_item, parent, false);
            holder.layout = (LinearLayout) view.findViewById(R.id.class_layout);
            holder.titleText = (TextView) view.findViewById(R.id.title_txtv);
            // The inflated view's own layout params are saved once, so a view recycled from a
            // zero-size placeholder can be restored at full size.
            holder.layoutParams = view.getLayoutParams();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }
        final SPStoreGoodsClass childClass = classes.get(position);
        // Any entry with id 0 is collapsed, including a real child whose id happens to be 0.
        if (childClass.getId() == 0) {
            // Placeholder entries take up no space
            view.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        } else {
            view.setLayoutParams(holder.layoutParams);
            holder.titleText.setText(childClass.getName());
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChildClick(childClass);
                    }
                }
            });
        }
        return view;
    }

    public class ItemViewHolder {
        public LinearLayout layout;
        public TextView titleText;
        public ViewGroup.LayoutParams layoutParams;
    }

    public class TitleViewHolder {
        public TextView titleText;
        public TextView lookMoreText;
    }
}
