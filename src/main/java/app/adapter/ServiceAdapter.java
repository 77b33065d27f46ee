/*
 * Shows service entries as rows, each with an icon that Glide loads from the bean's icon value and
 * a title from its name. setItems stores the list as given and refreshes it, and a null list gives
 * zero rows. A holder is built once per inflated view and kept in the view's tag for reuse.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.entity.ToPageBean;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ToPageBean> items;

    public ServiceAdapter(Context context) {
        this.context = context;
        // The inflater is created once here and reused for every new row.
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<ToPageBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.person_service_item, parent, false);
            holder = new ServiceHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ServiceHolder)convertView.getTag();
        }
        ToPageBean item = items.get(position);
        // getIcon's value is passed to Glide as is, and the image is decoded as a bitmap into the
        // row's icon view.
        Glide.with(context).load(item.getIcon()).asBitmap().into(holder.getIcon());
        holder.getTitleView().setText(item.getAd_name());
        return convertView;
    }

    public class ServiceHolder{
        private ImageView iconView;
        private TextView dotView;
        private TextView titleView;

        public ServiceHolder(View convertView){
            iconView = (ImageView)convertView.findViewById(R.id.iv_person_service_image);
            dotView = (TextView)convertView.findViewById(R.id.tv_person_service_dot);
            titleView = (TextView)convertView.findViewById(R.id.tv_person_service_title);
        }

        public ImageView getIcon() {
            return iconView;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

}
