/*
 * Shows the user's own store page: a two-column grid of store goods under a header that holds the
 * banner, avatar, store name, two goods counts, a share icon and a link to the full goods list.
 * initData calls refreshData, which resets paging and sends two separate requests, one for store
 * info (bound into the header) and one for the first goods page. Pull-to-refresh repeats this
 * without the blocking dialog, and load-more asks for the next page and appends it. Sharing needs
 * the store info from a finished refresh and builds a web link from the logged-in user's ID. Share
 * results come back through onActivityResult and the share listener, and the share API is released
 * in onDestroy.
 */
package com.altaZo.mall.activity.person.distribution;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.distribute.SPStoreGood;
import com.altaZo.mall.model.distribute.SPStoreInfo;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import callback.ErrorCallback;
import callback.SuccessCallback;

import app.api.CollectApi;

import app.util.AppUtils;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import app.storage.StringUtils;

import app.adapter.DistributeGoodsAdapter;
import app.adapter.GridDividerDecoration2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.recycler.HeaderAdapter;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的微店首页
 *
 */
@EActivity(R.layout.activity_spmy_shop)
public class SPMyShopActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    /**
     * Wraps goodsAdapter so the inflated header view sits above the product grid inside one
     * adapter.
     */
    public HeaderAdapter headerAdapter;
    /**
     * This is the only view injected by annotation; the other view fields are looked up in the
     * header layout inside initViews.
     */
    @ViewById(R.id.super_recyclerview)
    public SuperRefreshRecyclerView recyclerView;
    public SimpleDraweeView storeImage;
    public LinearLayout allGoodsLayout;
    public TextView storeNameView;
    public ImageView shareImage, bannerImage;
    public TextView waitAddView, hadAddView;

    private DistributeGoodsAdapter goodsAdapter;
    public List<SPStoreGood> goodsList;
    public SPStoreInfo storeInfo;
    private UMShareAPI shareApi;

    /**
     * The 1-based number of the last goods page requested. refreshData resets it to 1, and
     * loadMoreGoods raises it before each request and lowers it again on failure. For example,
     * after a refresh it is 1, load-more asks for p=2, and an error sets it back to 1.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(true, true, "我的微店");
        super.onCreate(savedInstanceState);

        // Kept in a field so onDestroy can release the same instance.
        shareApi = UMShareAPI.get(this);
        // Registers the QQ and WeChat app credentials with the share SDK before any share panel
        // can open.
        PlatformConfig.setQQZone(SPMobileConstants.QQ_APP_ID, SPMobileConstants.QQ_APP_KEY);
        PlatformConfig.setWeixin(SPMobileConstants.WX_APP_ID, SPMobileConstants.WX_APP_SECRET);

    }

    @Override
    @org.androidannotations.annotations.AfterViews
    public void initTitleBar() {
        super.initTitleBar();

    }

    @Override
    public void initListeners() {
        // Both views belong to the header inflated in initViews, so this relies on initViews
        // having assigned them first.
        shareImage.setOnClickListener(this);
        allGoodsLayout.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // Two columns per row, with this activity acting as both the refresh listener and the
        // load-more listener.
        recyclerView.setUp(new GridLayoutManager(this, 2), this, this);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_grid_product_list);
        recyclerView.addItemDecoration(new GridDividerDecoration2(drawable));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(true);

        // Inflated with no parent, so the view is attached only when headerAdapter adds it as a
        // header.
        View view = LayoutInflater.from(this).inflate(R.layout.spmy_shop_header, null);
        bannerImage = view.findViewById(R.id.store_banner);
        storeImage = (SimpleDraweeView) view.findViewById(R.id.store_img);
        allGoodsLayout = (LinearLayout) view.findViewById(R.id.allgoods_ll);
        storeNameView = (TextView) view.findViewById(R.id.store_name_txt);
        shareImage = (ImageView) view.findViewById(R.id.share_img);
        waitAddView = view.findViewById(R.id.allgoods_txt);
        hadAddView = view.findViewById(R.id.newgoods_txt);

        goodsList = new ArrayList<>();
        // The adapter starts with the empty list, and later setGoods calls hand it whichever list
        // goodsList currently holds.
        goodsAdapter = new DistributeGoodsAdapter(this, (ArrayList) goodsList);
        headerAdapter = new HeaderAdapter(goodsAdapter);
        headerAdapter.addHeaderView(view);

        recyclerView.setAdapter(headerAdapter);
    }

    @Override
    public void initData() {
        // The first load shows the blocking dialog; pull-to-refresh passes false because the
        // refresh indicator already shows progress.
        refreshData(true);
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }

    @Override
    public void onLoadMore() {
        loadMoreGoods();
    }

    public void loadMoreGoods() {
        // The page is advanced before the request is built, so the "p" parameter carries the next
        // page number.
        page++;
        RequestParams params = new RequestParams();
        params.put("p", page);
        CollectApi.getGoodsList(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                recyclerView.setLoadingMore(false);
                // Only a non-empty ArrayList is appended. An empty page leaves the list unchanged
                // but keeps the raised page number, so after an empty p=3 the next load asks for
                // p=4.
                if (data != null &&
                        data instanceof ArrayList &&
                        ((ArrayList) data).size() > 0) {
                    goodsList.addAll((List) data);
                    goodsAdapter.setGoods(goodsList);
                }
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String errorMsg, int errorCode) {
                recyclerView.setLoadingMore(false);
                showFailure(errorMsg);
                page--;
            }
        });
    }

    /**
     * The store-info and goods requests run independently and may finish in either order. Each
     * callback dismisses the dialog and stops the refresh indicator, so whichever finishes first
     * ends the loading state.
     */
    public void refreshData(boolean showLoadingView) {
        page = 1;
        if (showLoadingView) {
            showLoadingDialog();
        }
        CollectApi.getStoreInfo(this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);
                storeInfo = (SPStoreInfo) data;
                bindStoreInfo(storeInfo);

            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String errorMsg, int errorCode) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);
                showFailure(errorMsg);
            }
        });
        RequestParams params = new RequestParams();
        params.put("p", 1);
        CollectApi.getGoodsList(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);
                if (data != null) {
                    // goodsList is replaced by the response list rather than cleared, so later
                    // load-more calls append to this new list object.
                    goodsList = (List<SPStoreGood>) data;
                    goodsAdapter.setGoods(goodsList);
                }

            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String errorMsg, int errorCode) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);
                showFailure(errorMsg);
            }
        });

    }

    private void bindStoreInfo(SPStoreInfo info) {
        // The avatar comes from a local file at AVATAR_PATH, not from the store-info response.
        storeImage.setImageURI(AppUtils.getFileUri(this, SPMobileConstants.AVATAR_PATH));
        waitAddView.setText(info.getWaitAdd() + "");
        hadAddView.setText(info.getHadAdd() + "");
        String storeName = "";
        // An empty store name from the server shows as blank text.
        if (!StringUtils.isEmpty(info.getStorePic().getStoreName())) {
            storeName = info.getStorePic().getStoreName();
        }
        storeNameView.setText(storeName);
        String imgStr = "";
        // imgStr stays empty when the store has no image path; otherwise toFullUrl expands the
        // relative path the server returns.
        if (!StringUtils.isEmpty(info.getStorePic().getStoreImg())) {
            imgStr = AppUtils.toFullUrl(info.getStorePic().getStoreImg());
        }
        Glide.with(this)
                .load(imgStr)
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(bannerImage);
    }

    private void shareStore() {
        // storeInfo is set only by a successful store-info response, so a tap before that does
        // nothing.
        if (storeInfo == null) {
            return;
        }
        ShareAction shareAction = new ShareAction(this);
        // The link passes the logged-in user's ID as the first_leader query parameter appended
        // after BASE_URL.
        String shareUrl = SPMobileConstants.BASE_URL + "Mobile&c=Distribut&a=my_store&first_leader=" + LyApplicationLike.getInstance().getLoginUser().getUserID();
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(getString(R.string.app_name));
        // Falls back to the bundled placeholder drawable as the thumbnail when the store has no
        // image.
        if (StringUtils.isEmpty(storeInfo.getStorePic().getStoreImg())) {
            web.setThumb(new UMImage(this, R.drawable.icon_product_null));
        } else {
            web.setThumb(new UMImage(this, AppUtils.toFullUrl(storeInfo.getStorePic().getStoreImg())));
        }
        web.setDescription(storeInfo.getStorePic().getStoreName());
        shareAction.withMedia(web);
        // Limits the share panel to four targets: QQ, QQ Zone, WeChat and WeChat Moments.
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.setCallback(shareListener);
        shareAction.open();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK can finish a share that returns from the target app and fire
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports each share outcome with a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Shows the throwable's own message as the toast text.
            showToast(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_img:
                shareStore();
                break;
            case R.id.allgoods_ll:
                // Starts the underscore subclass of the list screen, with hasshop=true as an
                // extra.
                Intent intent = new Intent(this, SPDistributeListActivity_.class);
                intent.putExtra("hasshop", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API obtained in onCreate.
        shareApi.release();

    }
}
