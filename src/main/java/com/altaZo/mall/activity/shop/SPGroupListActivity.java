/*
 * Lists group-buy items in a two-column grid, with an optional ad banner above it and a filter bar
 * whose keyword narrows the server query. loadData restarts at page 1, replaces groups2 and shows
 * or hides the banner. loadMorePage asks for the next page with the same keyword and appends to
 * groups2. page, keyword, groups2 and banners are shared by these paths and the click handlers: a
 * keyword change resets paging through loadData, and the banner click opens whatever banners the
 * last first-page load stored.
 */
package com.altaZo.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.entity.SPCommonListModel;
import com.altaZo.mall.model.SPHomeBanners;
import com.altaZo.mall.model.shop.SPGroup;
import com.altaZo.mall.widget.SPListThreeFilterView;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import app.adapter.GridDividerDecoration2;
import app.adapter.GroupListAdapter;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import app.storage.StringUtils;

import app.util.AppUtils;

@EActivity(R.layout.group_list)
public class SPGroupListActivity extends SPBaseActivity implements OnRefreshListener,
        OnLoadMoreListener, GroupListAdapter.GroupClickListener,
        SPListThreeFilterView.OnSortClickListener {

    /**
     * Shown only when the last first-page response carried an ad, and hidden when it had none.
     */
    private ImageView adImageView;
    /**
     * Set from the first-page response's ad and left unchanged when a response has none; passed to
     * AppUtils.openBanner on click.
     */
    public SPHomeBanners banners;
    public SPListThreeFilterView filterView;

    public GroupListAdapter adapter;
    @ViewById(R.id.super_recyclerview)
    public SuperRefreshRecyclerView recyclerView;

    /**
     * Groups gathered across pages; the first page's list object is kept as it is, and load-more
     * appends to it.
     */
    public List<SPGroup> groups2;
    public int page;
    /**
     * Starts as an empty string rather than null, and is sent with every page request.
     */
    public String keyword = "";

    @Override
    public void initViews() {
        View emptyView = findViewById(R.id.empty_lstv);
        recyclerView.setEmptyView(emptyView);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setUp(layoutManager, this, this);
        recyclerView.addItemDecoration(new GridDividerDecoration2(this));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(true);

        adImageView = (ImageView) findViewById(R.id.group_ad_imgv);
        filterView = (SPListThreeFilterView) findViewById(R.id.filter_tabv);
        filterView.setFilterType(SPListThreeFilterView.FilterType.GROUP);
        // Keyword changes from the bar come back to onKeywordChanged.
        filterView.setOnSortClickListener(this);

        adapter = new GroupListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openBanner(SPGroupListActivity.this, banners);
            }
        });
    }

    @Override
    public void onGroupClick(String goodsId, String itemId) {
        Intent intent = new Intent(this, SPProductDetailActivity_.class);
        intent.putExtra("goodsID", goodsId);
        // itemID goes in only when StringUtils.isEmpty reports that it has content.
        if (!StringUtils.isEmpty(itemId))
            intent.putExtra("itemID", itemId);
        startActivity(intent);
    }

    //--------------------------------网络操作
    @Override
    public void initData() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 without the loading dialog; both callbacks stop the refresh indicator.
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        loadMorePage();
    }

    @Override
    public void onKeywordChanged(String keyword) {
        // A new keyword restarts from page 1 and replaces the list; later load-more calls send
        // this keyword too.
        this.keyword = keyword;
        showLoadingDialog();
        loadData(true);
    }

    public void loadMorePage() {
        // With page at 1, ++page requests page 2; on failure the error callback brings it back to
        // 1 so the same page is retried.
        api.ProductApi.getGroupList(++page, keyword, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object response) {
                recyclerView.setLoadingMore(false);

                SPCommonListModel data = (SPCommonListModel) response;
                List<SPGroup> groups = data.groups;
                // An empty page ends the load-more without touching the list, but page stays
                // advanced.
                if (groups == null || groups.size() <= 0) {
                    return;
                }

                // groups2 is null here when the first page had no groups, so a new list is
                // started.
                if (groups2 == null) {
                    groups2 = new ArrayList<>();
                }
                groups2.addAll(groups);
                adapter.setGroups(groups2);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String code, int error) {
                recyclerView.setLoadingMore(false);
                showToast(code);

                // the page was not loaded, so the next attempt asks for it again
                page--;
            }
        });
    }

    public void loadData(boolean showLoading) {
        page = 1;
        if (showLoading) showLoadingDialog();

        api.ProductApi.getGroupList(page, keyword, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object response) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);

                SPCommonListModel data = (SPCommonListModel) response;
                List<SPGroup> groups = data.groups;
                // Same effect as groups2 = groups: a null list from the server clears groups2.
                if (groups != null) {
                    groups2 = groups;
                } else {
                    groups2 = null;
                }

                SPHomeBanners adBanners = data.ad;
                if (adBanners != null) {
                    banners = adBanners;
                    // Fetches the ad by its full URL as a centre-cropped bitmap, shows the product
                    // placeholder until it arrives, and keeps the source in the disk cache.
                    Glide.with(SPGroupListActivity.this).load(AppUtils.toFullUrl(banners.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adImageView);
                    adImageView.setVisibility(View.VISIBLE);
                } else {
                    adImageView.setVisibility(View.GONE);
                }

                // The empty view depends only on groups2, so a response with an ad but no groups
                // shows the banner and the empty view together.
                if (groups2 == null || groups2.size() < 1) {
                    recyclerView.showEmptyView();
                } else {
                    recyclerView.showContent();
                }
                // The adapter is given groups2 even when it is null or empty.
                adapter.setGroups(groups2);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String code, int error) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);
                showToast(code);
            }
        });
    }

    @AfterViews
    @Override
    public void initTitleBar() {
        // Invoked from the subclass's onViewChanged after the layout is set and the recycler is
        // bound.
        super.initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title is set before super.onCreate, and so before the layout exists and initTitleBar
        // runs.
        super.setTitleBar(true, true, getString(R.string.title_group));
        super.onCreate(savedInstanceState);
    }
}
