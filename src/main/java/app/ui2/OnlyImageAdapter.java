/*
 * Feeds an adapter view with image-only advertisement cells, one per ToPageBean set through
 * setItems. getView inflates the img_adv layout once per new cell and keeps its ImageView in an
 * ImageHolder tag for reuse. Glide then loads each bean's icon, resolved through
 * AppUtils.getFileUri, as a static bitmap.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.entity.ToPageBean;

import java.util.List;

import app.util.AppUtils;

/**
 * 广告(纯图片)
 */
public class OnlyImageAdapter extends BaseAdapter {

    private Context context;
    private List<ToPageBean> items;
    private LayoutInflater inflater;

    public OnlyImageAdapter(Context context) {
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
        // Zero while no list has been set, which keeps getItem and getView from being reached with
        // a null list.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder itemHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_adv_only_img, parent, false);
            itemHolder = new ImageHolder(convertView);
            convertView.setTag(itemHolder);
        } else itemHolder = (ImageHolder) convertView.getTag();

        // Loading into a recycled ImageView replaces any request Glide still had pending for its
        // earlier position; asBitmap decodes even animated sources as a single frame.
        Glide.with(context).load(AppUtils.getFileUri(context, items.get(position).getIcon())).asBitmap().into(ImageHolder.getImage(itemHolder));
        return convertView;
    }


    public class ImageHolder {
        private ImageView image;

        public ImageHolder(View view) {
            this.image = (ImageView) view.findViewById(R.id.img_adv);
        }

        public static ImageView getImage(ImageHolder itemHolder) {
            return itemHolder.image;
        }
    }
}
