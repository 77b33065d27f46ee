/*
 * Lists brokerage records under five status tabs with paged loading. loadDetails requests one page
 * for the current statusType and page, appends the rows to detailList and advances page. Pull to
 * refresh resets page to 1, load-more requests the next page, and switching tabs resets both the
 * list and the page before a fresh load. Each first-page load also relabels the tabs from the
 * server's "list_type" list, whose "type" values become the tab tags that later set statusType.
 * Tapping a row opens BrokerageDetailVipActivity_ with that row's "id".
 */
package com.altaZo.mall.activity.person.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import app.adapter.BrokerageDetailAdapter;

import app.api.CollectApi;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import app.storage.StringUtils;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_brokerage_details_vip)
public class BrokerageDetailsVipActivity extends SPBaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener ,BrokerageDetailAdapter.OnBrokerageItemClickListener {

    @ViewById(R.id.rl_brokerage_details_all)
    public RelativeLayout allLayout;
    @ViewById(R.id.tv_brokerage_details_all)
    public TextView allText;
    @ViewById(R.id.v_brokerage_details_all)
    public View allView;
    @ViewById(R.id.rl_brokerage_details_already)
    public RelativeLayout alreadyLayout;
    @ViewById(R.id.tv_brokerage_details_already)
    public TextView alreadyText;
    @ViewById(R.id.v_brokerage_details_already)
    public View alreadyView;
    @ViewById(R.id.rl_brokerage_details_undone)
    public RelativeLayout undoneLayout;
    @ViewById(R.id.tv_brokerage_details_undone)
    public TextView undoneText;
    @ViewById(R.id.v_brokerage_details_undone)
    public View undoneView;
    @ViewById(R.id.rl_brokerage_details_cancel)
    public RelativeLayout cancelLayout;
    @ViewById(R.id.tv_brokerage_details_cancel)
    public TextView cancelText;
    @ViewById(R.id.v_brokerage_details_cancel)
    public View cancelView;
    @ViewById(R.id.rl_brokerage_details_null)
    public RelativeLayout nullLayout;
    @ViewById(R.id.tv_brokerage_details_null)
    public TextView nullText;
    @ViewById(R.id.v_brokerage_details_null)
    public View nullView;

    @ViewById(R.id.srrv_brokerage_details_list)
    public SuperRefreshRecyclerView listView;
    @ViewById(R.id.ll_not_details)
    public LinearLayout emptyLayout; // 空布局

    /**
     * Shared by every load: page 1 empties it, later pages append to it, and selectTab swaps in a
     * new list. Row positions from the adapter index into it.
     */
    private ArrayList<HashMap<String,String>> detailList; // 明细列表
    private BrokerageDetailAdapter adapter;

    /**
     * Next page to request. It starts at 1, moves up after each load that leaves rows in the list,
     * and is reset by onRefresh and selectTab.
     */
    private int page=1; // 页数
    private int pageSize = 10; // 每页数
    /**
     * Status code sent as "type". It is 0 for the starting tab, and selectTab replaces it with the
     * tapped tab's tag.
     */
    private int statusType = 0; // 明细类型

    /**
     * Filled from the "uId" extra in onCreate, and sent only when StringUtils reports it
     * non-empty.
     */
    private String userId=""; // 用户ID

    @AfterViews
    @Override
    public void initTitleBar() {
        super.initTitleBar();

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // Only these five tab layouts use this click listener, so onClick handles just their ids.
        allLayout.setOnClickListener(this);
        alreadyLayout.setOnClickListener(this);
        undoneLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        nullLayout.setOnClickListener(this);
    }

    @Override
    public void onItemClick(View view,int i) {
        Intent intent = new Intent(this, BrokerageDetailVipActivity_.class);
        // i is the adapter position, used as an index into detailList; the detail screen reads
        // this value from its "id" extra.
        intent.putExtra("id",detailList.get(i).get("id").toString()); // 附带佣金对象的ID参数
        startActivity(intent);
    }

    @Override
    public void initData() {
        // 初始化listView属性
        listView.setUp(new LinearLayoutManager(this), this, this);
        // Enabled here. Load-more is later turned off by the last-page check or by a failed later
        // page, and turned back on by each successful first page.
        listView.setRefreshEnabled(true);
        listView.setLoadingMoreEnable(true);
        // The activity is passed as the adapter's row-click listener, so taps arrive in
        // onItemClick.
        adapter = new BrokerageDetailAdapter(this, BrokerageDetailsVipActivity.this);
        listView.setAdapter(adapter);
        loadDetails(true);
    }

    /**
     * 加载明细列表数据
     * @param isLoading 是否显示加载中文字
     */
    private void loadDetails(boolean isLoading) {
        // The first load and tab switches show the dialog. Refresh and load-more pass false and
        // rely on the list's own indicators.
        if (isLoading){
            showLoadingDialog();
        }
        RequestParams rp = new RequestParams();
        rp.put("type",statusType);
        rp.put("page",page);
        rp.put("pageSize",pageSize);
        // 有uid时才传该值
        if (!StringUtils.isEmpty(userId)){
            rp.put("uid", userId);
        }
        CollectApi.getBrokerageDetailList(rp, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object result) {
                dismissLoadingDialog();
                HashMap<String,Object> map = (HashMap<String,Object>)result;
                if (detailList == null) {
                    detailList = new ArrayList<HashMap<String, String>>();
                }
                if (page == 1) {
                    // Removing every element the list contains empties it, so page 1 replaces the
                    // rows rather than appending to them.
                    detailList.removeAll(detailList);
                    listView.setLoadingMoreEnable(true);
                    // Tabs are rebound on every first-page load, so the server can relabel them
                    // after each refresh or tab switch.
                    bindTabs((ArrayList)map.get("list_type"));// 设置选项卡
                }

                detailList.addAll((ArrayList)map.get("data_list"));

                // This checks the whole list, not just this response. After page 1 gives 10 rows,
                // an empty page 2 still leaves 10 rows, so page moves from 2 to 3.
                if (detailList.size() > 0) {
                    // 表示有数据时，做显示
                    adapter.setItems(detailList);
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    page++;
                } else {
                    // 无数据时，判断一下是否为第一页，如果是，做显示空数据提醒界面
                    if (page == 1) {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                listView.setRefreshing(false);
                listView.setLoadingMore(false);
                // Load-more stops when nowPage equals totalPages under equals, so both must be the
                // same type, e.g. both Integer 3. Both missing also counts as the last page. A
                // successful first-page load turns load-more back on.
                if (map.get("nowPage") == null ? map.get("totalPages") == null : map.get("nowPage").equals(map.get("totalPages"))){
                    listView.setLoadingMoreEnable(false);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String err, int errCode) {
                dismissLoadingDialog();
                // A failed first page hides the list. A failed later page keeps the rows already
                // shown and stops further load-more.
                if (page == 1) {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    listView.setLoadingMoreEnable(false);
                }
                listView.setRefreshing(false);
                listView.setLoadingMore(false);
                showToast(err);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next success clear detailList and rebind the tabs.
        page = 1;
        loadDetails(false);
    }

    @Override
    public void onLoadMore() {
        // Requests page as it was left by the last successful load.
        loadDetails(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_brokerage_details_all:
                // Each early return skips the reload when the tapped tab is the current one, by
                // comparing statusType with a fixed code. selectTab takes statusType from the
                // tab's tag, so these guards only match when the server's type codes equal these
                // numbers.
                if (statusType==0){
                    return;
                }
                selectTab(allText,allView);
                break;
            case R.id.rl_brokerage_details_already:
                if (statusType==3){
                    return;
                }
                selectTab(alreadyText,alreadyView);
                break;
            case R.id.rl_brokerage_details_undone:
                if (statusType==2){
                    return;
                }
                selectTab(undoneText,undoneView);
                break;
            case R.id.rl_brokerage_details_cancel:
                if (statusType==4){
                    return;
                }
                selectTab(cancelText,cancelView);
                break;
            case R.id.rl_brokerage_details_null:
                if (statusType==5){
                    return;
                }
                selectTab(nullText,nullView);
                break;
        }

        // 切换选项卡后重新加载数据
        loadDetails(true);
    }

    // 选择选项卡
    private void selectTab(TextView text,View v){
        // All five tabs are reset to the normal text colour and their indicators hidden before the
        // tapped tab is highlighted.
        allText.setTextColor(0xff333333);
        allView.setVisibility(View.GONE);
        alreadyText.setTextColor(0xff333333);
        alreadyView.setVisibility(View.GONE);
        undoneText.setTextColor(0xff333333);
        undoneView.setVisibility(View.GONE);
        cancelText.setTextColor(0xff333333);
        cancelView.setVisibility(View.GONE);
        nullText.setTextColor(0xff333333);
        nullView.setVisibility(View.GONE);
        text.setTextColor(0xff4EBB44);
        v.setVisibility(View.VISIBLE);
        // The tag set by bindTabs must be a numeric string, because Integer.parseInt turns it into
        // the new status code.
        statusType = Integer.parseInt(text.getTag().toString());
        page = 1;
        // A new empty list is assigned here, and the page-1 reload that onClick starts then fills
        // it.
        detailList =  new ArrayList<HashMap<String, String>>(); // 设置新的list集，给下面添加新数据
    }

    // 绑定选项列表数据
    private void bindTabs(ArrayList<HashMap<String,String>> listType){
        // Position order here is all, undone, already, cancel, null. So "list_type" entry 0 labels
        // the all tab, entry 1 the undone tab, and so on.
        TextView[] texts = {
                allText,undoneText,alreadyText,cancelText,nullText
        };
        RelativeLayout[] layouts = {
                allLayout,undoneLayout,alreadyLayout,cancelLayout,nullLayout
        };

        // A null or empty list leaves every tab unchanged. Otherwise the list may hold at most
        // five entries, and tabs past its size keep their current label, tag and visibility.
        if(listType != null && listType.size() > 0)
        {
            for(int i=0;i<listType.size();i++){
                HashMap<String,String> map = listType.get(i);
                texts[i].setText(map.get("name"));
                texts[i].setTag(map.get("type"));
                layouts[i].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(true, true, "佣金明细");
        super.onCreate(savedInstanceState);
        // 获取意图对象传过来的值
        Bundle bundle = getIntent().getExtras();
        // Without extras, userId stays empty and no "uid" is sent.
        if (bundle != null){
            userId = bundle.getString("uId");
        }

        // 埋点
        trackEvent("18-5",new String[]{"type"},new String[]{""+statusType});
    }
}
