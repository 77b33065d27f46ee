/*
 * Shows one of three paged histories in a pull-to-refresh list, picked by the "detailType" extra:
 * account records (0), points records (1), or coupon records (2). For types 0 and 1,
 * loadAccountLog sends the current page and filter type to UserApi. Its first-page response also
 * rebuilds up to five filter tabs, and tapping a tab resets paging and reloads. Type 2 uses
 * loadCoupons with VipPointsApi and a fixed coupon type. Both loaders share the page counter and
 * the list's refresh and load-more state: refresh restarts at page 1, load-more asks for the next
 * page, and paging stops once the reported current page equals the total page count.
 */
package com.altaZo.mall.activity.person.catipal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.AccountDetailZhmxActivity;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import app.adapter.AccountDetailAdapter;
import app.adapter.CouponDetailsAdapter;
import app.adapter.GridDividerDecoration2;
import app.api.UserApi;
import app.api.VipPointsApi;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_account_detail)
public class AccountDetailActivity extends SPBaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener,AccountDetailAdapter.OnItemClickListener {

    //账户明细（0），积分明细（1），优惠券明细（2）
    private int detailType;

    @ViewById(R.id.rl_account_detail_top)
    public RelativeLayout topLayout;
    @ViewById(R.id.rl_account_detail_1)
    public RelativeLayout tab1Layout;
    @ViewById(R.id.tv_account_detail_1)
    public TextView tab1Text;
    @ViewById(R.id.v_account_detail_1)
    public View tab1Line;
    @ViewById(R.id.rl_account_detail_2)
    public RelativeLayout tab2Layout;
    @ViewById(R.id.tv_account_detail_2)
    public TextView tab2Text;
    @ViewById(R.id.v_account_detail_2)
    public View tab2Line;
    @ViewById(R.id.rl_account_detail_3)
    public RelativeLayout tab3Layout;
    @ViewById(R.id.tv_account_detail_3)
    public TextView tab3Text;
    @ViewById(R.id.v_account_detail_3)
    public View tab3Line;
    @ViewById(R.id.rl_account_detail_4)
    public RelativeLayout tab4Layout;
    @ViewById(R.id.tv_account_detail_4)
    public TextView tab4Text;
    @ViewById(R.id.v_account_detail_4)
    public View tab4Line;
    @ViewById(R.id.rl_account_detail_5)
    public RelativeLayout tab5Layout;
    @ViewById(R.id.tv_account_detail_5)
    public TextView tab5Text;
    @ViewById(R.id.v_account_detail_5)
    public View tab5Line;
    @ViewById(R.id.srrv_account_detail_list)
    public SuperRefreshRecyclerView listView;
    @ViewById(R.id.ll_not_details)
    public LinearLayout emptyLayout;

    private int page = 1;
    private AccountDetailAdapter accountAdapter;
    /**
     * Action name passed to UserApi.getUserPage; set only for detail types 0 and 1.
     */
    private String requestAction;
    /**
     * Filter sent as the "type" parameter for account records; starts as "all" and becomes the tag
     * of whichever tab was last selected.
     */
    private String type = "all";
    /**
     * Account rows gathered across pages; page 1 clears it and later pages append to it.
     */
    private ArrayList<HashMap<String,String>> logList;



    /**
     * Coupon rows gathered across pages, cleared and appended the same way as logList.
     */
    private ArrayList<HashMap<String,Object>> dataList;
    private CouponDetailsAdapter couponAdapter;

    /**
     * Coupon category sent as "type" to the coupon endpoint; read from extras only when detailType
     * is 2.
     */
    private int couponType = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both extras arrive as strings; without extras the title stays empty and detailType stays
        // 0, meaning account records.
        String title = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            detailType = Integer.parseInt(bundle.getString("detailType"));
        }
        setTitleBar(true,true,title);
        super.onCreate(savedInstanceState);
        switch (detailType){
            case 0:
                requestAction = "accountDetails";
                break;
            case 1:
                requestAction = "pointsList";
                break;
            case 2:
                // For coupon mode requestAction is left unset, because coupon data comes from
                // loadCoupons instead.
                couponType = Integer.parseInt(bundle.getString("couponType"));
                break;
        }

    }


    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initListeners() {
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
        tab4Layout.setOnClickListener(this);
        tab5Layout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The activity is both refresh and load-more listener, so pulls and scroll-to-end call
        // back into onRefresh and onLoadMore.
        listView.setUp(new LinearLayoutManager(this), this, this);
        listView.setRefreshEnabled(true);
        listView.setLoadingMoreEnable(true);
        // Account and points rows get a divider and a clickable adapter; the coupon adapter has no
        // click listener, so onItemClick is only reached for types 0 and 1.
        if(detailType != 2){
            Drawable drawable=getResources().getDrawable(R.drawable.divider_rectangle_f0f0f0);
            listView.addItemDecoration(new GridDividerDecoration2(drawable));
            accountAdapter = new AccountDetailAdapter(this,this);
            listView.setAdapter(accountAdapter);
            loadAccountLog(true);
        }else {
            couponAdapter = new CouponDetailsAdapter(this);
            listView.setAdapter(couponAdapter);
            loadCoupons(true);
        }
    }

    @Override
    public void onItemClick(View v, int position){
        // The adapter's row list is indexed by the tapped position, and that row's map goes to the
        // detail screen as the "data" extra.
        ArrayList<HashMap<String, String>> details = accountAdapter.getDetails();
        Intent intent=new Intent(this,AccountDetailZhmxActivity.class);
        intent.putExtra("data", details.get(position));
        startActivity(intent);
    }

    /**
     * 加载优惠券详情列表
     */
    private void loadCoupons(boolean isLoad) {
        // Only the first load shows a dialog; refresh and load-more pass false because the list
        // shows its own indicator.
        if(isLoad){
            showLoadingDialog();
        }
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("type", couponType);
        VipPointsApi.loadTransferLog(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String url, Object obj) {
                dismissLoadingDialog();
                HashMap<String, Object> headerMap = (HashMap<String, Object>) obj;
                if(dataList == null){
                    dataList = new ArrayList<>();
                }
                // On page 1 the accumulated rows are dropped, so a refresh replaces the list
                // instead of appending duplicates.
                if (page == 1) {
                    dataList.removeAll(dataList);
                }

                dataList.addAll((ArrayList<HashMap<String, Object>>) headerMap.get("data_list"));
                // The page advances only while there is data; e.g. after page 1 returns 10 rows,
                // page becomes 2 and the next load-more requests page 2.
                if (dataList.size() > 0) {
                    couponAdapter.setItems(dataList);
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    page++;
                } else {
                    // The empty view replaces the list only on a first page with no rows; an empty
                    // later page keeps the rows already shown.
                    if (page == 1) {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                listView.setRefreshing(false);
                listView.setLoadingMore(false);
                // Values are compared as strings so numeric and text forms both work; e.g. nowPage
                // 3 and totalPages 3 turn off load-more.
                if (String.valueOf(headerMap.get("nowPage")).equals(String.valueOf(headerMap.get("totalPages")))) {
                    listView.setLoadingMoreEnable(false);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String url, int errorCode) {
                dismissLoadingDialog();
                showToast(url);
                listView.setRefreshing(false);
                listView.setLoadingMore(false);
                // Any coupon failure, on any page, turns off load-more until the next refresh
                // re-enables it.
                listView.setLoadingMoreEnable(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the next success clear the list, and load-more is re-enabled
        // in case the last page had disabled it.
        page = 1;
        listView.setLoadingMoreEnable(true);
        if(detailType != 2){
            loadAccountLog(false);
        }else {
            loadCoupons(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the current page value, which the previous success already advanced to the next
        // page.
        if(detailType != 2){
            loadAccountLog(false);
        }else {
            loadCoupons(false);
        }
    }

    @Override
    public void initViews() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account_detail_1:
            {
                String tabType = tab1Text.getTag().toString();
                // Tapping the tab that is already selected does nothing, so no duplicate request
                // is sent.
                if (type.equals(tabType)) {
                    return;
                }
                selectTab(tab1Text,tab1Line);
            }
                break;
            case R.id.rl_account_detail_2:
            {
                String tabType = tab2Text.getTag().toString();
                if (type.equals(tabType)) {
                    return;
                }
                selectTab(tab2Text,tab2Line);
            }
                break;
            case R.id.rl_account_detail_3:
            {
                String tabType = tab3Text.getTag().toString();
                if (type.equals(tabType)) {
                    return;
                }
                selectTab(tab3Text,tab3Line);
            }
                break;
            case R.id.rl_account_detail_4:
            {
                String tabType = tab4Text.getTag().toString();
                if (type.equals(tabType)) {
                    return;
                }
                selectTab(tab4Text,tab4Line);
            }
                break;
            case R.id.rl_account_detail_5:
            {
                String tabType = tab5Text.getTag().toString();
                if (type.equals(tabType)) {
                    return;
                }
                selectTab(tab5Text,tab5Line);
            }
                break;
        }
        // Reached after a new tab is chosen; selectTab has already reset page and type, so this
        // fetches page 1 of the new filter with a dialog.
        loadAccountLog(true);
    }

    private void selectTab(TextView textView, View view) {
        // Every tab is reset to the grey, no-underline state before the chosen one is highlighted
        // in green with its line visible.
        tab1Text.setTextColor(0xff333333);
        tab1Line.setVisibility(View.GONE);
        tab2Text.setTextColor(0xff333333);
        tab2Line.setVisibility(View.GONE);
        tab3Text.setTextColor(0xff333333);
        tab3Line.setVisibility(View.GONE);
        tab4Text.setTextColor(0xff333333);
        tab4Line.setVisibility(View.GONE);
        tab5Text.setTextColor(0xff333333);
        tab5Line.setVisibility(View.GONE);

        textView.setTextColor(0xff4EBB44);
        view.setVisibility(View.VISIBLE);
        // The tab's tag, set by showTabs from the server's menu, becomes the filter for later
        // requests.
        type = textView.getTag().toString();
        page = 1;
        listView.setLoadingMoreEnable(true);
        // A fresh list drops the old filter's rows even before the response arrives.
        logList = new ArrayList<>();

    }

    private void showTabs(ArrayList<HashMap<String,String>> typeMenu) {
        TextView[] tabTexts = new TextView[]{tab1Text,tab2Text,tab3Text,tab4Text,tab5Text};
        RelativeLayout[] tabRls = new RelativeLayout[]{tab1Layout,tab2Layout,tab3Layout,tab4Layout,tab5Layout};
        // Menu entry i fills tab i with its "text" and keeps its "type" as the tag; tabs with no
        // entry are left with their current visibility.
        if (typeMenu != null && typeMenu.size()>0) {
            for (int i = 0; i < typeMenu.size(); i++) {
                HashMap<String, String> obj = typeMenu.get(i);
                tabTexts[i].setText(obj.get("text"));
                tabTexts[i].setTag(obj.get("type"));
                tabRls[i].setVisibility(View.VISIBLE);
            }
        }

        // The tab bar is shown on every first-page response, even when the menu is null or empty.
        topLayout.setVisibility(View.VISIBLE);
    }
    /**
     * 后台数据交互，根据type请求不同的数据
     */
    private void loadAccountLog(final boolean showDialog) {
        if (showDialog)
            showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("type",type);
        params.put("page", page);
        UserApi.getUserPage(this,requestAction, params, new SuccessCallback() {
            @Override
            public void onSuccess(String url, Object obj) {
                dismissLoadingDialog();
                HashMap<String, Object> headerMap = (HashMap<String, Object>) obj;
                if(logList == null){
                    logList = new ArrayList<>();
                }
                // Tabs are rebuilt from "typeMenu" only on page 1, so later pages leave the tab
                // labels and tags unchanged.
                if (page == 1) {
                    logList.removeAll(logList);
                    showTabs((ArrayList<HashMap<String, String>>) headerMap.get("typeMenu"));
                }
                // "accountLog" rows are appended after the optional clear, so logList holds every
                // page loaded so far for the current filter.
                logList.addAll((Collection<HashMap<String, String>>) headerMap.get("accountLog"));


                if (logList.size() > 0) {
                    accountAdapter.setDetails(logList);
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    page++;
                } else {
                    if (page == 1) {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                listView.setRefreshing(false);
                listView.setLoadingMore(false);
                if (String.valueOf(headerMap.get("nowPage")).equals(String.valueOf(headerMap.get("totalPages")))) {
                    listView.setLoadingMoreEnable(false);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String url, int errorCode) {
                dismissLoadingDialog();
                // A failure on the first page shows the empty view; a failure on a later page
                // keeps the shown rows and stops further load-more.
                if (page == 1) {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }else{
                    listView.setLoadingMoreEnable(false);
                }
                listView.setRefreshing(false);
                listView.setLoadingMore(false);
                showToast(url);
            }
        });
    }

}
