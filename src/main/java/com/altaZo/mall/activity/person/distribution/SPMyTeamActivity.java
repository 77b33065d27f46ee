/*
 * Shows the user's customers at distribution level 1, 2 or 3 in a list with pull-to-refresh and
 * load-more paging. initViews wires the recycler view, its empty view, its divider and an adapter
 * over teamList, and initData loads page 1 of level 1 behind a loading dialog. Tapping one of the
 * three level labels stores the new level, colours that label red and reloads page 1. Refresh
 * reloads page 1 without the dialog, and load-more asks CollectApi.getTeamList for the next page
 * and appends it. The fields page and level are shared by every request, and each request reads
 * both.
 */
package com.altaZo.mall.activity.person.distribution;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.distribute.SPTeamModel;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import app.adapter.DistributionTeamAdapter;
import app.adapter.GridDividerDecoration2;
import app.api.CollectApi;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的客户
 */

@EActivity(R.layout.activity_spmy_team)
public class SPMyTeamActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    /**
     * The three level tabs; onClick maps their ids to level values 1, 2 and 3.
     */
    @ViewById(R.id.first_dis_txt)
    public TextView firstLevelText;
    @ViewById(R.id.second_dis_txt)
    public TextView secondLevelText;
    @ViewById(R.id.third_dis_txt)
    public TextView thirdLevelText;
    @ViewById(R.id.super_recyclerview)
    public SuperRefreshRecyclerView recyclerView;

    /**
     * teamList backs the adapter: loadTeam replaces the reference with the server's list, while
     * loadMore appends into whatever list it holds at that point.
     */
    public DistributionTeamAdapter adapter;
    public List<SPTeamModel> teamList;

    // 当前第几页
    public int page = 1;
    // 用户级别
    private int level = 1;

    /**
     * The subclass calls this once the view fields are assigned, so the tab labels and recycler
     * view are non-null by then.
     */
    @AfterViews
    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initListeners() {
        firstLevelText.setOnClickListener(this);
        secondLevelText.setOnClickListener(this);
        thirdLevelText.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // This view is what showEmptyView displays when a first-page load returns nothing.
        View view = findViewById(R.id.empty_lstv);
        recyclerView.setEmptyView(view);
        // This activity is passed as both the refresh and the load-more listener, so onRefresh and
        // onLoadMore below receive the gestures.
        recyclerView.setUp(new LinearLayoutManager(this), this, this);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(true);

        // 分割线设置
        Drawable dp = getResources().getDrawable(R.drawable.divider_grid_product_list);
        recyclerView.addItemDecoration(new GridDividerDecoration2(dp));

        teamList = new ArrayList<SPTeamModel>();
        // The cast holds because teamList was just created as an ArrayList.
        adapter = new DistributionTeamAdapter(this,(ArrayList<SPTeamModel>) teamList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // First load shows the loading dialog; refresh passes false instead because the pull
        // indicator is already visible.
        loadTeam(true);
    }

    /**
     * Always resets page to 1, whatever the current level or page; the flag only controls the
     * dialog. Example: after pages 1 to 3 are loaded, a refresh sends p=1 and the next load-more
     * sends p=2.
     */
    private void loadTeam(boolean loading) {
        page = 1;
        RequestParams params = new RequestParams();
        params.put("level", level);
        params.put("p", page);
        if (loading) {
            showLoadingDialog();
        }

        CollectApi.getTeamList(params, SPMyTeamActivity.this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);
                // Only a non-empty ArrayList replaces the list; an empty or non-list result shows
                // the empty view and teamList keeps its earlier entries.
                if (data != null && data instanceof ArrayList && ((ArrayList) data).size() > 0) {
                    teamList = (List<SPTeamModel>) data;
                    adapter.setTeams(teamList);
                    recyclerView.showContent();
                } else {
                    recyclerView.showEmptyView();
                }
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String message, int cancellation) {
                // A failed first-page load leaves page, level and teamList as they were and only
                // reports the message.
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);
                showToast(message);
            }
        });
    }

    /**
     * page is advanced before the request, so the request carries the new value. Example: page 2
     * becomes 3 and p=3 is sent.
     */
    public void loadMore() {
        page++;

        RequestParams params = new RequestParams();
        params.put("level", level);
        params.put("p", page);
        CollectApi.getTeamList(params, SPMyTeamActivity.this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                recyclerView.setLoadingMore(false);
                // An empty page only stops the load-more indicator; the list is unchanged and page
                // stays advanced.
                if (data != null && data instanceof ArrayList && ((ArrayList) data).size() > 0) {
                    List<SPTeamModel> list = (List<SPTeamModel>) data;
                    teamList.addAll(list);
                    adapter.setTeams(teamList);
                }
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String message, int cancellation) {
                recyclerView.setLoadingMore(false);
                showToast(message);
                // Undoes the increment so the next load-more asks for the same page again; in the
                // example page falls back to 2 and the retry sends p=3.
                page--;
            }
        });
    }

    @Override
    public void onRefresh() {
        loadTeam(false);
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar settings are stored before super.onCreate so they are in place while the
        // base class creates the screen.
        setTitleBar(true,true,"我的客户");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the three tabs fall through without effect.
        switch (v.getId()) {
            case R.id.first_dis_txt:
                level = 1;
                highlightLevel(true, false, false);
                loadTeam(true);
                break;
            case R.id.second_dis_txt:
                level = 2;
                highlightLevel(false, true, false);
                loadTeam(true);
                break;
            case R.id.third_dis_txt:
                level = 3;
                highlightLevel(false, false, true);
                loadTeam(true);
                break;
        }
    }

    /**
     * Colours the first label whose flag is true red and the other two grey; if all flags are
     * false, the colours stay as they were.
     */
    private void highlightLevel(boolean light1, boolean light2, boolean light3) {

        if (light1) {
            firstLevelText.setTextColor(getResources().getColor(R.color.light_red));
            secondLevelText.setTextColor(getResources().getColor(R.color.person_info_text));
            thirdLevelText.setTextColor(getResources().getColor(R.color.person_info_text));
        } else if (light2) {
            firstLevelText.setTextColor(getResources().getColor(R.color.person_info_text));
            secondLevelText.setTextColor(getResources().getColor(R.color.light_red));
            thirdLevelText.setTextColor(getResources().getColor(R.color.person_info_text));
        } else if (light3) {
            firstLevelText.setTextColor(getResources().getColor(R.color.person_info_text));
            secondLevelText.setTextColor(getResources().getColor(R.color.person_info_text));
            thirdLevelText.setTextColor(getResources().getColor(R.color.light_red));
        }
    }
}
