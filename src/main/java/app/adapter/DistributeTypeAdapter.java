/*
 * Feeds a two-level expandable list. Group names come from the groups list, and each name is the
 * key into the children map for that group's SPDistributeType rows. Group rows show the name with
 * an arrow image that changes with the expanded state. Child rows show the type name and, when
 * tapped, pass the group name and type id to the OnTypeClickListener. Both collections can be
 * swapped later through updateData, which redraws the list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.distribute.SPDistributeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DistributeTypeAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groups;
	/**
	 * Must hold a non-null list for every name in groups, because getChild, getChildView and
	 * getChildrenCount look the list up by name and call it directly.
	 */
	private Map<String,List<SPDistributeType>> children;
	private DistributeTypeAdapter.OnTypeClickListener listener;


	public DistributeTypeAdapter(Context context, OnTypeClickListener listener, List<String> groups, Map<String, List<SPDistributeType>> children) {
		this.context = context;
		this.listener = listener;
		this.groups = groups;
		this.children = children;
	}

	/**
	 * Replaces both collections together so group names and map keys stay matched, then tells the
	 * list to redraw.
	 */
	public void updateData(ArrayList<String> groups, Map<String, List<SPDistributeType>> children) {
		this.groups = groups;
		this.children = children;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, so they move when the data changes, which matches hasStableIds
		// returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final DistributeTypeAdapter.ChildViewHolder holder;
		if (convertView == null) {
			holder = new DistributeTypeAdapter.ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.child_layout, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.type_name);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder in its tag, so the view lookups are
			// skipped.
			holder =(DistributeTypeAdapter.ChildViewHolder) convertView.getTag();
		}
		final String groupName = groups.get(groupPosition);
		final SPDistributeType type = children.get(groupName).get(childPosition);
		holder.nameText.setText(type.getTypeName());

		/**
		 * 设置孩子元素的点击事件
		 */
		holder.nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new listener is attached on every bind, so a recycled row reports the group
				// and type of its current position, captured in the final locals above.
				if(listener != null){
					listener.onTypeClick(groupName,type.getTypeId());
				}
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		DistributeTypeAdapter.GroupViewHolder holder;
		if (convertView == null) {
			holder = new DistributeTypeAdapter.GroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.parent_layout, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.type_name);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.type_img);
			convertView.setTag(holder);
		} else {
			holder = (DistributeTypeAdapter.GroupViewHolder) convertView.getTag();
		}
		holder.nameText.setText(groups.get(groupPosition));
		if (isExpanded) {// true is Expanded or false is not isExpanded
			// Expanded groups get this image; collapsed ones get the right arrow, so the arrow
			// follows the state on every redraw.
			holder.arrowImage.setImageResource(R.drawable.xuanze);
		} else {
			holder.arrowImage.setImageResource(R.drawable.arrow_right);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// The list treats children as not selectable; taps reach the caller only through the
		// listener set on the name text in getChildView.
		return false;
	}


	public class GroupViewHolder {
		public TextView nameText;//显示分组名称
		public ImageView arrowImage;//设置箭头状态
	}

	public class ChildViewHolder {
		public TextView nameText;//孩子名称

	}
	public interface OnTypeClickListener{
		/**
		 * Receives the group name and the chosen type's id.
		 */
		void onTypeClick(String type,int i);

	}

}
