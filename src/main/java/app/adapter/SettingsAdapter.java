package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.storage.PreferenceStore;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.SwitchButton;

import java.util.List;

/**
 * Builds a settings list from string arrays and keeps one preference in step with a switch. Arrays
 * with two or more entries become rows with a title and either a content text or, when the second
 * entry is "individuation", a switch whose state is read from the "individuation" preference.
 * One-entry arrays become a single text row. The adapter is the switch's change listener and
 * writes "1" or "0" back to that preference.
 */
public class SettingsAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	private List<String[]> items;
	private Context context;
	private PreferenceStore settings;

	/**
	 * SettingsAdapter
	 * @param context
	 */
	public SettingsAdapter(Context context) {
		this.context = context;
		// This store is used both to read the switch state in getView and to save changes in
		// onCheckedChanged.
		settings = PreferenceStore.getInstance(context);
	}

	/**
	 * A null list is ignored, so the list already shown stays in place.
	 */
	public void setItems(List<String[]> items) {
		if (items == null)
			return;

		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : (int) items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, -1.
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SettingsViewHolder holder;

		if (convertView == null) {
			holder = new SettingsViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.person_settings_list_item, parent, false);

			holder.arrowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_person_setting_arrow);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_person_setting_title);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_person_setting_content);
			holder.exitText = (TextView) convertView.findViewById(R.id.tv_person_setting_exit);
			holder.divider = convertView.findViewById(R.id.v_setting_divider);
			holder.switchButton = (SwitchButton) convertView.findViewById(R.id.sb_person_setting_switch);

			convertView.setTag(holder);
		} else {
			holder = (SettingsViewHolder) convertView.getTag();
		}


		// items is non-null here, because getCount returns 0 while it is null and no row is
		// requested.
		String[] item = items.get(position);
		if(item.length > 1){
			if("individuation".equals(item[1])){
				holder.contentText.setVisibility(View.GONE);
				holder.switchButton.setVisibility(View.VISIBLE);
				// Only a stored "1" turns the switch on; any other value turns it off.
				boolean isLock = "1".equals(settings.getString("individuation"));
				holder.switchButton.setChecked(isLock);
				holder.switchButton.setOnCheckedChangeListener(this);
			}else{
				holder.contentText.setVisibility(View.VISIBLE);
				holder.switchButton.setVisibility(View.GONE);
				holder.contentText.setText(item[1]);
			}
			holder.arrowLayout.setVisibility(View.VISIBLE);
			holder.exitText.setVisibility(View.GONE);
			// Among titled rows, only position 2 shows the divider.
			holder.divider.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
			holder.titleText.setText(item[0]);
		}else{
			// One-entry rows hide the arrow part and show item[0] in the exit text, always with
			// the divider visible.
			holder.arrowLayout.setVisibility(View.GONE);
			holder.exitText.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.exitText.setText(item[0]);
		}
		return convertView;
	}

	public class SettingsViewHolder {

		public RelativeLayout arrowLayout;
		public TextView titleText;
		public TextView contentText;
		public TextView exitText;
		public View divider;
		public SwitchButton switchButton;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stores "1" or "0", the same strings getView compares against when drawing the switch.
		settings.put("individuation", isChecked ? "1" : "0");
	}
}
