/*
 * Shows one filter row per spec key, with the key as the row's title and a tag list of that key's
 * spec values. setSpecs stores the key-to-specs map and copies its keys into a list, and that
 * list's order fixes row positions. getView looks up each row's key in the map and turns its specs
 * into tags through buildTags. A tag starts checked when its item ID is in the selected-values
 * collection passed to the constructor. That collection is held by reference, so changes to it
 * show on the next bind.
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
import com.altaZo.mall.widget.tagview.TagItem;
import com.altaZo.mall.widget.tagview.TagListView;

import com.altaZo.mall.activity.common.DensityUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ProductFilterAdapter extends BaseAdapter {
    private Context context;
    private List<String> keys;
    /**
     * Null until setSpecs runs; rows exist only after that, because keys stays empty until then.
     */
    private Map<String, List<SPProductSpec>> specsByKey;
    /**
     * Shared by every row's tag list and attached once, when a row view is first inflated.
     */
    private TagListView.OnTagClickListener tagClickListener;
    private Collection<String> selectedValues;

    public ProductFilterAdapter(Context context, TagListView.OnTagClickListener tagClickListener, Collection<String> selectedValues) {
        this.context = context;
        this.tagClickListener = tagClickListener;
        this.keys = new ArrayList<String>();
        this.selectedValues = selectedValues;
    }

    /**
     * A null map is ignored and keeps the previous keys and specs; otherwise keys are rebuilt in
     * the map's own iteration order. It does not call notifyDataSetChanged.
     */
    public void setSpecs(Map<String, List<SPProductSpec>> specs) {
        if(specs == null) {
            return;
        }

        this.specsByKey = specs;
        this.keys.clear();
        for(String key : this.specsByKey.keySet()) {
            this.keys.add(key);
        }
    }

    @Override
    public int getCount() {
        if(keys == null) {
            return 0;
        }
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        if(keys == null) {
            return null;
        }
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ID, so every position reports -1.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        // A view is inflated only when there is none to recycle; its holder caches the child
        // lookups and the click listener, so each position only rebinds the title and tags.
        if(convertView == null) {
            holder = new FilterViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_spproduct_list_filter_item, parent, false);
            holder.tagList = (TagListView) convertView.findViewById(R.id.filter_taglstv);
            holder.tagList.setOnTagClickListener(tagClickListener);
            holder.titleText = (TextView) convertView.findViewById(R.id.filter_title_txtv);
            DensityUtil.dpToPx(context, 20.0F);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }
        String key = keys.get(position);
        List<TagItem> tags = buildTags(key, specsByKey.get(key));
        holder.tagList.setTags(tags);
        holder.titleText.setText(key);
        return convertView;
    }

    /**
     * Builds one tag per spec: ID is the spec's index in the list, key is the row key, value is
     * the spec's item ID and title is its display text. For specs [A, B] where only B's item ID is
     * selected, the result is tags 0 and 1 with only tag 1 checked. Returns null when the key has
     * no spec list.
     */
    private List<TagItem> buildTags(String key, List<SPProductSpec> specs) {
        if(specs == null) {
            return null;
        }
        List<TagItem> tagItems = new ArrayList<TagItem>();
        TagItem tagItem;
        SPProductSpec spec;
        int length = specs.size();
        for(int i = 0; i < length; i++) {
            spec = specs.get(i);
            tagItem = new TagItem();
            tagItem.setId(i);
            // A null selection leaves every tag unchecked.
            if (selectedValues != null && selectedValues.contains(spec.getItemID())) {
                tagItem.setChecked(true);
            } else {
                tagItem.setChecked(false);
            }
            tagItem.setKey(key);
            tagItem.setValue(spec.getItemID());
            tagItem.setTitle(spec.getItem());
            tagItem.setTextColorResId(Color.parseColor("#333333"));
            tagItem.setTextColorOptId(Color.parseColor("#F55D11"));
            tagItem.setBackgroundResId(R.drawable.button_back_f6f6f6);
            tagItem.setBackgroundOptId(R.drawable.button_back_fff5f0_bg);
            tagItems.add(tagItem);
        }
        return tagItems;
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    class FilterViewHolder {
        TextView titleText;
        TagListView tagList;
    }
}
