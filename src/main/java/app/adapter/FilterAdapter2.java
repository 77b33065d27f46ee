/*
 * Lists product spec filter groups as rows, each with a title and a TagListView of that group's
 * specs. setGroups copies the map's keys into an ordered list that drives the count and the row
 * positions. getView builds fresh TagItems for its group on every call and marks as checked each
 * spec whose item ID is in the checked collection. Tag clicks go straight to the listener given at
 * construction.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.shop.SPProductSpec;
import com.altaZo.mall.widget.tagview.TagListView;

import com.altaZo.mall.widget.tagview.TagItem;
import com.altaZo.mall.activity.common.DensityUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FilterAdapter2 extends BaseAdapter {
    private Context context;
    private TagListView.OnTagClickListener2 listener;
    private Map<String, List<SPProductSpec>> groups;
    private List<String> keys;
    /**
     * The collection is kept by reference, so changes the caller makes show up on the next
     * getView. A null collection means no tag is checked.
     */
    private Collection<String> checked;

    public FilterAdapter2(Context context, TagListView.OnTagClickListener2 listener, Collection<String> checked) {
        this.context = context;
        this.listener = listener;
        this.keys = new ArrayList<String>();
        this.checked = checked;
    }

    /**
     * Each tag's id is its index within the group, its key is the group name and its value is the
     * spec item ID. A null spec list returns null, which is passed straight to setTags.
     */
    private List<TagItem> buildTags(String group, List<SPProductSpec> specs) {
        if(specs == null){
            return null;
        }
        List<TagItem> tagItems = new ArrayList<TagItem>();
        int size = specs.size();
        for (int i = 0; i < size; i++) {
            SPProductSpec item = specs.get(i);
            TagItem tag = new TagItem();
            tag.setId(i);
            if(checked != null && checked.contains(item.getItemID())){
                tag.setChecked(true);
            }else{
                tag.setChecked(false);
            }
            tag.setKey(group);
            tag.setValue(item.getItemID());
            tag.setTitle(item.getItem());
            // The text colours are passed as parsed colour ints, and the backgrounds as drawable
            // resource ids.
            tag.setTextColorResId(Color.parseColor("#333333"));
            tag.setTextColorOptId(Color.parseColor("#F55D11"));
            tag.setBackgroundResId(R.drawable.button_back_f6f6f6);
            tag.setBackgroundOptId(R.drawable.button_back_fff5f0_bg);
            tagItems.add(tag);
        }
        return tagItems;
    }

    /**
     * A null map is ignored. Row order follows the map's own keySet iteration order, and keys is a
     * snapshot, so later key changes need another call. This method does not call
     * notifyDataSetChanged.
     */
    public void setGroups(Map<String, List<SPProductSpec>> groups){
        if(groups == null){
            return;
        }
        this.groups = groups;

        keys.clear();
        for(String key : this.groups.keySet()){
            keys.add(key);
        }
    }

    @Override
    public int getCount() {
        return this.keys == null ? 0 : this.keys.size();
    }

    @Override
    public Object getItem(int position) {
        return this.keys == null ? null : this.keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row returns the same id, so rows have no stable ids.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterHolder holder;
        if(convertView == null){
            holder = new FilterHolder();
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.fragment_spproduct_list_filter_item, parent, false);
            holder.tagList = (TagListView)convertView.findViewById(R.id.filter_taglstv);
            // The listener is attached only when the view is inflated, and recycled views keep it.
            holder.tagList.setOnTagClickListener(listener);
            holder.titleView = (TextView)convertView.findViewById(R.id.filter_title_txtv);
            DensityUtil.dpToPx(context, 20.0F);
            convertView.setTag(holder);
        }else{
            holder = (FilterHolder)convertView.getTag();
        }

        String key = keys.get(position);
        // Tags are rebuilt on every call, so the checked marks follow the current contents of the
        // checked collection.
        List<TagItem> tags = buildTags(key, groups.get(key));
        holder.tagList.setTags(tags);
        holder.titleView.setText(key);

        return convertView;
    }

    public class FilterHolder{
        public TextView titleView;
        public TagListView tagList;
    }

}
