/*
 * Lets the user pick a province, then a city, a district and, when enabled, a town, filling an
 * SPConsigneeAddress that goes back to the caller. A row of four tab views shows the chosen names
 * and highlights the current level. Tapping a list row stores that region's id and name, clears
 * the lower levels and asks RegionPresenter for the children, whose list comes back through
 * handler and replaces the adapter rows. The level field, the regions list and the selectable flag
 * are shared by the row listener, the tab handler and handler. Tapping a higher tab clears the
 * lower choices and reloads that level, and the right button checks that the address is complete
 * before returning it.
 */
package com.altaZo.mall.activity.person.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.person.SPConsigneeAddress;
import com.altaZo.mall.model.person.SPRegionModel;

import app.util.RegionPresenter;

import androidx.annotation.NonNull;

import java.util.List;

import app.storage.StringUtils;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.consignee_select_citiy)
public class SPCitySelectActivity extends SPBaseActivity
{

	@ViewById(R.id.btn_right)
	public Button rightButton;
	@ViewById(R.id.btn_back)
	public RelativeLayout backButton;

	@ViewById(R.id.scrollview)
	public HorizontalScrollView scrollView;

	/**
	 * Last list delivered by handler; row taps index it by position, so it must match the adapter
	 * rows.
	 */
	private List<SPRegionModel> regions;

	@ViewById(R.id.lv_city)
	public ListView cityListView;

	private CityAdapter adapter;

	private RegionPresenter regionPresenter;

	private SPConsigneeAddress consignee;

	/**
	 * Level values: 0 is province, 1 to 3 pick the list and tab of city, district and town, and
	 * LEVEL_DONE marks a chosen town. The same numbers are the message codes handler accepts.
	 */
	public static final int LEVEL_CITY = 1;

	public static final int LEVEL_DISTRICT = 2;

	public static final int LEVEL_TOWN = 3;

	public static final int LEVEL_DONE = 4;

	public int level;

	public int lastSelectedIndex;

	/**
	 * 当前地区级别是否可以选择
	 */
	public boolean selectable = true;

	/**
	 * 是否显示街道级地区
	 */
	public boolean showTown = false;

	/**
	 * Tab views in the order province, city, district, town, filled in initData; the index matches
	 * level.
	 */
	private TextView levelViews[] = new TextView[4];

	private int levelViewIds[] = { R.id.rb_province, R.id.rb_city, R.id.rb_district, R.id.rb_town };

	public class CityAdapter extends ArrayAdapter<SPRegionModel>
	{

		public LayoutInflater inflater;

		public CityAdapter(Context context)
		{
			super(context, 0);
			inflater = LayoutInflater.from(SPCitySelectActivity.this);
		}

		public void refresh()
		{
			notifyDataSetChanged();
		}

		@NonNull
		@Override
		public View getView(int position, View convertView, @NonNull ViewGroup parent)
		{
			// Each call inflates a new row and sets its text to the region name at that position.
			convertView = inflater.inflate(R.layout.consignee_select_citiy_item, null);
			TextView nameView = convertView.findViewById(R.id.tv_city);
			String placeName = getItem(position).getName();
			nameView.setText(placeName);
			return convertView;
		}
	}

	/**
	 * The generated subclass calls this at the end of onViewChanged, after the fields are bound.
	 */
	@AfterViews
	@Override
	public void initTitleBar()
	{
		super.initTitleBar();
	}

	@Override
	public void initListeners()
	{
		cityListView.setOnItemClickListener(itemClickListener);

	}

	/**
	 * Each tab clears the choices below it, sets level and reloads that level from the parent id
	 * stored in consignee.
	 */
	@Click({ R.id.rb_province, R.id.rb_city, R.id.rb_district, R.id.rb_town, R.id.btn_back, R.id.btn_right })
	public void onViewClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rb_province:
			// 如果选择了省，重置所有级别
			level = 0;
			consignee.setCity("");
			consignee.setDistrict("");
			consignee.setTown("");
			consignee.setCityLabel("");
			consignee.setDistrictLabel("");
			consignee.setTownLabel("");
			levelViews[1].setText(R.string.city);
			levelViews[2].setText(R.string.district);
			levelViews[3].setText(R.string.town);
			regionPresenter.loadProvinces();
			updateLevelHighlight();
			break;
		case R.id.rb_city:
			if (StringUtils.isEmpty(consignee.getProvince()))
			{
				showToast(getString(R.string.toast_no_select_province));
				return;
			}
			consignee.setDistrict("");
			consignee.setTown("");
			consignee.setDistrictLabel("");
			consignee.setTownLabel("");
			levelViews[2].setText(R.string.district);
			levelViews[3].setText(R.string.town);
			level = LEVEL_CITY;
			regionPresenter.loadRegions(consignee.getProvince(), 2);
			updateLevelHighlight();
			break;
		case R.id.rb_district:
			if (StringUtils.isEmpty(consignee.getProvince()) || StringUtils.isEmpty(consignee.getCity()))
			{
				showToast(getString(R.string.toast_no_preview_district));
				return;
			}
			consignee.setTown("");
			consignee.setTownLabel("");
			levelViews[3].setText(R.string.town);
			level = LEVEL_DISTRICT;
			updateLevelHighlight();
			regionPresenter.loadRegions(consignee.getCity(), 3);
			break;
		case R.id.rb_town:
			// A missing parent sends the user back to the province level and reloads provinces,
			// where the other tabs only refuse.
			if (StringUtils.isEmpty(consignee.getProvince()) || StringUtils.isEmpty(consignee.getCity()) || StringUtils.isEmpty(consignee.getDistrict()))
			{
				level = 0;
				regionPresenter.loadProvinces();
				updateLevelHighlight();
				showToast(getString(R.string.toast_no_preview_district));
				return;
			}
			// The town list of the chosen district is loaded again.
			level = LEVEL_TOWN;
			updateLevelHighlight();
			regionPresenter.loadRegions(consignee.getDistrict(), 4);
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_right:
			// result is true while a required level is empty; the town is required only when
			// showTown is set.
			boolean result = false;
			if (showTown)
			{
				result = StringUtils.isEmpty(consignee.getProvince()) || StringUtils.isEmpty(consignee.getCity()) || StringUtils.isEmpty(consignee.getDistrict()) || StringUtils.isEmpty(consignee.getTown());
			}
			else
			{
				result = StringUtils.isEmpty(consignee.getProvince()) || StringUtils.isEmpty(consignee.getCity()) || StringUtils.isEmpty(consignee.getDistrict());
			}
			if (result)
			{
				showToast(getString(R.string.toast_address_nocompletion));
				return;
			}
			// Result code 100 with the address under "consignee" is set only when a province name
			// exists; otherwise the screen closes without setting a result here.
			if (!StringUtils.isEmpty(consignee.getProvinceLabel()))
			{
				Intent i = new Intent();
				i.putExtra("consignee", consignee);
				setResult(100, i);
			}
			finish();
			break;
		}
	}

	/**
	 * 地区选择效果落实
	 */
	public void updateLevelHighlight()
	{
		// Colors the tab whose index equals level and whites the rest. For LEVEL_DONE (4) no index
		// matches, so the loop whites all four and the check below colors the town tab again.
		for (int i = 0; i < levelViews.length; i++)
		{
			if (level == i)
			{
				levelViews[i].setBackgroundColor(getResources().getColor(R.color.botton_nav_bg));
			}
			else
			{
				levelViews[i].setBackgroundColor(Color.WHITE);
			}
		}
		if (level == LEVEL_DONE)
		{
			levelViews[3].setBackgroundColor(getResources().getColor(R.color.botton_nav_bg));
		}
	}

	@Override
	public void initData()
	{
		// An address passed in by the caller is edited in place; its ids and labels decide what
		// later taps keep or clear.
		consignee = (SPConsigneeAddress) getIntent().getSerializableExtra("consignee");
		// The town level shows unless the caller passes isShowTown as false, so the field default
		// of false is replaced here.
		showTown = getIntent().getBooleanExtra("isShowTown", true);

		for (int i = 0; i < levelViews.length; i++)
		{

			levelViews[i] = findViewById(levelViewIds[i]);

		}
		// With the town tab hidden, confirm skips the town check and district picks stop at
		// LEVEL_DISTRICT.
		if (showTown == false)
		{

			levelViews[3].setVisibility(View.GONE);

		}
		if (consignee == null)
		{
			consignee = new SPConsigneeAddress();
			consignee.setProvinceLabel("");
			consignee.setCityLabel("");
			consignee.setDistrictLabel("");
			consignee.setTownLabel("");
		}

		level = 0;
		lastSelectedIndex = -1;
		updateLevelHighlight();

		adapter = new CityAdapter(this);
		cityListView.setAdapter(adapter);
		// RegionPresenter is given handler, through which the loaded lists reach this screen.
		regionPresenter = new RegionPresenter(this, handler);
		regionPresenter.loadProvinces();

	}

	/**
	 * Accepts message codes 1 to 4; each stores msg.obj in regions, replaces the adapter rows with
	 * it and re-enables row taps. Other codes are ignored.
	 */
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case LEVEL_CITY:
			case LEVEL_DISTRICT:
			case LEVEL_TOWN:
			case LEVEL_DONE:
				selectable = true;
				regions = (List<SPRegionModel>) msg.obj;
				adapter.clear();
				adapter.addAll(regions);
				adapter.refresh();
				break;
			}
		}

	};

	@Override
	public void initViews()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is added, so this comes before
		// super.onCreate and the later setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// level keeps its old value through the switch and is updated only at the end.
			int newLevel = level;
			switch (level)
			{
			case 0:
				// selectable is false between a tap and the arrival of the next list, so a second
				// tap is not read against the old list.
				if (!selectable)
				{
					break;
				}
				String selectedName = regions.get(position).getName();
				// Only a different name clears the lower levels; tapping the chosen province again
				// keeps city, district and town. Example: A is stored and the user taps B, so B's
				// name and id are stored, the three lower ids and labels become empty and tab 0
				// shows B.
				if (!selectedName.equals(consignee.getProvinceLabel()))
				{
					consignee.setProvinceLabel(selectedName);
					consignee.setProvince(regions.get(position).getRegionID());
					consignee.setCity("");
					consignee.setDistrict("");
					consignee.setTown("");
					consignee.setCityLabel("");
					consignee.setDistrictLabel("");
					consignee.setTownLabel("");
					levelViews[0].setText(regions.get(position).getName());
					levelViews[1].setText(R.string.city);
					levelViews[2].setText(R.string.district);
					levelViews[3].setText(R.string.town);
				}
				newLevel = 1;
				String parentId = consignee.getProvince();
				regionPresenter.loadRegions(parentId, 2);
				selectable = false;
				break;
			case 1:
				if (!selectable)
				{
					break;
				}
				selectedName = regions.get(position).getName();
				if (!selectedName.equals(consignee.getCityLabel()))
				{
					consignee.setCityLabel(selectedName);
					consignee.setCity(regions.get(position).getRegionID());
					consignee.setDistrict("");
					consignee.setTown("");
					consignee.setDistrictLabel("");
					consignee.setTownLabel("");
					levelViews[1].setText(regions.get(position).getName());
					levelViews[2].setText(R.string.district);
					levelViews[3].setText(R.string.town);
				}
				newLevel = 2;
				parentId = consignee.getCity();
				regionPresenter.loadRegions(parentId, 3);
				selectable = false;
				break;
			case 2:
				if (selectable == false)
					break;
				selectedName = regions.get(position).getName();
				if (!selectedName.equals(consignee.getDistrictLabel()))
				{
					consignee.setDistrictLabel(selectedName);
					consignee.setDistrict(regions.get(position).getRegionID());
					consignee.setTown("");
					consignee.setTownLabel("");
					levelViews[2].setText(regions.get(position).getName());
					levelViews[3].setText(R.string.town);
				}
				// Without the town level no list is loaded, so level stays LEVEL_DISTRICT and
				// selectable stays false until handler delivers another list.
				newLevel = showTown ? LEVEL_TOWN : LEVEL_DISTRICT;
				if (showTown)
				{
					parentId = consignee.getDistrict();
					regionPresenter.loadRegions(parentId, 4);
				}
				selectable = false;
				break;
			// Town rows skip the selectable check; each tap overwrites the town and sets
			// LEVEL_DONE, whose highlight stays on the town tab.
			case 3:
			case 4:
				consignee.setTown(regions.get(position).getRegionID());
				consignee.setTownLabel(regions.get(position).getName());
				levelViews[3].setText(regions.get(position).getName());
				newLevel = LEVEL_DONE;
				break;
			}
			level = newLevel;
			updateLevelHighlight();
		}
	};

}
