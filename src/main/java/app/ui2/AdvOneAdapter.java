/*
 * Supplies a list or grid view with one image cell per ToPageBean, each loading the bean's icon
 * into a Fresco SimpleDraweeView. Callers hand over the list through setItems, which also triggers
 * a redraw; getView then inflates or recycles cells and resolves each icon through
 * AppUtils.getFileUri.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.entity.ToPageBean;

import java.util.List;

import app.util.AppUtils;

/**
 * 广告(样式一)适配器
 */
public class AdvOneAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setItems is called; getCount treats null as an empty list, so no row is requested
     * before then.
     */
    private List<ToPageBean> items;
    private LayoutInflater inflater;

    public AdvOneAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List<ToPageBean> getItems() {
        return items;
    }

    public void setItems(List<ToPageBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view is inflated and tagged with its holder; a recycled convertView already
        // carries that tag, which the else branch casts back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_adv_one_gv, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        ViewHolder.getImage(holder).setImageURI(AppUtils.getFileUri(context, items.get(position).getIcon()));
        return convertView;
    }


    public class ViewHolder {

        private SimpleDraweeView image;

        public ViewHolder(View view) {
            this.image = (SimpleDraweeView) view.findViewById(R.id.new_privilege_item_img);
        }

        public static SimpleDraweeView getImage(ViewHolder viewHolder){
            return viewHolder.image;
        }

    }

}
