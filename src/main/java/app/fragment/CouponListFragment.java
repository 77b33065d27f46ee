/*
 * Lists the user's coupons for one category in a refreshable, paged single-column list, filtered
 * by the store ID and order amount the host activity supplies. lazyLoad and onRefresh call
 * loadCoupons, which resets to page 1 and replaces the backing list; onLoadMore calls
 * loadNextPage, which increments page and appends. The host must be an SPCouponListActivity,
 * because onAttach casts it and both requests read getStoreId and getOrderMoney from it. A
 * receiver for the coupon_change broadcast, registered once per fragment instance, reloads from
 * page 1 when a coupon is claimed elsewhere.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.CouponAdapter3;
import app.adapter.GridDividerDecoration2;
import app.api.CollectApi;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.SPCouponCenterActivity_;
import com.altaZo.mall.activity.person.SPCouponListActivity;
import com.altaZo.mall.model.shop.SPCoupon;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import callback.ErrorCallback;
import callback.SuccessCallback;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名：CouponListFragment
 * @描述：优惠券列表fragment
 */
public class CouponListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    /**
     * The last page requested; loadCoupons sets it to 1, and loadNextPage raises it before each
     * request.
     */
    public int page;
    /**
     * Set directly by newInstance, then passed to the adapter and to every request.
     */
    public int categoryId;
    public CouponAdapter3 adapter;
    private SPCouponListActivity activity;
    /**
     * Backing list for the adapter; the first page replaces it and later pages are appended to it.
     */
    public List<SPCoupon> coupons = new ArrayList<>();

    public SuperRefreshRecyclerView recyclerView;
    public View emptyView;
    private CouponChangeReceiver changeReceiver;


    public static CouponListFragment newInstance(int categoryId) {
        CouponListFragment fragment = new CouponListFragment();
        fragment.categoryId = categoryId;
        return fragment;
    }

    @Override
    public void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.super_recyclerview);
        emptyView = rootView.findViewById(R.id.empty_rlayout);
        recyclerView.setEmptyView(emptyView);
        // Both listeners are this fragment, so a pull reaches onRefresh and scrolling to the end
        // reaches onLoadMore.
        recyclerView.setUp(new GridLayoutManager(getActivity(), 1), this, this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_coupon_grid_item);
        recyclerView.addItemDecoration(new GridDividerDecoration2(divider));

        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(true);
        // Needs activity from onAttach; the host is passed both as context and as a second adapter
        // argument.
        adapter = new CouponAdapter3(activity, categoryId,activity);
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.look_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SPCouponCenterActivity_.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad(View rootView, Bundle savedInstanceState) {
        loadCoupons(true);
    }



    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        // Raised before the call so the request asks for the next page, e.g. from 1 to 2; on
        // failure it is lowered again.
        page++;
        // Store ID and order amount are read from the host on every call, so a change there
        // applies from the next request on.
        CollectApi.getCouponList(categoryId,activity.getStoreId(),activity.getOrderMoney(),page, getContext(),this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String desc, Object obj) {
                        recyclerView.setLoadingMore(false);
                        // An empty or non-list payload leaves the list untouched and only stops
                        // the load-more indicator.
                        if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                            List<SPCoupon> results = (List<SPCoupon>) obj;
                            coupons.addAll(results);
                            adapter.setCoupons(coupons);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String msg, int code) {
                        recyclerView.setLoadingMore(false);
                        showErrorToast(msg);
                        // Restores the counter, so a retry asks for the same page that failed.
                        page--;
                    }
                });

    }

    /**
     * 加载优惠券
     */
    public void loadCoupons(boolean isFirstLoad) {
        // A reload always restarts at page 1 and discards the current paging position.
        page = 1;
        if (isFirstLoad) {
            showProgressDialog();
        }
        CollectApi.getCouponList(categoryId,activity.getStoreId(),activity.getOrderMoney(),page, getContext(),this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String desc, Object obj) {
                        dismissProgressDialog();
                        recyclerView.setRefreshing(false);
                        if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                            // The response becomes the backing list that loadNextPage later
                            // appends to.
                            coupons = (List<SPCoupon>) obj;
                            adapter.setCoupons(coupons);
                            recyclerView.showContent();
                        } else {
                            recyclerView.showEmptyView();
                        }
                    }
                }, new ErrorCallback((SPCouponListActivity) getActivity()) {
                    @Override
                    public void onError(String msg, int code) {
                        dismissProgressDialog();
                        recyclerView.setRefreshing(false);
                        showErrorToast(msg);
                    }
                });

    }


    @Override
    public void onRefresh() {
        loadCoupons(false);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SPCouponListActivity) activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.person_coupon_fragment_view, null, false);
        IntentFilter intentFilter = new IntentFilter("com.tpshop.mall.coupon_change");
        // Registers only when no receiver exists yet, so a rebuilt view keeps using the receiver
        // already on the activity.
        if (changeReceiver == null) {
            changeReceiver = new CouponChangeReceiver();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity.registerReceiver(changeReceiver, intentFilter);
            } else {
                // From UPSIDE_DOWN_CAKE on, the overload that takes a flags argument is used.
                activity.registerReceiver(changeReceiver, intentFilter,2);
            }
        }
        super.setupView(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != activity) {
            // Unregisters from the activity that onAttach stored, the same one the receiver was
            // registered on.
            activity.unregisterReceiver(changeReceiver);
        }
    }

    public class CouponChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // After a claim broadcast, reloads from page 1 with the progress dialog shown.
            if (intent.getAction().equals("com.tpshop.mall.coupon_change")) {
                //刷新优惠券列表
                loadCoupons(true);
            }
        }
    }
}
