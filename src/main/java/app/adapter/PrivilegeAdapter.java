/*
 * Fills an AdapterView with one Fresco SimpleDraweeView image per privilege. Each image comes from
 * the map's "icon" string passed through AppUtils.getFileUri. setPrivileges swaps in the list and
 * asks for a redraw, and rows are recycled through a PrivilegeHolder kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PrivilegeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, Object>> privileges;

    public PrivilegeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public void setPrivileges(ArrayList<HashMap<String, Object>> privileges) {
        this.privileges = privileges;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows until setPrivileges has received a non-null list.
        return privileges != null ? privileges.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return privileges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id belongs to a slot in the list rather than to a
        // particular privilege.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrivilegeHolder holder;
        // Inflates only when there is no recycled view. A reused view gets its holder from the
        // tag, which avoids a new findViewById for each row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_privilege, parent, false);
            holder = new PrivilegeHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PrivilegeHolder) convertView.getTag();
        }
        HashMap<String, Object> privilege = privileges.get(position);
        // The cast throws ClassCastException if "icon" holds something other than a String. A
        // missing key passes null on to getFileUri.
        String icon = (String) privilege.get("icon");
        PrivilegeHolder.getIconView(holder).setImageURI(AppUtils.getFileUri(context, icon));
        return convertView;
    }

    public class PrivilegeHolder {
        private SimpleDraweeView iconView;

        public PrivilegeHolder(View view) {
            iconView = (SimpleDraweeView) view.findViewById(R.id.new_privilege_item_img);
        }

        /**
         * Static accessor for the holder's image view.
         */
        public static SimpleDraweeView getIconView(PrivilegeHolder holder) {
            return holder.iconView;
        }
    }
}
