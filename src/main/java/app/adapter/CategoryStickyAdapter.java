/*
 * Feeds a sticky-header grid with a single section of categories. The first category in the given
 * list becomes the parent, whose name is the section header, and the list's non-null entries
 * become grid cells. setCategories builds a new list padded with blank cells to a multiple of
 * three, stores its size in count and refreshes the grid. getCount, getView and both header
 * methods read that padded list. A tap on the header text reports the parent's id through
 * OnTitleClickListener.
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
import com.altaZo.mall.model.SPCategory;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.storage.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Description 右侧分类sticky grid adapter
 */
public class CategoryStickyAdapter extends BaseAdapter implements View.OnClickListener, StickyGridHeadersSimpleAdapter {

    private Context context;// 上下文

    private OnTitleClickListener listener;

    private List<SPCategory> categories;

    /**
     * Size of the padded list built in setCategories, blanks included; getCount returns it only
     * once categories has been set.
     */
    private int count = 0;

    public CategoryStickyAdapter(Context context, OnTitleClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (categories == null) return 0;
        return this.count;
    }

    public void setCategories(List<SPCategory> list) {
        if (list == null) return;

        // A fresh list is built on every call, so blank padding from an earlier call never
        // accumulates.
        this.categories = new ArrayList<>();
        // 只处理第一个父分类
        Iterator<SPCategory> iterator = list.iterator();
        if (iterator.hasNext()) {
            // The first element is taken as the parent and also stays in the list, so it appears
            // as a cell under its own header; the whole list is set as its sub-categories.
            final SPCategory parent = iterator.next();
            parent.setSubCategory(list);

            if (list != null) {
                int size = list.size();
                for (SPCategory category : list) {
                    if (category == null) continue;
                    category.setParentCategory(parent);
                    categories.add(category);
                }

                int rem = size % 3;// 总数除3取余
                int blanks = rem == 0 ? 0 : 3 - rem;// 补齐为3的倍数所需的空白项
                // Worked example: a list of 7 gives rem 1 and blanks 2, so categories ends with 9
                // cells; 6 gives no blanks. size is the raw list length, including any null
                // entries the loop skipped.
                if (blanks >= 0) {
                    for (int j = 0; j < blanks; j++) {
                        // Blank cells share the parent so getHeaderId places them in the same
                        // section, while getView hides their text and image.
                        SPCategory category = new SPCategory();
                        category.setParentCategory(parent);
                        category.setIsBlank(true);
                        categories.add(category);
                    }
                }
            }
        }

        count = categories.size();
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {

        if (categories == null) return null;

        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {

        if (categories == null) return -1;

        return categories.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RightItemHolder holder;
        if (view == null) {
            holder = new RightItemHolder();

            LayoutInflater inflater = LayoutInflater.from(context);

            view = inflater.inflate(R.layout.category_right_item, parent, false);
            holder.container = view.findViewById(R.id.category_item_r1_layout);
            holder.image = (ImageView) view.findViewById(R.id.category_item_r1_imgv);
            holder.title = (TextView) view.findViewById(R.id.category_item_r1_txtv);

            view.setTag(holder);
        } else {
            holder = (RightItemHolder) view.getTag();
        }


        // Checked after inflating; a position beyond the list gets the inflated view back without
        // any data bound to it.
        if (categories == null) return null;
        if (position >= categories.size()) return view;

        SPCategory category = categories.get(position);

        // Visibility is set both ways because a recycled view may come from either a blank cell or
        // a real one.
        if (category.isBlank()) {

            holder.title.setVisibility(View.INVISIBLE);
            holder.image.setVisibility(View.INVISIBLE);
        } else {

            holder.title.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);

            holder.title.setText(category.getName());
        }

        // A non-blank URL is loaded even for blank cells. Otherwise the image is reset to the
        // default drawable so a recycled view does not keep an older picture.
        if (!StringUtils.isBlank(category.getImage())) {
            String url = category.getImage();

            Glide.with(context).load(url)
                    .asBitmap().centerCrop()
                    .placeholder(R.drawable.category_default)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.category_default);
        }

        return view;
    }

    public interface OnTitleClickListener {
        void onTitleClick(String catId);
    }

    @Override
    public long getHeaderId(int position) {

        // Every cell's parent is the same first category, so all cells share one header id and
        // form one section.
        return categories.get(position).getParentCategory().getId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        TitleHolder holder;
        if (convertView == null) {
            holder = new TitleHolder();

            LayoutInflater inflater = LayoutInflater.from(context);

            convertView = inflater.inflate(R.layout.category_grid_ad_title_item, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.catelogy_right_title_txtv);
            holder.adImage = (ImageView) convertView.findViewById(R.id.catelogy_right_title_ad_imgv);

            convertView.setTag(holder);
        } else {
            holder = (TitleHolder) convertView.getTag();
        }

        // The ad image is shown only in the header built for position 0.
        if (position == 0) {
            holder.adImage.setVisibility(View.VISIBLE);
        } else {
            holder.adImage.setVisibility(View.GONE);
        }

        SPCategory category = categories.get(position).getParentCategory();

        holder.titleText.setText(category.getName());
        // The parent id is kept as the tag so onClick can read it back.
        holder.titleText.setTag(category.getId());
        holder.adImage.setOnClickListener(this);
        holder.titleText.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        String catId = null;
        // Only the title text carries an id, so a tap on the ad image reaches the listener with
        // catId null.
        if (v.getId() == R.id.catelogy_right_title_txtv) {
            catId = v.getTag().toString();
        }

        if (listener != null) listener.onTitleClick(catId);
    }

    class TitleHolder {
        TextView titleText;
        ImageView adImage;
    }

    class RightItemHolder {
        View container;
        ImageView image;
        TextView title;
    }
}
