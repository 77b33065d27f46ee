/*
 * Feeds an AdapterView with personal service entries, each a map giving an icon resource id, a
 * flag for a status dot and a title. getView reuses recycled row views through a ServiceViewHolder
 * kept in the view tag, so the three child views are looked up only when a row is first inflated.
 * setItems swaps the list and tells the widget to redraw.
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

public class PersonServiceAdapter extends BaseAdapter {


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Relies on setItems having supplied a list; getCount reports 0 before that.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id refers to a different entry after setItems changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceViewHolder viewHolder;
        View view;
        // A fresh row is inflated and tagged with its holder; a recycled row already carries one.
        if(convertView == null){
            view = inflater.inflate(R.layout.person_service_item, parent, false);
            viewHolder = new ServiceViewHolder(view);
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (ServiceViewHolder)view.getTag();
        }

        HashMap<String,Object> item = items.get(position);
        // Each map must hold an Integer under "icon", a Boolean under "dot" and a String under
        // "title"; the unboxing casts throw on a missing or mistyped value.
        viewHolder.iconView.setImageResource((int)item.get("icon"));
        viewHolder.dotView.setVisibility(((boolean)item.get("dot")) ? View.VISIBLE : View.GONE);
        viewHolder.titleView.setText((String)item.get("title"));

        return view;
    }

    public void setItems(ArrayList<HashMap<String, Object>> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public class ServiceViewHolder{
        private ImageView iconView; //图标
        private TextView dotView; //状态点
        private TextView titleView; //标题

        public ServiceViewHolder(View itemView) {
            iconView = (ImageView)itemView.findViewById(R.id.iv_person_service_image);
            dotView = (TextView)itemView.findViewById(R.id.tv_person_service_dot);
            titleView = (TextView)itemView.findViewById(R.id.tv_person_service_title);
        }
    }

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, Object>> items;

    public PersonServiceAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
}
