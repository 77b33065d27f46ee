/*
 * Shows points-mall products in a single-column list under an optional ad banner and a filter bar,
 * loading them page by page from the server with the current keyword. loadData restarts at page 1
 * and replaces the list when the first page has products; loadMorePage advances the page and
 * appends. A keyword change from the filter bar reloads from page 1, tapping the banner opens
 * whatever banners holds, and onBuy opens the product detail screen for the chosen sku. page,
 * keyword, products and banners are the state these paths share.
 */
package com.altaZo.mall.activity.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.entity.SPCommonListModel;
import com.altaZo.mall.model.SPHomeBanners;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.widget.SPListThreeFilterView;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import app.adapter.GridDividerDecoration2;
import app.adapter.IntegralProductAdapter;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import app.util.AppUtils;

@EActivity(R.layout.integral_mall)
public class SPIntegralMallActivity extends SPBaseActivity implements IntegralProductAdapter.ExchangeListener,
        OnRefreshListener, OnLoadMoreListener,
        SPListThreeFilterView.OnSortClickListener {
    /**
     * Visible only when the last first-page response had an ad, otherwise GONE.
     */
    public ImageView adImageView;
    public SPHomeBanners banners;
    public SPListThreeFilterView filterView;

    public IntegralProductAdapter adapter;
    @ViewById(R.id.super_recyclerview)
    public SuperRefreshRecyclerView recyclerView;

    /**
     * After the first non-empty page this is that response's list object; later pages are added to
     * it.
     */
    public List<SPProduct> products;
    public int page;
    /**
     * Null until the filter bar reports a keyword, and sent as it is with every request.
     */
    public String keyword;

    @Override
    public void initViews() {
        View emptyView = findViewById(R.id.empty_lstv);
        recyclerView.setEmptyView(emptyView);

        // Single column; the divider drawable is handed straight to GridDividerDecoration2 instead
        // of a context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setUp(layoutManager, this, this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_grid_product_list);
        recyclerView.addItemDecoration(new GridDividerDecoration2(divider));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(true);

        adImageView = (ImageView) findViewById(R.id.group_ad_imgv);
        filterView = (SPListThreeFilterView) findViewById(R.id.filter_tabv);
        filterView.setFilterType(SPListThreeFilterView.FilterType.INTEGRAL_MALL);
        // Keyword changes from the bar come back to onKeywordChanged.
        filterView.setOnSortClickListener(this);

        adapter = new IntegralProductAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openBanner(SPIntegralMallActivity.this, banners);
            }
        });
    }

    @Override
    public void onBuy(String skuId) {
        Intent intent = new Intent(this, SPProductDetailActivity_.class);
        // The sku id is sent under the goodsID key, with no itemID extra.
        intent.putExtra("goodsID", skuId);
        startActivity(intent);
    }

    //--------------------------------网络操作
    @Override
    public void initData() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        loadMorePage();
    }

    @Override
    public void onKeywordChanged(String keyword) {
        this.keyword = keyword;
        // Restarts from page 1 with the new keyword and shows the loading dialog, which the
        // pull-to-refresh path does not.
        loadData(true);
    }

    public void loadMorePage() {
        // Example: page 1 becomes a request for page 2; if it fails the error callback drops the
        // counter back to 1.
        api.ProductApi.getIntegralProducts(++page, keyword, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object response) {
                recyclerView.setLoadingMore(false);

                // A null response or an empty list only clears the indicator; page stays advanced,
                // so the next load-more skips ahead.
                if (response == null)
                    return;

                SPCommonListModel data = (SPCommonListModel) response;
                List<SPProduct> products2 = data.products;
                if (products2 == null || products2.size() <= 0)
                    return;

                // When no page has been kept yet, the new page's list object becomes products
                // itself.
                if (products == null)
                    products = products2;
                else
                    products.addAll(products2);
                adapter.setProducts(products);
            }
        }, new ErrorCallback() {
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

        api.ProductApi.getIntegralProducts(page, keyword, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object response) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);

                SPCommonListModel data = (SPCommonListModel) response;
                List<SPProduct> products2 = data.products;
                // Only a non-empty first page replaces products and the adapter content; otherwise
                // only the empty view is shown, and both keep their earlier items.
                if (products2 != null && products2.size() > 0) {
                    products = data.products;
                    adapter.setProducts(products);
                    recyclerView.showContent();
                } else {
                    recyclerView.showEmptyView();
                }

                // The banner is handled after the list, whether or not any products came back.
                SPHomeBanners adBanners = data.ad;
                if (adBanners != null) {
                    banners = adBanners;
                    Glide.with(SPIntegralMallActivity.this).load(AppUtils.toFullUrl(banners.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adImageView);
                    adImageView.setVisibility(View.VISIBLE);
                } else {
                    adImageView.setVisibility(View.GONE);
                }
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
        // Runs from the subclass's onViewChanged once the layout is in place and recyclerView is
        // bound.
        super.initTitleBar();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the title text is in place before initTitleBar runs
        // after the layout is set.
        super.setTitleBar(true, true, getString(R.string.title_integral));
        super.onCreate(savedInstanceState);
    }
}
