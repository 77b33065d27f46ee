/*
 * Displays one store's profile: logo, name, ratings, goods counts, location, opening time, company
 * and follow state. onCreate reads the store id from the launching intent. initData fetches the
 * store through ApiClient and hands the result to showStoreInfo, which fills the views before the
 * scroll container is revealed. onButtonClick routes taps to the store's product list, login or
 * the follow toggle, customer service, or the phone dialer, all by reading the loaded store field.
 * toggleCollect flips the follow buttons based on the server's reply text and then broadcasts a
 * change notice.
 */
package com.altaZo.mall.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.widget.SPDrawableHorizontalButton;

import callback.ErrorCallback;
import callback.SuccessCallback;

import api.ApiClient;

import app.storage.StringUtils;

import app.util.AppUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 店铺简介
 */
@EActivity(R.layout.store_about)
public class SPStoreAboutActivity extends SPBaseActivity {
    @ViewById(R.id.about_scrollv)
    public ScrollView scrollView; //滚动容器
    @ViewById(R.id.store_logo_imgv)
    public ImageView storeLogo;//商户LOGO
    @ViewById(R.id.store_name_txtv)
    public TextView storeName; //商户名称
    @ViewById(R.id.seller_name_txtv)
    public TextView sellerName;
    @ViewById(R.id.collect1_btn)
    public SPDrawableHorizontalButton collectButton; //关注（未收藏）
    @ViewById(R.id.collect2_btn)
    public SPDrawableHorizontalButton collectedButton; //关注（已收藏）

    @ViewById(R.id.seller_count_txtv)
    public TextView sellerCountText; //关注人数
    @ViewById(R.id.seller_tel)
    public TextView sellerTel; //商户手机

    @ViewById(R.id.store_count_txtv)
    public TextView storeCountText; //全部宝贝
    @ViewById(R.id.new_txtv)
    public TextView newText; //新品
    @ViewById(R.id.hot_txtv)
    public TextView hotText; //热销
    @ViewById(R.id.ll_store_count)
    public LinearLayout storeCountLayout; //全部宝贝
    @ViewById(R.id.ll_new)
    public LinearLayout newLayout; //新品
    @ViewById(R.id.ll_hot)
    public LinearLayout hotLayout; //热销
    @ViewById(R.id.value_location_txtv)
    public TextView locationText; //所在地区
    @ViewById(R.id.value_time_txtv)
    public TextView timeText; //开店时间
    @ViewById(R.id.company_name_txt)
    public TextView companyNameText; //公司名称
    @ViewById(R.id.desccredit_txt)
    public TextView descCreditText; //描述相符
    @ViewById(R.id.imageView2)
    public ImageView descCreditIcon; //描述相符旁图标
    @ViewById(R.id.servicecredit_txt)
    public TextView serviceCreditText; //服务态度
    @ViewById(R.id.imageView3)
    public ImageView serviceCreditIcon; //服务态度旁图标
    @ViewById(R.id.deliverycredit_txt)
    public TextView deliveryCreditText; //发货速度
    @ViewById(R.id.imageView4)
    public ImageView deliveryCreditIcon; //发货速度旁图标

    /**
     * Stays 0 when the launching intent has no storeId extra. It is sent as a decimal string to
     * getStoreInfo, and as an int to toggleStoreFollow and to the product list intents.
     */
    private int storeId; //店铺ID
    /**
     * Null until getStoreInfo succeeds with a non-null result; showStoreInfo returns without
     * touching any view while it is null.
     */
    private SPStore store; //店铺基本信息



    /**
     * 显示店铺信息
     */
    public void showStoreInfo() {
        if (store == null) {
            return;
        }
        // The logo is requested only for a non-empty path, which toFullUrl expands to a full URL.
        // The placeholder shows until the bitmap is centre-cropped into storeLogo, and the source
        // image is cached on disk.
        if(!StringUtils.isEmpty(store.getStoreLogo())){
            //加载店铺LOGO
            Glide.with(this)
                    .load(AppUtils.toFullUrl(store.getStoreLogo()))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.img_store_logo)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(storeLogo);
        }

        //店铺评分
        descCreditText.setText(store.getDesccredit() +"分");      //描述相符
        serviceCreditText.setText(store.getServicecredit()+"分");//服务态度
        deliveryCreditText.setText(store.getDeliverycredit()+"分");//发货速度
        // Each badge icon shows only at a score of 5 or above. For example, description 5, service
        // 4 and delivery 5 show the first and third icons and hide the second.
        if(store.getDesccredit() >= 5){
            descCreditIcon.setVisibility(View.VISIBLE);
        }else{
            descCreditIcon.setVisibility(View.GONE);
        }
        if(store.getServicecredit() >= 5){
            serviceCreditIcon.setVisibility(View.VISIBLE);
        }else{
            serviceCreditIcon.setVisibility(View.GONE);
        }
        if(store.getDeliverycredit() >= 5){
            deliveryCreditIcon.setVisibility(View.VISIBLE);
        }else{
            deliveryCreditIcon.setVisibility(View.GONE);
        }

        // Text fields are overwritten only when the store value is non-empty, so an empty value
        // leaves the layout's own text in place.
        if(!StringUtils.isEmpty(store.getStoreName())) {
            storeName.setText(store.getStoreName());
        }
        if(!StringUtils.isEmpty(store.getStoreZy())){
            sellerName.setText(store.getStoreZy());
        }
        // The follower count goes into a fixed sentence, e.g. 12 gives "已有12人关注".
        sellerCountText.setText("已有" + store.getStoreCollect() + "人关注");

        if(!StringUtils.isEmpty(store.getLocation())) {
            locationText.setText(store.getLocation());
        }

        if(!StringUtils.isEmpty(store.getSellerTel())){
            sellerTel.setText(store.getSellerTel());
        }
        // Counts are written even when they are zero; onButtonClick checks the same counts to
        // decide whether a tap opens the product list.
        storeCountText.setText(String.valueOf(store.getTotalGoods()));
        newText.setText(String.valueOf(store.getNewGoods()));
        hotText.setText(String.valueOf(store.getHotGoods()));

        // The opening time must be a numeric string, because Long.valueOf throws
        // NumberFormatException on anything else. The parsed value is formatted by
        // AppUtils.formatDateTime.
        if (!StringUtils.isEmpty(store.getStoreTime())) {
            Long time = Long.valueOf(store.getStoreTime());
            timeText.setText( AppUtils.formatDateTime(time) );
        }

        if(!StringUtils.isEmpty(store.getCompanyName())){
            companyNameText.setText(store.getCompanyName());
        }

        // Only an isCollect value of 1 counts as followed; any other value shows the follow
        // button. After this block exactly one of the two buttons is visible.
        if(store.getIsCollect()==1){ //已收藏
            collectButton.setVisibility(View.GONE);
            collectedButton.setVisibility(View.VISIBLE);
        }else{
            collectButton.setVisibility(View.VISIBLE);
            collectedButton.setVisibility(View.GONE);
        }

        //多行居左，单行居右
        if(sellerName.getLineCount() > 1){
            sellerName.setGravity(Gravity.LEFT);
        }else{
            sellerName.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Marked AfterViews so the subclass calls it once the views are bound; it only delegates to
     * the base title bar setup.
     */
    @AfterViews
    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    /**
     * setTitleBar runs before super.onCreate, so the title settings are in place before the
     * parent's creation steps run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setTitleBar(true, true, getString(R.string.title_store_about));
        super.onCreate(savedInstanceState);
        if(getIntent()!=null && getIntent().hasExtra("storeId")){
            this.storeId = getIntent().getIntExtra("storeId", 0);
        }
    }

    @Override
    public void initData() {
        // The loading dialog is dismissed in both callbacks. If the call succeeds but resultData
        // is null, nothing else happens and the scroll container keeps the visibility the layout
        // gave it.
        showLoadingDialog();
        ApiClient.getStoreInfo(String.valueOf(storeId), this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg, Object resultData) {
                        dismissLoadingDialog();
                        if(resultData != null){
                            // The result is cast to SPStore, so the API must deliver that type.
                            // The scroll view is made visible only after showStoreInfo has filled
                            // the fields.
                            store = (SPStore) resultData;
                            showStoreInfo();
                            scrollView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new ErrorCallback(this) {
                    @Override
                    public void onError(String msg, int t) {
                        dismissLoadingDialog();
                        showFailure(msg);
                    }
                });
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    /**
     * One handler serves all seven ids. Each of the three count rows opens
     * SPStoreProductListActivity only when its count is above 0, always passing storeId and
     * isStoreAbout. The new and hot rows also add a type of "is_new" or "is_hot"; the total row
     * adds no type.
     */
    @Click({R.id.ll_store_count, R.id.ll_new, R.id.ll_hot, R.id.collect1_btn, R.id.collect2_btn, R.id.service_online_rl, R.id.seller_tel_rl})
    public void onButtonClick(View view) {
        Intent localIntent = null;

        switch (view.getId()) {
            case R.id.ll_store_count: //全部宝贝
                if(store.getTotalGoods() > 0){ //跳转到商品列表
                    localIntent= new Intent(this, SPStoreProductListActivity.class);
                    localIntent.putExtra("storeId", storeId);
                    localIntent.putExtra("isStoreAbout", true);
                    SPStoreAboutActivity.this.startActivity(localIntent);
                }
                break;
            case R.id.ll_new: //新品
                if(store.getNewGoods() > 0){ //跳转到商品列表
                    localIntent= new Intent(this, SPStoreProductListActivity.class);
                    localIntent.putExtra("storeId", storeId);
                    localIntent.putExtra("type", "is_new");
                    localIntent.putExtra("isStoreAbout", true);
                    startActivity(localIntent);
                }
                break;
            case R.id.ll_hot: //热销
                if(store.getHotGoods() > 0){ //跳转到商品列表
                    localIntent= new Intent(this, SPStoreProductListActivity.class);
                    localIntent.putExtra("storeId", storeId);
                    localIntent.putExtra("type", "is_hot");
                    localIntent.putExtra("isStoreAbout", true);
                    startActivity(localIntent);
                }
                break;
            case R.id.collect1_btn: //关注（未收藏）
            case R.id.collect2_btn: //关注（已收藏）
                // Both follow buttons take this path. A signed-out user is sent to the login
                // screen with the login action "finish" and the method returns, so toggleCollect
                // runs only for a logged-in user.
                if (!LyApplicationLike.getInstance().isLogined()) {
                    //跳转登录
                    localIntent = new Intent(this, SPLoginActivity_.class);
                    localIntent.putExtra("isCodePwd",false);
                    localIntent.putExtra("isLoginWay",true);
                    localIntent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, "finish");
                    this.startActivity(localIntent);
                    return;
                }
                toggleCollect(); //取消收藏/收藏请求
                break;
            case R.id.service_online_rl: //在线客服
                String qq = store.getStoreQQ();
                String appKey = store.getStoreAppkey();
                // The toast appears only when both contact values are empty. Otherwise both are
                // passed on unchanged, so one of them may still be empty.
                if(StringUtils.isEmpty(qq) && StringUtils.isEmpty(appKey)){
                    showToast(this.getString(R.string.no_contact));
                }else{
                    openCustomerService(qq, appKey, null);
                }
                break;
            case R.id.seller_tel_rl: //拨打电话
                if(StringUtils.isEmpty(store.getSellerTel())){
                    showToast("无联系电话");
                }else{
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. The resolveActivity check skips the start on devices with no
                    // dialer, where startActivity would throw ActivityNotFoundException.
                    localIntent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + store.getSellerTel());
                    localIntent.setData(data);
                    if (localIntent.resolveActivity(this.getPackageManager()) != null) {
                        this.startActivity(localIntent);
                    }
                }
                break;
        }

    }

    /**
     * 收藏店铺请求
     */
    private void toggleCollect(){
        //收藏请求
        showLoadingDialog();
        // The same request both follows and unfollows; storeId is sent as is, with null as the
        // first argument.
        ApiClient.toggleStoreFollow(null, this, storeId,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg, Object resultData) {
                        dismissLoadingDialog();
                        showSuccess(msg);
                        // The new state is read from the message text. Only the exact text "关注成功"
                        // shows the followed button; any other success message shows the follow
                        // button.
                        if(msg.equals("关注成功")){
                            collectButton.setVisibility(View.GONE);
                            collectedButton.setVisibility(View.VISIBLE);
                        }else{
                            collectButton.setVisibility(View.VISIBLE);
                            collectedButton.setVisibility(View.GONE);
                        }
                        // Sent after every successful toggle, whichever way it went, so any
                        // receiver registered for this action learns of the change.
                        Intent localIntent = new Intent("com.tpshop.malls.store_change"); //发送通知
                        SPStoreAboutActivity.this.sendBroadcast(localIntent);
                    }
                }, new ErrorCallback(this) {
                    @Override
                    public void onError(String msg, int t) {
                        dismissLoadingDialog();
                        showFailure(msg);
                    }
                });
    }


}
