/*
 * Shows the coupons of one category in a pull-to-refresh list with paging, and lets the user claim
 * a coupon or open the store that issued it. The host activity and the category are captured in
 * onAttach, before the view is built, so the adapter and every request can use them. lazyLoad and
 * onRefresh go through loadCoupons, which resets page to 1 and replaces the list, while onLoadMore
 * goes through loadNextPage, which advances page and appends. A successful claim flags the coupon
 * locally and sends the coupon_change broadcast that the other coupon fragments listen for.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CouponAdapter;
import app.adapter.GridDividerDecoration2;
import app.api.CollectApi;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.SPCouponCenterActivity;
import com.altaZo.mall.activity.shop.SPStoreHomeActivity_;
import com.altaZo.mall.model.SPCategory;
import com.altaZo.mall.model.shop.SPCoupon;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import callback.ErrorCallback;
import callback.SuccessCallback;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名：CouponCenterFragment
 * @描述：优惠券列表fragment ，一个分类对应一个此fragment
 */
public class CouponCenterFragment extends BaseFragment implements OnRefreshListener,
        OnLoadMoreListener, CouponAdapter.CouponActionListener {


    /**
     * Number of the last page requested; 1 after a full reload, and raised by one for each
     * load-more.
     */
    public int page;
    public SPCategory category;
    public CouponAdapter adapter;
    private SPCouponCenterActivity activity;
    /**
     * Rows handed to the adapter; the first page replaces it, later pages extend it, and
     * markCouponReceived searches it.
     */
    public List<SPCoupon> coupons = new ArrayList<>();

    public SuperRefreshRecyclerView recyclerView;
    public View emptyView;


    /**
     * The category goes in the arguments Bundle, so a page the system recreates reads it back in
     * onAttach. Every request reads category.getId().
     */
    public static CouponCenterFragment newInstance(SPCategory category) {
        CouponCenterFragment fragment = new CouponCenterFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.super_recyclerview);
        emptyView = rootView.findViewById(R.id.empty_rlayout);
        recyclerView.setEmptyView(emptyView);
        // This fragment is both the refresh listener and the load-more listener, so a pull reaches
        // onRefresh and scrolling to the end reaches onLoadMore.
        recyclerView.setUp(new LinearLayoutManager(getActivity()), this, this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_activity_color_large);
        recyclerView.addItemDecoration(new GridDividerDecoration2(divider));

        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(true);
        // Relies on activity having been set in onAttach; this fragment also receives the obtain
        // and use clicks from each row.
        adapter = new CouponAdapter(activity, this);
        recyclerView.setAdapter(adapter);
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
        // The prefix increment changes page before the request goes out, e.g. from 2 to 3, so both
        // callbacks see the new value.
        CollectApi.getCouponCenterList(++page, category.getId(), this, getContext(),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String desc, Object obj) {
                        recyclerView.setLoadingMore(false);
                        // Only a non-empty ArrayList counts as a page; any other payload leaves
                        // the list as it was.
                        if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                            List<SPCoupon> results = (List<SPCoupon>) obj;
                            coupons.addAll(results);
                            // The whole accumulated list is handed to the adapter, not just the
                            // new page.
                            adapter.setCoupons(coupons);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String msg, int code) {
                        recyclerView.setLoadingMore(false);
                        showErrorToast(msg);
                        // Rolls the counter back after a failed page, e.g. from 3 to 2, so the
                        // next load-more asks for page 3 again.
                        page--;
                    }
                });

    }

    /**
     * 加载优惠券
     */
    public void loadCoupons(boolean isFirstLoad) {
        // Every reload starts from the first page, and later load-more calls count up from here.
        page = 1;
        // Only the first load shows a blocking dialog; pull-to-refresh has its own spinner, which
        // both callbacks stop.
        if (isFirstLoad) {
            showProgressDialog();
        }
        CollectApi.getCouponCenterList(page, category.getId(), this, getContext(),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String desc, Object obj) {
                        dismissProgressDialog();
                        recyclerView.setRefreshing(false);
                        if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                            // The response list becomes the backing list, so later pages are
                            // appended to it.
                            coupons = (List<SPCoupon>) obj;
                            adapter.setCoupons(coupons);
                            recyclerView.showContent();
                        } else {
                            recyclerView.showEmptyView();
                        }
                    }
                }, new ErrorCallback(activity) {
                    @Override
                    public void onError(String msg, int code) {
                        dismissProgressDialog();
                        recyclerView.setRefreshing(false);
                        showErrorToast(msg);
                    }
                });

    }


    @Override
    public void onObtain(final SPCoupon coupon) {
        showProgressDialog();
        // The dialog blocks further taps until the claim request answers.
        CollectApi.obtainCoupon(coupon.getCouponID(), this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String desc, Object obj) {
                dismissProgressDialog();
                showToast(desc);
                markCouponReceived(coupon.getCouponID());
                // Other coupon screens registered for this action reload their own lists.
                activity.sendBroadcast(new Intent("com.tpshop.mall.coupon_change"));
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                dismissProgressDialog();
                showToast(msg);
            }
        });


    }

    /**
     * Finds the first coupon whose ID equals the given one and sets its isget flag to 1, so the
     * row shows the claim without another request; it then redraws every row.
     */
    private void markCouponReceived(String couponID) {
        if (null == coupons) {
            return;
        }
        for (SPCoupon coupon : coupons) {
            if (coupon.getCouponID().equals(couponID)) {
                coupon.setIsget(1);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUse(SPCoupon coupon) {
        // Opens the store home page of the store that issued the coupon, passing its ID as the
        // storeId extra.
        Intent storeDetailIntent = new Intent(getActivity(), SPStoreHomeActivity_.class);
        storeDetailIntent.putExtra("storeId", coupon.getStoreId());
        getActivity().startActivity(storeDetailIntent);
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
        // The cast ties this fragment to SPCouponCenterActivity; any other host throws
        // ClassCastException here.
        this.activity = (SPCouponCenterActivity) activity;
        // Reads the category from the arguments Bundle that newInstance filled, so it is restored
        // after recreation as well.
        this.category = (SPCategory) getArguments().getSerializable("category");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied; setupView
        // from BaseFragment then takes the view.
        View contentView = inflater.inflate(R.layout.person_coupon_center_fragment_view, null, false);
        super.setupView(contentView);
        return contentView;
    }
}
