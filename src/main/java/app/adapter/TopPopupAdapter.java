/*
 * Supplies plain text rows for a popup list, one string per row, through the ListView adapter
 * contract. Row views are recycled through convertView, and each keeps a PopupHolder in its tag so
 * the text view is looked up once per row view. A gravity code chosen at construction sets the
 * text alignment when a row view is first created.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaZo.mall.R;

import java.util.ArrayList;

public class TopPopupAdapter extends BaseAdapter {

    private ArrayList<String> items;
    private LayoutInflater inflater;
    /**
     * Codes 0 and 2 center the text and 1 aligns it left; any other value keeps the layout's own
     * gravity.
     */
    private int gravity = 0;

    public TopPopupAdapter(Context context, ArrayList<String> list, int gravity) {
        inflater = LayoutInflater.from(context);
        items = list;
        this.gravity = gravity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Typed access to a row's string; getItem forwards here to meet the BaseAdapter contract.
     */
    public String getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupHolder holder;
        if (convertView == null) {
            holder = new PopupHolder();
            // Inflated without a parent, so the root's layout_ attributes from the item layout are
            // not applied.
            convertView = inflater.inflate(R.layout.top_popup_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.popup_tv);

            // Alignment is set only on creation, because gravity is fixed for the adapter's
            // lifetime and recycled views keep it.
            if (gravity == 0) {
                holder.label.setGravity(Gravity.CENTER);
            } else if (gravity == 1) {
                holder.label.setGravity(Gravity.LEFT);
            } else if (gravity == 2) {
                holder.label.setGravity(Gravity.CENTER);
            }
            convertView.setTag(holder);
        } else {
            // For a recycled row, the cached holder is reused instead of searching for the text
            // view again.
            holder = (PopupHolder) convertView.getTag();
        }

        String label = getItemAt(position);
        holder.label.setText(label);
        return convertView;
    }

    private class PopupHolder {
        TextView label;
    }


}
