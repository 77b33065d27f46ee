/*
 * Presents a QR code for giving or receiving shopping coupons and switches between the two modes
 * with a pair of tabs. The giveMode flag is the shared state. loadQrcode picks its request action
 * from it, refreshViews picks titles, icons, colors and tips from it, and the records row passes
 * it on to the details screen. A tap on either tab sets the flag, reloads the code and repaints
 * the page. While the page is in front the screen is kept on and the window brightness is raised,
 * and onPause clears the keep-on flag.
 */
package com.altaZo.mall.activity.code;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.catipal.AccountDetailActivity_;

import app.api.VipPointsApi;
import app.storage.BarcodeBitmaps;
import app.util.StatusBarUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.HashMap;

import app.storage.StringUtils;

public class GivecouponActivity extends SPBaseActivity {

    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.relative_tabbar)
    public RelativeLayout relativeTabbar;
    @BindView(R.id.tv_fuquan)
    public TextView tvFuquan;
    @BindView(R.id.tv_shouquan)
    public TextView tvShouquan;
    @BindView(R.id.card_coupon)
    public CardView cardCoupon;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.img_code)
    public ImageView imgCode;
    @BindView(R.id.relative_all)
    public RelativeLayout relativeAll;
    @BindView(R.id.relative_jilu)
    public RelativeLayout relativeJilu;
    @BindView(R.id.tv_jilu)
    public TextView tvJilu;

    // true 付券，false 收券
    private boolean giveMode = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_givecoupon);
        ButterKnife.bind(this);
        // Matches the give-mode color used in refreshViews, since the page opens in give mode
        // before any tab is tapped.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#5CAACC"));
        initTitleBar();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
    }

    // 弹出记录
    @OnClick(R.id.relative_jilu)
    public void setRelativeJilu() {
        // Sends an event tagged with the current mode under the "type" key, so the two record
        // lists are told apart.
        trackEvent("17-11", new String[]{"type"}, new String[]{(giveMode ? "1：付券记录" : "2：收券记录")});

        Intent in = new Intent(GivecouponActivity.this, AccountDetailActivity_.class);
        in.putExtra("title", "购物券明细");
        // detailType is fixed at "2", while couponType follows the mode: "1" in give mode and "2"
        // in receive mode.
        in.putExtra("detailType", "2");
        in.putExtra("couponType", giveMode ? "1" : "2");
        startActivity(in);
    }

    @OnClick(R.id.img_close)
    public void setImgClose() {
        finish();
    }

    @OnClick({R.id.tv_fuquan, R.id.tv_shouquan})
    public void setChangeState(View view) {
        // Both tabs share this handler, so the clicked view's id decides the mode; any other id
        // leaves the mode unchanged but still reloads and repaints.
        if (view.getId() == R.id.tv_fuquan) {
            giveMode = true;
        } else if (view.getId() == R.id.tv_shouquan) {
            giveMode = false;
        }
        refreshViews();
    }

    private void refreshViews() {
        // Reloading first means the request for the new mode is issued before the tab visuals
        // change.
        loadQrcode();
        if (giveMode) {
            tvTitle.setText("付券");

            Drawable drawable = getResources().getDrawable(R.drawable.fuquan_select);
            // Compound drawables are drawn only once their bounds are set, so each icon is sized
            // to its minimum dimensions before it is placed above the tab text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvFuquan.setCompoundDrawables(null, drawable, null, null);
            tvFuquan.setTextColor(Color.BLACK);

            Drawable drawable1 = getResources().getDrawable(R.drawable.shouquan);
            drawable1.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvShouquan.setCompoundDrawables(null, drawable1, null, null);
            tvShouquan.setTextColor(Color.parseColor("#666666"));

            tvTips.setText("向中心店/加盟店收银机付券");

            // Status bar and page background are set together to one color per mode, which keeps
            // them in step on every switch.
            StatusBarUtils.setStatusBarColor(this, Color.parseColor("#5CAACC"));
            relativeAll.setBackgroundColor(Color.parseColor("#5CAACC"));
            tvJilu.setText("付券记录");
        } else {
            tvTitle.setText("收券");

            Drawable drawable = getResources().getDrawable(R.drawable.fuquan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvFuquan.setCompoundDrawables(null, drawable, null, null);
            tvFuquan.setTextColor(Color.parseColor("#666666"));

            Drawable drawable1 = getResources().getDrawable(R.drawable.shouquan_select);
            drawable1.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvShouquan.setCompoundDrawables(null, drawable1, null, null);
            tvShouquan.setTextColor(Color.BLACK);

            tvTips.setText("扫描二维码向我付券");

            StatusBarUtils.setStatusBarColor(this, Color.parseColor("#E1C578"));
            relativeAll.setBackgroundColor(Color.parseColor("#E1C578"));
            tvJilu.setText("收券记录");
        }
    }

    @Override
    public void initData() {
        // Loads the code for the starting mode; refreshViews is not called here, so the tab
        // visuals stay as the layout defines them until a tab is tapped.
        loadQrcode();
    }

    private void loadQrcode() {
        // The action name is "qrcodePay" in give mode and "qrcodeCollect" in receive mode.
        VipPointsApi.requestAction(giveMode ? "qrcodePay" : "qrcodeCollect", GivecouponActivity.this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                // The payload is treated as a map with the code text under "qrcode"; an empty
                // value leaves the previous image on screen.
                HashMap hashMap = (HashMap) data;

                if (!StringUtils.isEmpty((String) hashMap.get("qrcode"))) {
                    // Renders a 300 by 300 bitmap from the code text; a null result also leaves
                    // the old image in place.
                    Bitmap bitmap = BarcodeBitmaps.createQrCodeBitmap((String) hashMap.get("qrcode"), 300, 300);
                    if (bitmap != null) {
                        imgCode.setImageBitmap(bitmap);
                    }
                }
                dismissLoadingDialog();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message, int code) {
                showToast(message);
                // Both outcomes close the loading dialog, and a failure also shows the returned
                // message as a toast.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keep-on flag is added on every resume and cleared on every pause, so it applies only
        // while the page is in front; brightness is set to 200 here.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setScreenBrightness(200);
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
