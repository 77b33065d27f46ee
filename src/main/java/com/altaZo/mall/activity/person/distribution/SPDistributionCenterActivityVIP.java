/*
 * Shows a commission dashboard whose data source depends on the user level, read once when the
 * activity is built. Level 6 loads the VIP commission map and hides the order tile; any other
 * level loads the distribution model, takes its map, and shows the tile. Both loaders fill the
 * same title and value views from matching keys, so the two paths differ only in the request and
 * in the store-time bookkeeping. Clicks log tracking events tagged with the level and route the
 * order, team and detail tiles, and level 6 gets its own team and detail screens. A receiver
 * registered in onCreate reruns initData on the contribution-change broadcast.
 */
package com.altaZo.mall.activity.person.distribution;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.distribute.SPDistributeModel;

import app.api.CollectApi;
import app.api.LoginManager;
import app.storage.CommonUtils;
import app.util.AppUtils;

import callback.ErrorCallback;
import db.HttpApi;
import callback.SuccessCallback;

import java.util.HashMap;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_spdistribution_center_vip)
public class SPDistributionCenterActivityVIP extends SPBaseActivity implements View.OnClickListener {
    @ViewById(R.id.tv_commission_title_vip) public TextView commissionTitle ;
    @ViewById(R.id.tv_commission_sales_title_vip) public TextView salesTitle;
    @ViewById(R.id.tv_commission_sales_total_vip) public TextView salesTotal;

    @ViewById(R.id.tv_title_futrue_vip) public TextView futureTitle ;
    @ViewById(R.id.tv_commission_futrue_vip) public TextView futureCommission;
    @ViewById(R.id.tv_commission_may_vip) public TextView maybeCommission;
    @ViewById(R.id.tv_title_may_vip) public TextView maybeTitle;
    @ViewById(R.id.tv_title_withdraw_vip) public TextView withdrawTitle ;
    @ViewById(R.id.tv_commission_withdraw_vip) public TextView withdrawCommission;
    
    @ViewById(R.id.back_imgv_vip) public ImageView backImage;     //返回
    @ViewById(R.id.order_rl_vip) public LinearLayout orderLayout;   //分销订单
    @ViewById(R.id.myteam_rl_vip) public LinearLayout myTeamLayout;  //我的团队
    @ViewById(R.id.detail_rl_vip) public LinearLayout detailLayout;  //分成明细
    @ViewById(R.id.rl_distributionbg_vip) public LinearLayout backgroundLayout;
    /**
     * Bound to the same view id as orderLayout, so the visibility set in initData applies to the
     * tile that carries the click listener.
     */
    @ViewById(R.id.order_rl_vip) public LinearLayout orderGroup;

    @ViewById(R.id.tv_commission_total_vip) public TextView totalCommission;
    @ViewById(R.id.tv_commission_grand_total_vip) public TextView grandTotalCommission;

    private VipContributeChangeReceiver receiver;  // 贡献值变化接收器
    
    public String webTitle = "";    // web页标题
    public String webUrl = "";      // web页地址

    /**
     * Replaced whole by each successful load; both loaders read the same keys from it.
     */
    private HashMap<String, String> dataMap = new HashMap<>();
    /**
     * Read once when the instance is built, so a reload triggered by the broadcast still uses the
     * level from creation time.
     */
    private int userLevel = LyApplicationLike.getInstance().getUserLevel();
    private String storeTimeText = ""; // 开店时间文字
    private boolean hasShop = true;

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initListeners() {
        backImage.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        myTeamLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);

    }

    @Override
    public void initViews() {
        CommonUtils cu = new CommonUtils();
        double height = cu.getScreenSize(this, true);
        // Same sizing as the non-VIP screen, but with 728 as the last figure instead of 720.
        cu.setViewSize(backgroundLayout, 0, height, 1500, 728);
    }

    @Override
    public void initData() {
        showLoadingDialog();
        // Level 6 takes the VIP source and hides the order tile; every other level, including
        // unknown ones, takes the distribution source and shows it.
        if(userLevel == 6){
            loadVipData();
            orderGroup.setVisibility(View.GONE);
        }else{
            loadDistributeData();
            orderGroup.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_imgv_vip://返回
                finish();
                break;
            case R.id.order_rl_vip://分销订单
                // Logs the event id with parallel key and value arrays: key "level" with the level
                // as text, e.g. {"level"} and {"6"}.
                trackEvent("18-2",new String[]{"level"},new String[]{userLevel+""});
                if (userLevel == 6) {
                    startActivity(new Intent(this, SPDistributionOrderActivity_.class));
                    break;
                }
                startActivity(new Intent(this, SPDistributionOrderActivity_.class));
                break;
            case R.id.myteam_rl_vip://我的团队
                trackEvent("18-3",new String[]{"level"},new String[]{userLevel+""});
                // Level 6 opens the VIP team screen; every other level opens the regular team
                // screen.
                if (userLevel == 6) {
                    startActivity(new Intent(this, SPVIPTeamActivity_.class));
                    break;
                }
                startActivity(new Intent(this, SPMyTeamActivity_.class));
                break;
            case R.id.detail_rl_vip://分成明细
                trackEvent("18-4",new String[]{"level"},new String[]{userLevel+""});
                // Level 6 gets a native detail screen; other levels fall through to the web page
                // below, gated by the login check.
                if (userLevel == 6) {
                    startActivity(new Intent(this, BrokerageDetailsVipActivity_.class));
                    break;
                }
                // web页标题
                webTitle = "佣金明细";
                // The URL is built from the "Distribut" group and the rebate-log action; it is
                // read when the login check succeeds.
                webUrl = HttpApi.getRequestUrl("Distribut", "rebate_log");
                requestWebPermission();
                break;
        }
    }
    

    
    @Override
    @SuppressLint("WrongConstant")
	public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        

        // 注册贡献值变化接收器
        IntentFilter filter = new IntentFilter("com.tpshop.mall.contribute_change");
        // Kept in a field so onDestroy can unregister this exact instance.
        receiver = new VipContributeChangeReceiver();
        // From API 34, registering for non-system broadcasts needs an export flag. Older versions
        // use the plain two-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(receiver, filter);
        } else {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        // Logs the screen-open event once per creation, tagged with the level read at
        // construction.
        trackEvent("18-1",new String[]{"level"},new String[]{userLevel+""});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * 贡献值变化接收器
     */
    public class VipContributeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to this action; a match reruns initData, which
            // shows the loading dialog and reloads by level.
            if (intent.getAction().equals("com.tpshop.mall.contribute_change")) {
                // 重新加载数据
                initData();
            }
        }
    }

    /**
     * 加载VIP佣金数据
     */
    private void loadVipData() {
        // initData shows the dialog before this call, and each callback dismisses it, so one
        // request closes one dialog.
        CollectApi.getVipCommissionInfo(this, new SuccessCallback() {
            @Override
            public void onSuccess(String info, Object data) {

                dismissLoadingDialog();
                // The callback data must be a HashMap from string keys to display strings; any
                // other type fails this cast.
                dataMap = (HashMap<String, String> ) data;
                commissionTitle.setText(dataMap.get("title_commission_predictable"));
                totalCommission.setText(dataMap.get("commission_predictable"));
                //总销售佣金字符串
                String Salestotal = dataMap.get("title_sales_total")+dataMap.get("sales_total");
                grandTotalCommission.setText(Salestotal);

                salesTitle.setText(dataMap.get("title_commission_total"));
                salesTotal.setText(dataMap.get("commission_total"));

                futureTitle.setText(dataMap.get("title_commission_futrue"));
                futureCommission.setText(dataMap.get("commission_futrue"));

                maybeCommission.setText(dataMap.get("commission"));
                maybeTitle.setText(dataMap.get("title_commission"));

                withdrawCommission.setText(dataMap.get("commission_withdraw"));
                withdrawTitle.setText(dataMap.get("title_commission_withdraw"));


            }
        }, new ErrorCallback(this) {

            @Override
            public void onError(String info, int stateCode) {
                dismissLoadingDialog();
                showFailure(info);
            }
        });
    }

    /**
     * 加载分销数据
     */
    private void loadDistributeData() {
        CollectApi.getDistributeInfo(this, new SuccessCallback() {
            @Override
            public void onSuccess(String info, Object data) {
                dismissLoadingDialog();
                final SPDistributeModel shop = (SPDistributeModel) data;
                // The model's own map supplies the same keys as the VIP response, so the view
                // filling below matches loadVipData line for line.
                dataMap =  shop.getHashMap();
                // A store time of 0 means no shop; any other value is formatted as the opening
                // date.
                if (shop.getStoreTime() == 0) { // 尚未开店
                    storeTimeText = "您的示例微店还未设置";  // 开店时间
                    hasShop = false;   // 标记未开店
                } else {
                    storeTimeText = "开店时间：" + AppUtils.formatDate(shop.getStoreTime());  // 开店时间
                    hasShop = true;   // 标记已开店
                }
                commissionTitle.setText(dataMap.get("title_commission_predictable"));
                totalCommission.setText(dataMap.get("commission_predictable"));
                //总销售佣金字符串
                String Salestotal = dataMap.get("title_sales_total")+dataMap.get("sales_total");
                grandTotalCommission.setText(Salestotal);

                salesTitle.setText(dataMap.get("title_commission_total"));
                salesTotal.setText(dataMap.get("commission_total"));

                futureTitle.setText(dataMap.get("title_commission_futrue"));
                futureCommission.setText(dataMap.get("commission_futrue"));

                maybeCommission.setText(dataMap.get("commission"));
                maybeTitle.setText(dataMap.get("title_commission"));

                withdrawCommission.setText(dataMap.get("commission_withdraw"));
                withdrawTitle.setText(dataMap.get("title_commission_withdraw"));

            }
        }, new ErrorCallback(this) {

            @Override
            public void onError(String info, int stateCode) {
                dismissLoadingDialog();
                showFailure(info);
            }
        });
    }

    /**
     * 请求打开Web页面的权限
     */
    private void requestWebPermission() {
        // A successful check opens the page. On failure, only login error codes send the user to
        // login; other errors are dropped without feedback.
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
        // Reads webTitle and webUrl when the check returns, so the detail tile's values set just
        // before are what the web screen gets.
        Intent intent = new Intent(SPDistributionCenterActivityVIP.this, SPCommonWebActivity.class);
        intent.putExtra("web_title", webTitle);
        intent.putExtra("web_url", webUrl);
        startActivity(intent);
    }
}
