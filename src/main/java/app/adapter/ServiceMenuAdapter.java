/*
 * Feeds a menu list where each entry is a map holding an "icon" drawable resource id, a Boolean
 * "dot" flag and a String "title". getView inflates a row only when no recycled view is offered
 * and keeps its ServiceMenuHolder in the view's tag for later reuse. setItems replaces the whole
 * list and tells the view to redraw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceMenuAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HashMap<String, Object>> items;
    private LayoutInflater inflater;

    public ServiceMenuAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Unlike a null check, null is accepted here and simply makes getCount report zero rows.
     */
    public void setItems(ArrayList<HashMap<String, Object>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Assumes items is set and the position is in range; otherwise it throws.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceMenuHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.person_service_item, parent, false);
            holder = new ServiceMenuHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so no lookups are repeated.
            holder = (ServiceMenuHolder) convertView.getTag();
        }

        HashMap<String, Object> maps = items.get(position);

        // The casts unbox directly, so a missing "icon" or "dot" key throws NullPointerException
        // and a value of the wrong type throws ClassCastException.
        holder.iconView.setImageResource((Integer) maps.get("icon"));
        // GONE rather than INVISIBLE, so a hidden dot takes up no space in the row.
        holder.dotView.setVisibility(((Boolean) maps.get("dot")) ? View.VISIBLE : View.GONE);
        holder.titleView.setText((String) maps.get("title"));

        return convertView;
    }

    public class ServiceMenuHolder {
        public ServiceMenuHolder(View view) {
            iconView = (ImageView) view.findViewById(R.id.iv_person_service_image);
            dotView = (TextView) view.findViewById(R.id.tv_person_service_dot);
            titleView = (TextView) view.findViewById(R.id.tv_person_service_title);
        }

        private ImageView iconView;
        private TextView dotView;
        private TextView titleView;
    }
}
