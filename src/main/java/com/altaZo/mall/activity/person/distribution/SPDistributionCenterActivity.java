/*
 * Shows a distributor's dashboard. On setup it fetches the distribution info once, fills the name,
 * shop, opening-time and money fields, and records whether a shop exists. Each tile's click is
 * routed to a screen, and most tiles first check hasShop, showing storeTimeText as a toast when no
 * shop is open. Web tiles store a title and URL in fields; requestWebPermission then confirms
 * login before openWebPage passes both fields to the shared web screen. A receiver registered in
 * onCreate and removed in onDestroy reruns initData on a contribution-change broadcast, so the
 * figures refresh while the screen stays open.
 */
package com.altaZo.mall.activity.person.distribution;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.person.catipal.SPCapitalManageActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.distribute.SPDistributeModel;

import app.api.CollectApi;
import app.api.LoginManager;
import app.storage.CommonUtils;
import app.util.AppUtils;

import callback.ErrorCallback;
import db.HttpApi;
import callback.SuccessCallback;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_spdistribution_center)
public class SPDistributionCenterActivity extends SPBaseActivity implements View.OnClickListener {

    @ViewById(R.id.mycard_rl) public LinearLayout myCardLayout;
    @ViewById(R.id.sort_rl) public LinearLayout sortLayout;
    @ViewById(R.id.new_rl) public RelativeLayout newLayout;
    @ViewById(R.id.viewshop_rl) public RelativeLayout viewShopLayout;
    @ViewById(R.id.detail_rl) public LinearLayout detailLayout;
    @ViewById(R.id.member_rl) public LinearLayout memberLayout;
    @ViewById(R.id.total_future_money) public TextView totalFutureMoney;
    @ViewById(R.id.total_already_money) public TextView totalAlreadyMoney;
    @ViewById(R.id.user_money) public TextView userMoney;
    @ViewById(R.id.sales_volume) public TextView salesVolume;
    @ViewById(R.id.achieve_money) public TextView achieveMoney;
    @ViewById(R.id.distribute_ll) public LinearLayout distributeLayout;
    @ViewById(R.id.distribute_image) public ImageView distributeImage;
    @ViewById(R.id.add_distribute_btn) public Button addDistributeButton;
    @ViewById(R.id.rl_distributionbg) public RelativeLayout backgroundLayout;
    
    @ViewById(R.id.head_mimgv) public SimpleDraweeView headImage;
    @ViewById(R.id.back_imgv) public RelativeLayout backLayout;
    @ViewById(R.id.distribute_set) public ImageView distributeSet;
    @ViewById(R.id.nickname_txtv) public TextView nicknameText;
    @ViewById(R.id.shopname_txtv) public TextView shopNameText;
    @ViewById(R.id.store_time) public TextView storeTime;
    @ViewById(R.id.order_rl) public LinearLayout orderLayout;
    @ViewById(R.id.myteam_rl) public LinearLayout myTeamLayout;
    
    /**
     * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private ContributeChangeReceiver receiver;  // 贡献值变化接收器
    
    /**
     * Starts true, so before the info request answers, the gated tiles open as if a shop exists;
     * each successful load resets it from the store time.
     */
    public boolean hasShop = true;  // 是否开店
    public String webTitle = "";    // web页标题
    public String webUrl = "";      // web页地址
    /**
     * Filled by each successful load and reused as the toast text when a gated tile is tapped
     * without a shop.
     */
    public String storeTimeText = ""; // 开店时间文字
    
    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initListeners() {
        backLayout.setOnClickListener(this);
        
        distributeSet.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        myTeamLayout.setOnClickListener(this);
        
        myCardLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);
        viewShopLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        
        distributeLayout.setOnClickListener(this);
        addDistributeButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        CommonUtils cu = new CommonUtils();
        double height = cu.getScreenSize(this, true);
        // Sizes the background from the screen measurement on every initViews call, with the fixed
        // 1500 and 720 figures passed unchanged.
        cu.setViewSize(backgroundLayout, 0, height, 1500, 720);
    }

    @Override
    public void initData() {
        // Both callbacks dismiss this dialog, so each request pairs one show with one dismiss,
        // whether it succeeds or fails.
        showLoadingDialog();
        CollectApi.getDistributeInfo(this, new SuccessCallback() {
			
			@Override
			public void onSuccess(String info, Object data) {
				dismissLoadingDialog();
				final SPDistributeModel shop = (SPDistributeModel)data;
				nicknameText.setText(shop.getUserModel().getNickName());
				shopNameText.setText(shop.getStoreName());
				// A store time of exactly 0 means no shop; any other value is formatted as the
				// opening date.
				if (shop.getStoreTime() == 0) { // 尚未开店
				    storeTimeText = "您的示例微店还未设置";  // 开店时间
                    hasShop = false;    // 标记未开店
				} else {
				    storeTimeText = "开店时间：" + AppUtils.formatDate(shop.getStoreTime());  // 开店时间
                    hasShop = true; // 标记已开店
				}
				storeTime.setText(storeTimeText);
				
				// 账户余额
				userMoney.setText("¥" + shop.getUserModel().getUserMoney());
				// parseDouble throws on a balance string that is not numeric, so the server value
				// must be a plain number here.
				if (Double.parseDouble(shop.getUserModel().getUserMoney()) == 0) {
				    distributeImage.setVisibility(View.GONE);
				} else {
				    distributeImage.setVisibility(View.GONE);
				}
				
				// "#0.00" always gives two decimals and at least one integer digit: 3.5 becomes
				// "3.50", 0.456 becomes "0.46", 12 becomes "12.00".
				DecimalFormat df = new DecimalFormat("#0.00");
				
				// 销售额
				salesVolume.setText("¥" + df.format(shop.getSalesVolume()));
				
				// 业绩
				achieveMoney.setText("¥" + df.format(shop.getMoneyModel().getAchieveMoney()));
				
				// 预计收入
				totalFutureMoney.setText("¥" + df.format(shop.getMoneyModel().gettotalFutureMoney()));
				
				totalAlreadyMoney.setText("¥" + df.format(shop.getMoneyModel().gettotalAlreadyMoney()));
				
			}
		}, new ErrorCallback(this) {
			
			@Override
			public void onError(String info, int stateCode) {
				dismissLoadingDialog();
				showFailure(info);
			}
		});

        // 更新头像
        Uri storeHead = AppUtils.getFileUri(this, SPMobileConstants.AVATAR_PATH);
        // No local avatar file: a res: URI is built from the default drawable's resource id so the
        // drawee view can load it from app resources.
        if (storeHead == null) { // 未从本地读取到数据
            storeHead = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.person_default_head)).build();
        }
        headImage.setImageURI(storeHead);
    }

    @Override
    public void onClick(View view) {
        // Routes by view id; only views given this listener in initListeners can reach these
        // cases.
        switch (view.getId()) {
        case R.id.back_imgv: {
            finish();
            break;
        }
        case R.id.distribute_set: {	// 设置
        	Intent intent = new Intent(this, SPMyShopSettingActivity_.class);
			startActivity(intent);
            break;
        }
        case R.id.distribute_ll: { // 钱包
        		startActivity(new Intent(this,SPCapitalManageActivity_.class));
            break;
        } 
        case R.id.add_distribute_btn: {
        	Intent intent = new Intent(this, SPDistributeListActivity_.class);
        	// Passes the shop flag as of the last load, which is still true if the info request
        	// has not answered.
        	intent.putExtra("hasshop", hasShop);
			startActivity(intent);
            break;
        }
        case R.id.mycard_rl: {    // 我的名片
            // Without a shop, the toast shows the "not set up" text and nothing opens.
            if (!hasShop) { // 未开店
                showToast(storeTimeText);
                return;
            }
            webTitle = "我的名片";
            // The URL is built from the "Distribut" group and the page action. The other web tiles
            // differ only in title and action.
            webUrl = HttpApi.getRequestUrl("Distribut", "qr_code");
            // Only the title and URL fields are set here; the page opens later, after the
            // asynchronous login check, and reads these fields at that time.
            requestWebPermission();
            break;
        }
        case R.id.sort_rl: {   // 排行榜
            if (!hasShop) { // 未开店
                showToast(storeTimeText);
                return;
            }
            webTitle = "分销排行榜";
            webUrl = HttpApi.getRequestUrl("Distribut", "rankings");
            requestWebPermission();
            break;
        }
        case R.id.order_rl: { // 分销订单
            if (!hasShop) { // 未开店
                showToast(storeTimeText);
                return;
            }
            startActivity(new Intent(this, SPDistributionOrderActivity_.class));
            break;
        }
        case R.id.detail_rl: { // 分成明细
            if (!hasShop) { // 未开店
                showToast(storeTimeText);
                return;
            }
            webTitle = "分成明细";
            webUrl = HttpApi.getRequestUrl("Distribut", "rebate_log");
            requestWebPermission();
            break;
        }
        case R.id.member_rl: {
            Intent intent = new Intent(this, SPMainActivity.class);
            // Opens the main screen and asks it to select index 4; this tile is not gated on
            // hasShop.
            intent.putExtra("selectIndex", 4);
            startActivity(intent);
            break;
        }
        case R.id.myteam_rl: { // 我的团队
            if (!hasShop) { // 未开店
                showToast(storeTimeText);
                return;
            }
            startActivity(new Intent(this, SPMyTeamActivity_.class));
            break;
        }
        }
    }
    
    /**
     * 请求打开Web页面的权限
     */
    private void requestWebPermission() {
        // A successful check opens the page. On failure, only login error codes send the user to
        // login; any other error is dropped without feedback.
        LoginManager.checkLogin(this,
                new SuccessCallback() {

                    @Override
                    public void onSuccess(String info, Object data) {
                        openWebPage();  // 打开web页面
                    }
                }, new ErrorCallback() {

                    @Override
                    public void onError(String errorMessage, int errorCode) {
                        if (AppUtils.isLoginErrorCode(errorCode)) {
                            goToLogin();
                        }
                    }
                });
    }
    
    /**
     * 打开Web页面
     */
    private void openWebPage() {
        // Reads the fields when the check returns, so if two web tiles are tapped quickly, the
        // later title and URL win.
        Intent intent = new Intent(SPDistributionCenterActivity.this, SPCommonWebActivity.class);
        intent.putExtra("web_title", webTitle);
        intent.putExtra("web_url", webUrl);
        startActivity(intent);
    }
    
    @Override
    @SuppressLint("WrongConstant")
	public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, so this comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        // 注册贡献值变化接收器
        IntentFilter filter = new IntentFilter("com.tpshop.mall.contribute_change");
        receiver = new ContributeChangeReceiver();
        // From API 34, registering for non-system broadcasts needs an export flag. Older versions
        // use the plain two-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(receiver, filter);
        } else {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the instance created in onCreate. Each creation registers exactly one, so
        // the two calls pair up.
        unregisterReceiver(receiver);
    }

    /**
     * 贡献值变化接收器
     */
    public class ContributeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to this action; the check repeats it before
            // reloading, which shows the loading dialog again.
            if (intent.getAction().equals("com.tpshop.mall.contribute_change")) {
                // 重新加载数据
                initData();
            }
        }
    }

}
