/*
 * Shows the user's saved consignee addresses in a pull-to-refresh list and handles the adapter's
 * save, select, edit and delete actions through CollectApi. Each change that succeeds on the
 * server, and each RESULT_OK from the edit screen, ends in loadAddresses. That method refetches
 * the whole list, builds each entry's full address text and hands the list to the adapter. When
 * the screen was opened with a getAddress extra, tapping an entry returns that address to the
 * caller and closes the screen.
 */
package com.altaZo.mall.activity.person.address;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.shop.SPConfirmOrderActivity;
import com.altaZo.mall.model.person.SPConsigneeAddress;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import app.api.CollectApi;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import adapter.ConsigneeAddressAdapter;
import app.adapter.GridDividerDecoration2;

import refresh.OnRefreshListener;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.person_address_list)
public class SPConsigneeAddressListActivity extends SPBaseActivity
		implements OnRefreshListener, ConsigneeAddressAdapter.ActionListener {
	@ViewById(R.id.super_recyclerview)
	public SuperRefreshRecyclerView recyclerView;
	@ViewById(R.id.empty_lstv)
	public View emptyView;

	/**
	 * Replaced only by a non-empty server response, and stays null until the first such load.
	 */
	public List<SPConsigneeAddress> addresses;
	public ConsigneeAddressAdapter adapter;

	/**
	 * Static entry point that runs the instance fill step on the given activity; the caller must
	 * have set its addresses list first.
	 */
	public static void fillFullAddresses(SPConsigneeAddressListActivity activity) {
		activity.fillFullAddressList();
	}

    /**
     * Joins province, city, district, twon and street with no separator, treating null parts as
     * empty: province "P", city null, district "D", twon null and address "A" give "PDA". A null
     * addresses list throws on the loop.
     */
    private void fillFullAddressList() {
        for (SPConsigneeAddress address : this.addresses) {
            String province = address.getProvinceName() == null? "" : address.getProvinceName();
            String city = address.getCityName() == null ? "" : address.getCityName();
            String district = address.getDistrictName() == null ? "" :address.getDistrictName();
            String twon = address.getTwonName() == null ? "" : address.getTwonName();
            String addr = address.getAddress() == null ? "" : address.getAddress();
            address.setFullAddress(province + city + district + twon + addr);
        }
    }

	@Override
	public void onSave(SPConsigneeAddress address) {
		// Sends every field, address_id included, so the server can match the record; a successful
		// save reloads the list with the loading dialog.
		RequestParams params = new RequestParams();
		params.put("consignee",address.getConsignee());
		params.put("province",address.getProvince());
		params.put("city",address.getCity());
		params.put("district",address.getDistrict());
		params.put("twon",address.getTown());
		params.put("address",address.getAddress());
		params.put("mobile",address.getMobile());
		params.put("is_default",address.getIsDefault());
		params.put("address_id",address.getAddressID());
		CollectApi.saveAddress(params, this, new SuccessCallback() {
			@Override
			public void onSuccess(String message, Object obj) {
				loadAddresses(true);
			}
		}, new ErrorCallback(this) {
			@Override
			public void onError(String message, int errorCode) {
				showErrorToast(message);
			}
		});
	}

	// 在页面内点击条目即视为选中，选择后就关闭该页面
	@Override
	public void onSelect(SPConsigneeAddress address) {
		// Only a screen opened with a getAddress extra acts on a tap; otherwise the selection is
		// ignored.
		if (getIntent() != null && getIntent().hasExtra("getAddress")) {
			Intent intent = new Intent(this,SPConfirmOrderActivity.class);
			intent.putExtra("consignee",address);
			// Returns result code 102 with the address under the consignee key; the result goes
			// back to whoever started this screen for result, whatever component the intent names.
			setResult(102,intent);
			finish();
		}
	}

	@Override
	public void onEdit(SPConsigneeAddress address) {
		Intent intent = new Intent(this, SPConsigneeAddressEditActivity_.class);
		intent.putExtra("consignee", address);
		// Uses request 101; onActivityResult reloads on RESULT_OK without checking the request
		// code.
		startActivityForResult(intent, 101);
	}

	/**
	 * The loading flag only decides whether the dialog appears; both callbacks dismiss it and stop
	 * the refresh indicator either way, so the pull-to-refresh path can pass false.
	 */
	public void loadAddresses(final boolean loading) {
		if (loading){
			showLoadingDialog();
		}
		CollectApi.getAddressList(this, new SuccessCallback() {
			@Override
			public void onSuccess(String message, Object obj) {
				dismissLoadingDialog();
				recyclerView.setRefreshing(false);
				// Only a non-empty ArrayList counts as data; null, another type or an empty list
				// shows the empty view instead.
				if (obj != null && obj instanceof ArrayList && ((ArrayList<SPConsigneeAddress>) obj).size() > 0) {
					// 收货地址列表
					addresses = (List<SPConsigneeAddress>) obj;
					SPConsigneeAddressListActivity.fillFullAddresses(SPConsigneeAddressListActivity.this);
					recyclerView.showContent();
				} else {
					recyclerView.showEmptyView();
				}
				// The adapter receives the current field in both branches.
				adapter.setData(addresses);
			}
		}, new ErrorCallback(this) {
			@Override
			public void onError(String message, int errorCode) {
				dismissLoadingDialog();
				recyclerView.setRefreshing(false);
				showErrorToast(message);
			}
		});
	}

	@AfterViews
	@Override
	public void initTitleBar() {
		super.initTitleBar();
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initViews() {
		View emptyView = findViewById(R.id.empty_lstv);
		// Hands the placeholder view to the list so that showEmptyView has something to display.
		recyclerView.setEmptyView(emptyView);
		// 设置RefreshRecyclerView类的布局管理器,下拉刷新,上拉加载事件监听
		recyclerView.setUp(new LinearLayoutManager(this), this, null);
		// 设置RefreshRecyclerView分隔样式
		Drawable mDivider = getResources().getDrawable(R.drawable.divider_10dp_f5f5f5);
		recyclerView.addItemDecoration(new GridDividerDecoration2(mDivider));
		// 设置RefreshRecyclerView下拉刷新属性
		recyclerView.setRefreshEnabled(true);
		// 设置RefreshRecyclerView上拉加载属性
		recyclerView.setLoadingMoreEnable(false);
		// The activity is both the context and the ActionListener, so the adapter's save, select,
		// edit and delete calls land in the methods of this class.
		adapter = new ConsigneeAddressAdapter(this,this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void initData() {
		loadAddresses(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		if(resultCode == RESULT_OK){
			// 新建或编辑后重新加载地址
			loadAddresses(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Title bar settings are stored before super.onCreate runs.
		super.setTitleBar(true,true,"收货地址");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onRefresh() {
		// No dialog here: the pull-to-refresh indicator already shows progress, and loadAddresses
		// clears it when the call finishes.
		loadAddresses(false);
	}

	@Click(R.id.add_address_btn)
	public void onViewClick(View view) {
		// Opens the edit screen with no consignee extra, under the same request 101 that editing
		// uses.
		if (view.getId() == R.id.add_address_btn)
			startActivityForResult(new Intent(this,SPConsigneeAddressEditActivity_.class),101);
	}

	@Override
	public void onDelete(SPConsigneeAddress address) {
		showLoadingDialog();
		CollectApi.deleteAddress(address.getAddressID(), this, new SuccessCallback() {
			@Override
			public void onSuccess(String message, Object obj) {
				dismissLoadingDialog();
				showToast(message);
				// The reload shows the dialog again right after it was dismissed above.
				loadAddresses(true);
			}
		}, new ErrorCallback(this) {
			@Override
			public void onError(String message, int errorCode) {
				dismissLoadingDialog();
				showErrorToast(message);
			}
		});
	}
}
