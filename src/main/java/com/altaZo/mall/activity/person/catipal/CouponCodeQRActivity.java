/*
 * Shows a QR code for paying out shopping coupons or, when isExit is false, for collecting them,
 * and follows its scan status until that status settles. loadQrCode asks the server for a code in
 * the current mode and draws it, then hands the returned status URL and interval to
 * startStatusPolling. That method keeps re-querying through StatusCallback and StatusRetryTask
 * until showStatus is reached. Two handlers hold the pending timers: stHandler holds the 30-second
 * pay-code refresh and uiHandler holds the next poll. Every mode switch, every status display and
 * onDestroy clear both handlers, so no timer from an earlier code or mode survives.
 */
package com.altaZo.mall.activity.person.catipal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.VipPointsApi;
import app.mall.GpsUtils;
import app.storage.BarcodeBitmaps;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.HashMap;

import app.storage.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 二维码付券页面
 * 
 */
@EActivity(R.layout.activity_coupon_qr_code)
public class CouponCodeQRActivity extends SPBaseActivity implements View.OnClickListener {

    @ViewById(R.id.rl_coupon_code_back)
    public RelativeLayout couponCodeBackLayout;
    @ViewById(R.id.btn_coupon_code_back)
    public ImageButton couponCodeBackButton;
    @ViewById(R.id.tv_coupon_code_text)
    public TextView couponCodeText;
    @ViewById(R.id.rl_coupon_code_exit)
    public RelativeLayout couponCodeExitLayout;
    @ViewById(R.id.iv_coupon_code_exit)
    public ImageView couponCodeExitIcon;
    @ViewById(R.id.tv_coupon_code_exit)
    public TextView couponCodeExitText;
    @ViewById(R.id.rl_coupon_code_enter)
    public RelativeLayout couponCodeEnterLayout;
    @ViewById(R.id.iv_coupon_code_enter)
    public ImageView couponCodeEnterIcon;
    @ViewById(R.id.tv_coupon_code_enter)
    public TextView couponCodeEnterText;
    @ViewById(R.id.tv_coupon_code_hint)
    public TextView couponCodeHintText;
    @ViewById(R.id.iv_coupon_code_image)
    public ImageView couponCodeImage;
    @ViewById(R.id.iv_scan_code_type)
    public ImageView scanCodeTypeIcon;
    @ViewById(R.id.tv_scan_code_type)
    public TextView scanCodeTypeText;
    @ViewById(R.id.ll_coupon_record)
    public LinearLayout couponRecordLayout;
    @ViewById(R.id.iv_coupon_record_icon)
    public ImageView couponRecordIcon;
    @ViewById(R.id.tv_coupon_record_text)
    public TextView couponRecordText;

    /**
     * Current mode: true shows the pay code and false the collect code. It chooses the server
     * action, titles, colors, the 30-second refresh and the record filter.
     */
    private boolean isExit = true;

    /**
     * Holds the delayed StatusRetryTask between two status queries; clearing it stops polling.
     */
    private Handler uiHandler = new Handler();
    /**
     * Holds the delayed 30-second reload of the code, which loadQrCode posts only while isExit is
     * true.
     */
    private Handler stHandler = new Handler();

    @Override
    public void initData() {
    }

    @AfterViews
    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initListeners() {
        couponCodeBackButton.setOnClickListener(this);
        couponCodeExitLayout.setOnClickListener(this);
        couponCodeEnterLayout.setOnClickListener(this);
        couponRecordLayout.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // 更新UI
        updateUiForMode();
        // 重新加载二维码、状态
        loadQrCode();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.btn_coupon_code_back: // 后退按钮
            finish();
            break;
        case R.id.rl_coupon_code_exit: // 顶部栏（付券）
            // Tapping the tab of the mode already shown does nothing. The other tab cancels both
            // timers before reloading, so a poll or refresh for the old code cannot change the new
            // one's status.
            if (!isExit) {
                // 移除处理状态轮询
                uiHandler.removeCallbacksAndMessages(null);
                stHandler.removeCallbacksAndMessages(null);
                isExit = true;
                loadQrCode();
                updateUiForMode();
            }
            break;
        case R.id.rl_coupon_code_enter: // 顶部栏（收券）
            if (isExit) {
                // 移除处理状态轮询
                uiHandler.removeCallbacksAndMessages(null);
                stHandler.removeCallbacksAndMessages(null);
                isExit = false;
                loadQrCode();
                updateUiForMode();
            }
            break;
        case R.id.ll_coupon_record:
            trackEvent("17-11", new String[] { "type" }, new String[] { isExit ? "1：付券记录" : "2：收券记录" });
            // The record screen is filtered by the mode at tap time: couponType "1" when isExit is
            // true, "2" otherwise.
            intent = new Intent(this, AccountDetailActivity_.class);
            intent.putExtra("title", "购物券明细");
            intent.putExtra("detailType", "2");
            intent.putExtra("couponType", isExit ? "1" : "2");
            startActivity(intent);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate because window features must be
        // set before any content view is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The mode arrives as a string extra. parseBoolean yields true only for "true" in any
        // letter case, so a missing key gives pay mode and any other text gives collect mode.
        isExit = Boolean.parseBoolean(getIntent().getExtras().getString("isExit", "true"));
    }

    @Override
    protected void onDestroy() {
        // Both timers are dropped so that no pending reload or poll runs after the activity is
        // destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        stHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 重新加载二维码、状态
     * 
     */
    private void loadQrCode() {
        // A failed code request marks the code as failed, which also stops both timers, then shows
        // the returned code text as a toast and closes the dialog.
        final ErrorCallback errorCallback = new ErrorCallback() {
            @Override
            public void onError(String code, int msgCode) {
                showStatus(-1);
                showToast(code);
                dismissLoadingDialog();
            }
        };
        // 如果页面停留30秒以上，则自动更新二维码
        if (isExit) {
            stHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uiHandler.removeCallbacksAndMessages(null);
                    loadQrCode();
                }
            }, 30 * 1000);
        }
        // The loading dialog is shown only when GPS is off; both callbacks dismiss it.
        if (!GpsUtils.isGpsEnabled(this)) {
            showLoadingDialog();
        }
        // "qrcodePay" or "qrcodeCollect" selects the server action. The result map is read for
        // "qrcode", "getStatusUrl" and "getStatusTime", the last being whole seconds given as
        // text.
        VipPointsApi.requestAction(isExit ? "qrcodePay" : "qrcodeCollect", this, new SuccessCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String eventSource, Object obj) {
                HashMap<String, Object> objMap = (HashMap<String, Object>) obj;
                // An empty code and a bitmap that could not be built both end in status -1 without
                // any polling.
                if (!StringUtils.isEmpty((String) objMap.get("qrcode"))) {
                    Bitmap bitmap = BarcodeBitmaps.createQrCodeBitmap((String) objMap.get("qrcode"), 240, 240);
                    // Only a drawn bitmap starts polling. The first status query goes out at once
                    // and later ones wait getStatusTime seconds, so "5" gives a 5000 ms gap.
                    if (bitmap != null) {
                        couponCodeImage.setImageBitmap(bitmap);
                        trackEvent(isExit ? "17-8" : "17-9", new String[0], new String[0]);
                        // 轮巡二维码状态
                        startStatusPolling((String) objMap.get("getStatusUrl"), Integer.parseInt((String) objMap.get("getStatusTime")));
                    } else {
                        showStatus(-1);
                    }
                } else {
                    showStatus(-1);
                }
                dismissLoadingDialog();
            }
        }, errorCallback);
    }

    /**
     * 轮巡二维码状态
     * 
     * @param statusUrl
     *            状态URL
     * @param statusTime
     *            间隔时间
     */
    private void startStatusPolling(String statusUrl, int statusTime) {
        // One StatusCallback carries the URL and interval for every retry of this code, because
        // StatusRetryTask reads them back from it.
        SuccessCallback successCallback = new StatusCallback(this, statusUrl, statusTime);
        // A failed status query shows status 3, which ends polling because showStatus clears both
        // timers.
        ErrorCallback errorCallback = new ErrorCallback() {
            @Override
            public void onError(String code, int msgCode) {
                showStatus(3);
            }
        };
        VipPointsApi.requestUrl(statusUrl, this, successCallback, errorCallback);
    }

    /**
     * 根据状态标识改变对应显示
     * 
     * @param status
     *            状态标识
     */
    private void showStatus(int status) {
        // 解除处理轮巡二维码状态
        uiHandler.removeCallbacksAndMessages(null);
        stHandler.removeCallbacksAndMessages(null);
        // Status codes: -1 means the code could not be made, 1 waiting, 2 scanned and 3 status
        // lookup failed. Any other value leaves the icon and label unchanged, and the event below
        // still records that value with the old label. Because the timers are cleared first, every
        // call here ends both polling and the pay-code refresh.
        switch (status) {
        case -1:
            scanCodeTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_scan_code_failure));
            scanCodeTypeText.setText("二维码生成失败");
            scanCodeTypeText.setTextColor(0xFFF43838);
            break;
        case 1:
            scanCodeTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_scan_code_await));
            scanCodeTypeText.setText("等待扫码");
            scanCodeTypeText.setTextColor(0xFF666666);
            break;
        case 2:
            scanCodeTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_scan_code_succeed));
            scanCodeTypeText.setText("扫码成功");
            scanCodeTypeText.setTextColor(0xFF50CF51);
            break;
        case 3:
            scanCodeTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_scan_code_failure));
            scanCodeTypeText.setText("状态获取失败");
            scanCodeTypeText.setTextColor(0xFFF43838);
            break;
        }
        trackEvent("17-10", new String[] { "qrcodeStatus" }, new String[] { status + "：" + scanCodeTypeText.getText() });
    }

    /**
     * 更新UI
     * 
     */
    private void updateUiForMode() {
        // Each mode sets its own title, header background, tab colors, hint and record label. Both
        // modes reset the status line to waiting, so a result from the previous code does not
        // linger after a switch.
        if (isExit) {
            couponCodeText.setText("二维码付券");
            couponCodeBackLayout.setBackground(getResources().getDrawable(R.drawable.back_coupon_code_exit));
            couponCodeExitIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_qr_code_exit_on));
            couponCodeExitText.setTextColor(0xFF4CDD74);
            couponCodeEnterIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_qr_code_enter_off));
            couponCodeEnterText.setTextColor(0xFF666666);
            couponCodeHintText.setText("向中心店/加盟店收银机付券");
            scanCodeTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_scan_code_await));
            scanCodeTypeText.setText("等待扫码");
            scanCodeTypeText.setTextColor(0xFF666666);
            couponRecordIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_coupon_exit_record));
            couponRecordText.setText("付券记录");
        } else {
            couponCodeText.setText("二维码收券");
            couponCodeBackLayout.setBackground(getResources().getDrawable(R.drawable.back_coupon_code_enter));
            couponCodeExitIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_qr_code_exit_off));
            couponCodeExitText.setTextColor(0xFF666666);
            couponCodeEnterIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_qr_code_enter_on));
            couponCodeEnterText.setTextColor(0xFFFDA230);
            couponCodeHintText.setText("扫描二维码向我付券");
            scanCodeTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_scan_code_await));
            scanCodeTypeText.setText("等待扫码");
            scanCodeTypeText.setTextColor(0xFF666666);
            couponRecordIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_coupon_enter_record));
            couponRecordText.setText("收券记录");
        }
    }

    /**
     * 显示状态
     * 
     */
    protected static class StatusCallback implements SuccessCallback {
        /**
         * The class is static and reaches the activity's handlers and showStatus only through this
         * field.
         */
        private final CouponCodeQRActivity activity;
        private final String statusUrl;// 状态URL
        private final int statusTime;// 间隔时间

        StatusCallback(CouponCodeQRActivity activity, String statusUrl, int statusTime) {
            this.activity = activity;
            this.statusUrl = statusUrl;
            this.statusTime = statusTime;
        }

        @Override
        public void onSuccess(String eventSource, Object obj) {
            // The poll result must be an Integer; it is unboxed for the comparisons below.
            Integer status = (Integer) obj;
            // Status 2 and 3 are final and stop polling via showStatus. Any other value, such as
            // 1, queries again after statusTime seconds; if the activity is finishing, nothing is
            // posted, which quietly ends the chain.
            if (status == 2 || status == 3) { // 2：扫码成功，3：获取失败
                activity.showStatus(status);
            } else if (!activity.isFinishing()) {
                // 如果仍然是等待扫码，则延迟后再次查询状态
                activity.uiHandler.postDelayed(new StatusRetryTask(this), statusTime * 1000);
            }
        }
    }

    /**
     * 轮巡定时对象
     * 
     */
    protected static class StatusRetryTask implements Runnable {
        private final StatusCallback statusCallback;

        StatusRetryTask(StatusCallback statusCallback) {
            this.statusCallback = statusCallback;
        }

        @Override
        public void run() {
            // Each run sends one new status request, and its StatusCallback then decides whether
            // another retry is posted.
            statusCallback.activity.startStatusPolling(statusCallback.statusUrl, statusCallback.statusTime);
        }
    }

}
