/*
 * Shows the experience coupons for one category id in a single-column list that refreshes on pull
 * but has no paging. One request returns a map: its result entry fills the adapter, and its
 * openTitleRightButter entry, when non-empty, adds text to the host's title bar. A receiver
 * registered on the host activity for the coupon_change broadcast reloads the list whenever a
 * coupon is claimed elsewhere, and it is unregistered in onDestroy. A button in the layout opens
 * the coupon center screen.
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

import app.adapter.CouponAdapter2;
import app.adapter.GridDividerDecoration2;
import app.api.CollectApi;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.SPCouponCenterActivity_;
import com.altaZo.mall.activity.person.SPCouponExperienceListActivity;
import com.altaZo.mall.model.shop.SPCoupon;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import callback.ErrorCallback;
import callback.SuccessCallback;
import refresh.OnRefreshListener;
import app.storage.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @类名：CouponExperienceFragment
 * @描述：优惠券列表fragment
 */
public class CouponExperienceFragment extends BaseFragment implements OnRefreshListener {

    /**
     * Set directly by newInstance rather than through arguments, and passed to every request and
     * to the adapter.
     */
    public int categoryId;

    public CouponAdapter2 adapter;
    private SPCouponExperienceListActivity activity;
    public List<SPCoupon> coupons = new ArrayList<>();

    public SuperRefreshRecyclerView recyclerView;
    public View emptyView;
    /**
     * The receiver currently registered on the host activity, kept so it can later be
     * unregistered.
     */
    private ExperienceChangeReceiver changeReceiver;


    public static CouponExperienceFragment newInstance(int categoryId) {
        CouponExperienceFragment fragment = new CouponExperienceFragment();
        fragment.categoryId = categoryId;
        return fragment;
    }

    @Override
    public void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.super_recyclerview);
        emptyView = rootView.findViewById(R.id.empty_rlayout);
        recyclerView.setEmptyView(emptyView);
        // A grid with one column; the load-more listener is null and load-more is disabled below,
        // so only refresh triggers requests.
        recyclerView.setUp(new GridLayoutManager(getActivity(), 1), this, null);
        Drawable divider = getResources().getDrawable(R.drawable.divider_coupon_grid_item);
        recyclerView.addItemDecoration(new GridDividerDecoration2(divider));

        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(false);
        // The host activity is passed twice, once as context and once as a second argument the
        // adapter takes.
        adapter = new CouponAdapter2(activity, categoryId, activity);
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
        loadExperience(true);
    }






    /**
     * 加载优惠券
     */
    public void loadExperience(boolean isFirstLoad) {
        if (isFirstLoad) {
            showProgressDialog();
        }
        // There is no page argument, so each call fetches the full list at once.
        CollectApi.getExperienceCouponList(categoryId,this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String desc, Object obj) {
                dismissProgressDialog();
                recyclerView.setRefreshing(false);
                if (obj != null) {
                    // The success payload is treated as a map; this cast assumes the API returns
                    // one.
                    HashMap<String ,Object> maps=(HashMap<String ,Object>)obj;
                    if(maps.size()>0){
                        // Rows come from the result entry; a missing or empty list shows the empty
                        // view, but the title text is still applied.
                        ArrayList results =(ArrayList) maps.get("result");
                        if (results != null && results.size()>0) {
                            adapter.setItems(results);
                            recyclerView.showContent();
                        } else {
                            recyclerView.showEmptyView();
                        }
                        //显示标题
                        String str=safeToString(maps.get("openTitleRightButter"));
                        if(!StringUtils.isEmpty(str)){
                            activity.addTitleBarText(str);
                        }
                        // Returning here skips the fallback below, which handles a null or empty
                        // map.
                        return;
                    }
                }
                recyclerView.showEmptyView();
            }
        }, new ErrorCallback((SPCouponExperienceListActivity) getActivity()) {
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
        loadExperience(false);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SPCouponExperienceListActivity) activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.person_coupon_fragment_view, null, false);
        IntentFilter intentFilter = new IntentFilter("com.tpshop.mall.coupon_change");
        // A receiver left over from an earlier view creation is removed first, so rebuilding the
        // view replaces the registration instead of stacking another one.
        if (changeReceiver != null) {
            activity.unregisterReceiver(changeReceiver);
        }
        changeReceiver = new ExperienceChangeReceiver();
        // From UPSIDE_DOWN_CAKE on, the registerReceiver overload that takes a flags argument is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.registerReceiver(changeReceiver, intentFilter);
        } else {
            activity.registerReceiver(changeReceiver, intentFilter,2);
        }
        super.setupView(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded on activity, the same host that onAttach stored and that the receiver was
        // registered on.
        if (null != activity) {
            activity.unregisterReceiver(changeReceiver);
        }
    }

    public class ExperienceChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A coupon_change broadcast, such as the one sent after a claim in
            // CouponCenterFragment, reloads the list and shows the progress dialog.
            if (intent.getAction().equals("com.tpshop.mall.coupon_change")) {
                //刷新优惠券列表
                loadExperience(true);
            }
        }
    }
}
