/*
 * Shows search keywords as plain strings, one TextView per row, recycled through a holder kept in
 * the view tag. setKeys replaces the list, turning null into an empty one, and notifies the view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyAdapter extends BaseAdapter {
    private Context context;
    private List<String> keys;

    public SearchKeyAdapter(Context context) {
        this.context = context;
    }

    public void setKeys(List<String> keys) {
        if (keys == null)
            this.keys = new ArrayList<>();
        else
            this.keys = keys;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (keys == null)
            return 0;
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check here, unlike getCount. The view only asks for items while the count is
        // above zero, which requires setKeys to have run.
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchKeyHolder holder;
        if (convertView == null) {
            holder = new SearchKeyHolder();
            // Inflates only when there is no view to recycle. The holder then caches the TextView
            // for later reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.common_search_key_item, parent, false);
            holder.keyText = (TextView) convertView.findViewById(R.id.search_item_key_txtv);
            convertView.setTag(holder);
        } else {
            holder = (SearchKeyHolder) convertView.getTag();
        }
        String key = keys.get(position);
        holder.keyText.setText(key);
        return convertView;
    }

    public class SearchKeyHolder {
        public TextView keyText;
    }
}
