/*
 * Shows a brand street screen: a four-column grid of brands below a header that holds one
 * advertisement image and a paged carousel of recommended products. A full refresh asks
 * ApiClient.requestBrandStreet for page 1 and replaces the brands, the carousel pages and the ad.
 * Reaching the end of the grid asks for the next page and appends only its brands. Both paths
 * share pageIndex, which is rolled back when a next-page request fails. A broadcast receiver,
 * registered from onCreate to onDestroy, opens a product detail page for a goods id held by the
 * application object.
 */
package com.altaZo.mall.activity.shop;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.BrandAdapter;
import app.adapter.GridDividerDecoration2;
import app.adapter.RecommendView;
import app.util.AppUtils;
import app.util.SpecPriceHelper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.entity.SPCommonListModel;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPHomeBanners;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.SPBrand;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import callback.ErrorCallback;
import callback.SuccessCallback;

import api.ApiClient;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.recycler.HeaderAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.brand_street)
public class SPBrandStreetActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, BrandAdapter.BrandClickListener{

    /**
     * Assigned by the subclass in onViewChanged once the brand_street layout is set, so it is null
     * before then.
     */
    @ViewById(R.id.super_recyclerview)
    public SuperRefreshRecyclerView recyclerView;
    /**
     * This field and recommendBanner come from the inflated header in initViews rather than from
     * view binding, so refresh and initListeners need initViews to have run first.
     */
    public ImageView adImage;
    public ConvenientBanner recommendBanner;
    public HeaderAdapter headerAdapter;
    public BrandAdapter brandAdapter;
    /**
     * The list the adapter shows: refresh swaps in the list from the response, and loadNextPage
     * appends to whichever list is current.
     */
    public List<SPBrand> brands = new ArrayList<>();

    public List<SPProduct> products;
    /**
     * Kept so the click handler opens the ad from the most recent refresh; it is not cleared when
     * a refresh returns no ad.
     */
    public SPHomeBanners adBanner;

    public View headerView;

    /**
     * One-based number of the last page requested; loadNextPage raises it before sending and
     * lowers it again on failure.
     */
    public int pageIndex = 1;
    private BrandRecommendReceiver receiver;
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true,true,getString(R.string.title_brand_street));
        super.onCreate(savedInstanceState);
        // The same action string is checked again in onReceive, so both must change together.
        IntentFilter filter = new IntentFilter("com.tpshop.mall.recommend");
        receiver = new BrandRecommendReceiver();
        // Android 14 and later require an explicit export flag
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter);
        } else {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(receiver);
    }

    /**
     * Opens the detail page of the recommended product.
     */
    public class BrandRecommendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The goods id comes from the application singleton's data field, not from the
            // broadcast's extras, so whatever set that field last decides which product opens.
            String goodsId = LyApplicationLike.getInstance().data;
            String action = intent.getAction();
            if (action.equals("com.tpshop.mall.recommend")) {
                Intent in = new Intent(SPBrandStreetActivity.this, SPProductDetailActivity_.class);
                in.putExtra("goodsId",goodsId);
                SPBrandStreetActivity.this.startActivity(in);
            }
        }
    }

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }
    public void loadNextPage() {
        // Pre-increment: with pageIndex at 1 this requests page 2; if that fails, the error
        // callback sets it back to 1, so the next load-more asks for page 2 again.
        ApiClient.requestBrandStreet(++pageIndex, this, new SuccessCallback() {
            @Override
            public void onSuccess(String info, Object o) {
                recyclerView.setLoadingMore(false);
                SPCommonListModel t = (SPCommonListModel) o;
                // A null brand list leaves the grid untouched, but pageIndex stays advanced.
                if (t.brands != null) {
                    brands.addAll(t.brands);
                    brandAdapter.setBrands(brands);
                }

            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String message,int code) {
                recyclerView.setLoadingMore(false);
                pageIndex--;
                showToast(message);
            }
        });
    }

    public void refresh(boolean g) {
        // Any refresh restarts paging, so a later load-more asks for page 2.
        pageIndex = 1;
        // Only the first load shows a blocking dialog; pull-to-refresh relies on the list's own
        // indicator.
        if (g) {
            showLoadingDialog();
        }
        ApiClient.requestBrandStreet(pageIndex, this, new SuccessCallback() {
            @Override
            public void onSuccess(String info, Object o) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);
                SPCommonListModel t = (SPCommonListModel) o;
                if (t.brands != null) {
                    // The response's list becomes the backing list, so later pages are appended to
                    // it.
                    brands = t.brands;
                    brandAdapter.setBrands(t.brands);
                }
                if (t.products != null) {
                    products = t.products;
                    bindBannerPages();
                }
                // A missing ad hides the header image, which also keeps its click handler from
                // being reached.
                if (t.ad != null) {
                    adBanner = t.ad;
                    Glide.with(SPBrandStreetActivity.this).load(AppUtils.toFullUrl(adBanner.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adImage);
                    adImage.setVisibility(View.
                            VISIBLE);
                } else {
                    adImage.setVisibility(View.GONE);
                }

            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String message,int code) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);
                showToast(message);
            }
        });

    }

    public void bindBannerPages() {
        // Each group returned for size 3 becomes one carousel page.
        List<List<SPProduct>> pages = SpecPriceHelper.splitIntoRows(products, 3);

        // Swiping and looping are switched off only when there is exactly one page; with zero or
        // several pages they stay on.
        recommendBanner.setManualPageable(pages.size() != 1);
        recommendBanner.setCanLoop(pages.size() != 1);
        recommendBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new RecommendView();
            }
        }, pages);
    }

    @Override
    public void initListeners() {
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openBanner(SPBrandStreetActivity.this, adBanner);
            }
        });
    }

    @Override
    public void initViews() {
        // Inflated with no parent because HeaderAdapter, not this activity, places the view in the
        // list.
        headerView = LayoutInflater.from(this).inflate(R.layout.brand_street_header, null);
        adImage = (ImageView) headerView.findViewById(R.id.brand_ad_imgv);
        recommendBanner = (ConvenientBanner) headerView.findViewById(R.id.street_recommand_cbanner);
        recommendBanner.setPageIndicator(new int[]{R.mipmap.index_white, R.mipmap.index_red});
        recommendBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        recommendBanner.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_red});
        recommendBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Four columns; the activity is passed in as both the refresh and the load-more listener.
        recyclerView.setUp(new GridLayoutManager(this,4), this, this);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_grid_normal_activity);
        recyclerView.addItemDecoration(new GridDividerDecoration2(drawable));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(true);

        brandAdapter = new BrandAdapter(this, this);
        // Wrapping brandAdapter puts the ad and carousel header above the brand cells in the same
        // scrolling list.
        headerAdapter = new HeaderAdapter(brandAdapter);
        headerAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(headerAdapter);
    }

    /**
     * 进入商品列表
     *
     * @param brandId
     */
    @Override
    public void onBrandClick(String brandId) {
        Intent intent = new Intent(this, SPProductListActivity.class);
        // The id arrives as text but is forwarded as an int, so a non-numeric id throws
        // NumberFormatException.
        intent.putExtra("brand_id", Integer.parseInt(brandId));
        this.startActivity(intent);
    }

    @Override
    public void initData() {
        // The first load, with the loading dialog shown.
        refresh(true);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        refresh(false);
    }
}
