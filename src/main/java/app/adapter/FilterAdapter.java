/*
 * Backs a ListView of filter categories, each row a title above a TagListView of that category's
 * child options. Every getView rebuilds the row's tags from its category. The one tag whose
 * category index and child index match the selected pair is marked checked. Tag clicks go to the
 * OnTagClickListener2 passed to the constructor, which is attached once per inflated row.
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
import com.altaZo.mall.model.shop.FilterCategory;
import com.altaZo.mall.model.shop.FilterChild;
import com.altaZo.mall.widget.tagview.TagListView;

import com.altaZo.mall.widget.tagview.TagItem;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter {

	private Context context;
	private List<FilterCategory> categories;
	private TagListView.OnTagClickListener2 tagListener;
	/**
	 * The pair holds the category index and child index of the checked option. {-1, -1} matches no
	 * tag, and {2, 0} checks the first child of the third category.
	 */
	private int[] selected = new int[]{-1, -1};

	public class FilterViewHolder {
		public TextView titleView;
		public TagListView tagList;
	}

	public FilterAdapter(Context context, TagListView.OnTagClickListener2 listener) {
		super();
		this.context = context;
		tagListener = listener;
	}
	
	/**
	 * Tag id is the child index and pId is the category index, so a click identifies its option by
	 * position. A null category yields null instead of a list.
	 */
	private List<TagItem> buildChildren(FilterCategory pnode, int pNodeIndex){
		if(pnode==null){
			return null;
		}
		List<TagItem> items = new ArrayList<>();
		int index = 0;
		List<FilterChild> childs = pnode.getChild();
		int size = childs.size();
		for(index=0; index<size; index++){
			FilterChild child = childs.get(index);
			TagItem item = new TagItem();
			item.setId(index);
			item.setpId(pNodeIndex);
			// Both indexes must match. A child at the same index in another category stays
			// unchecked.
			if(selected[0]==pNodeIndex && selected[1]==index){
				item.setChecked(true);
			}else {
				item.setChecked(false);
			}
			item.setValue(child.getHref());
			item.setTitle(child.getName());

			// Every tag gets the same two text colours and two background drawables, so the
			// styling never depends on the data.
			int textColorResId = Color.parseColor("#666666");
			item.setTextColorResId(textColorResId);
			int textColorOptId = Color.parseColor("#F55D11");
			item.setTextColorOptId(textColorOptId);
			int backgroundResId = R.drawable.button_back_f6f6f6;
			item.setBackgroundResId(backgroundResId);
			int backgroundOptId = R.drawable.button_back_fff5f0_bg;
			item.setBackgroundOptId(backgroundOptId);

			items.add(item);

		}
		return items;
	}

	/**
	 * A null list is ignored, keeping the previous categories and selection. The selected array is
	 * kept by reference, so later caller edits show up on the next getView.
	 */
	public void setCategories(List<FilterCategory> list, int[] selected) {
		if (list == null) {
			return;
		}
		this.categories = list;
		this.selected = selected;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if(categories==null){
			return 0;
		}
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		if(categories==null){
			return null;
		}
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids; every position reports -1.
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FilterViewHolder chilHolder = null;
		View rootView = null;
		
		// A new row is inflated only when there is no view to reuse. The holder is stored as the
		// row's tag, and the tag listener is attached only at this point.
		if (convertView == null) {
			chilHolder = new FilterViewHolder();
			rootView = LayoutInflater.from(context).inflate(R.layout.fragment_spproduct_list_filter_item, parent, false);
			chilHolder.tagList = (TagListView) rootView.findViewById(R.id.filter_taglstv);
			chilHolder.tagList.setOnTagClickListener(tagListener);
			chilHolder.titleView = (TextView) rootView.findViewById(R.id.filter_title_txtv);
			rootView.setTag(chilHolder);
		}
		else {
			rootView = convertView;
			chilHolder = (FilterViewHolder) rootView.getTag();
		}
		// getCount returns zero while categories is null, so the ListView does not request rows
		// before setCategories supplies a list.
		FilterCategory node = categories.get(position);
		List<TagItem> tagList = buildChildren(node, position);
		chilHolder.tagList.setTags(tagList);
		chilHolder.titleView.setText(node.getPname());
		return rootView;
	}
}
