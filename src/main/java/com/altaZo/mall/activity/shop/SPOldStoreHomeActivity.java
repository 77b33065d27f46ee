package com.altaZo.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPHomeCategory;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.SPStore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ApiClient;
import app.adapter.StoreHomeAdapter;
import app.storage.StringUtils;
import app.util.AppUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * The older, single-list store home: the store header (logo, name, followers, goods counts and
 * the follow buttons) and the store's recommended goods, with the goods classes, the store
 * introduction and customer service in a bottom bar. Extra "storeId" (int). Following plays the
 * heart animation.
 */
public class SPOldStoreHomeActivity extends SPBaseActivity implements StoreHomeAdapter.StoreHomeListener {

    public RecyclerView storeRecyclerView;
    public ImageView storeImageView;
    public LottieAnimationView attentionAnimationView;

    public StoreHomeAdapter adapter;
    public SPStore store;
    public int storeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(true, true, "店铺首页");
        super.onCreate(savedInstanceState);
        storeId = getIntent().getIntExtra("storeId", 0);
    }

    @Override
    public void initViews() {
        storeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StoreHomeAdapter(this, this);
        storeRecyclerView.setAdapter(adapter);
        attentionAnimationView.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("store_id", storeId);
        ApiClient.getStoreDetail(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                if (data != null) {
                    store = (SPStore) data;
                    bindStore();
                }
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showErrorToast(msg);
            }
        });
    }

    /** The store header image and one section of the store's recommended goods. */
    public void bindStore() {
        HashMap<String, String> header = store.getHeader();
        String image = header == null ? null : header.get("ad_code");
        if (StringUtils.isEmpty(image)) {
            storeImageView.setVisibility(View.GONE);
        } else {
            storeImageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(AppUtils.toFullUrl(image)).asBitmap().centerCrop()
                    .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(storeImageView);
        }

        List<SPHomeCategory> categories = new ArrayList<>();
        List<SPProduct> recommends = store.getRecommendProducts();
        if (recommends != null && recommends.size() > 0) {
            SPHomeCategory category = new SPHomeCategory();
            category.setName("店长推荐");
            category.setGoodsList(recommends);
            categories.add(category);
        }
        adapter.setStoreData(store, categories);
    }

    public void onButtonClick(View view) {
        if (store == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.store_category_txtv:
                Intent classIntent = new Intent(this, SPStoreGoodsClassActivity_.class);
                classIntent.putExtra("storeId", storeId);
                startActivity(classIntent);
                break;
            case R.id.store_about_txtv:
                Intent aboutIntent = new Intent(this, SPStoreAboutActivity_.class);
                aboutIntent.putExtra("storeId", store.getStoreId());
                startActivity(aboutIntent);
                break;
            case R.id.connect_txtv:
                String qq = store.getStoreQQ();
                String key = store.getStoreAppkey();
                if (StringUtils.isEmpty(qq) && StringUtils.isEmpty(key)) {
                    showToast(getString(R.string.no_contact));
                } else {
                    openCustomerService(qq, key, null);
                }
                break;
        }
    }

    @Override
    public void onAttentionClick(boolean isCollected, int storeId, final StoreHomeAdapter.HeaderViewHolder holder) {
        if (!LyApplicationLike.getInstance().isLogined()) {
            Intent intent = new Intent(this, SPLoginActivity_.class);
            intent.putExtra("isCodePwd", false);
            intent.putExtra("isLoginWay", true);
            intent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, "finish");
            startActivity(intent);
            return;
        }
        showLoadingDialog();
        ApiClient.toggleStoreFollow(null, this, storeId, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                boolean followed = "关注成功".equals(msg);
                holder.attentionButton1.setVisibility(followed ? View.GONE : View.VISIBLE);
                holder.attentionButton2.setVisibility(followed ? View.VISIBLE : View.GONE);
                if (followed) {
                    attentionAnimationView.setVisibility(View.VISIBLE);
                    attentionAnimationView.playAnimation();
                } else {
                    attentionAnimationView.setVisibility(View.GONE);
                }
                showToast(msg);
                sendBroadcast(new Intent("com.tpshop.malls.store_change"));
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showToast(msg);
            }
        });
    }

    @Override
    public void onCategorySelected(int position) {
        onMoreClick();
    }

    @Override
    public void onProductClick(SPProduct product) {
        Intent intent = new Intent(this, SPProductDetailActivity_.class);
        intent.putExtra("goodsID", product.getGoodsID());
        startActivity(intent);
    }

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(this, SPStoreProductListActivity.class);
        intent.putExtra("storeId", storeId);
        startActivity(intent);
    }
}
