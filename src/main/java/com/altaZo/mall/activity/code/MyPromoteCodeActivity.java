/*
 * Shows the signed-in user's promotion QR code and lets them share it or save it as an image.
 * initViews puts the user's avatar on screen. initData asks the server for the code data, draws a
 * 300 by 300 QR bitmap from the share link and fills the text views. When the response reports a
 * store binding, it also opens a confirm dialog that leads to a web page. A tap on a share or save
 * button renders the linearShare panel into a fresh bitmap and passes it either to the Umeng share
 * flow or to the gallery, and the screen is kept on while the activity is in front.
 */
package com.altaZo.mall.activity.code;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.code.MypromoteCodeEntity;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.widget.dialog.DialogCommon;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import app.api.UserApi2;
import app.storage.BarcodeBitmaps;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.StatusBarUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 我的推广码
 */
public class MyPromoteCodeActivity extends SPBaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.relative_tabbar)
    public RelativeLayout relativeTabbar;
    @BindView(R.id.tv_invite_code)
    public TextView tvInviteCode;
    @BindView(R.id.head_mimgv)
    public SimpleDraweeView headMimgv;
    @BindView(R.id.img_code_promote)
    public ImageView imgCodePromote;
    @BindView(R.id.tv_share_wechat)
    public TextView tvShareWechat;
    @BindView(R.id.tv_share_circle)
    public TextView tvShareCircle;
    @BindView(R.id.tv_share_save)
    public TextView tvShareSave;
    @BindView(R.id.linear_share)
    public LinearLayout linearShare;
    @BindView(R.id.relative_code)
    public RelativeLayout relativeCode;
    @BindView(R.id.img_close_my)
    public ImageView imgCloseMy;
    @BindView(R.id.tv_man_jian)
    public TextView tvManJian;
    @BindView(R.id.tv_good)
    public TextView tvGood;
    @BindView(R.id.tv_promote_tips)
    public TextView tvPromoteTips;
    /**
     * Filled from the QR response. Until that arrives it stays empty, so a save made before then
     * is written as "XHSC_.jpg".
     */
    private String userId = "";
    private String shareTitle;
    /**
     * Kept as a field so onDestroy can dismiss the store-binding dialog if it is still open.
     */
    private DialogCommon dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mypromotecode);

        // Binding must follow setContentView, because the views are looked up in the window's
        // decor view and none exist there before the layout is set.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#7D68C9"));
        super.initTitleBar();
    }

    @OnClick(R.id.img_close_my)
    public void setImgClose() {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from staying attached to an activity that is
        // being destroyed.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keep-screen-on flag is added in onResume and cleared here, so the screen can time
        // out again once the activity leaves the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setScreenBrightness(200);
    }

    @Override
    public void initViews() {
        // With no signed-in user the method returns before touching the avatar view, which keeps
        // its layout default.
        SPUser loginUser = LyApplicationLike.getInstance().getLoginUser();
        if (null == loginUser) {
            return;
        }

        String headPic = loginUser.getHeadPic();
        if (null != headPic) {
            // The head picture path becomes a full URL that is also stored in the shared
            // SPMobileConstants.userHeadPic, so other code reading that field sees the same value.
            String icon = AppUtils.toFullUrl(headPic);
            SPMobileConstants.userHeadPic = icon;

            // 头像
            Uri uri = AppUtils.getFileUri(this, icon);
            headMimgv.setImageURI(uri);
        }
    }

    @Override
    public void initData() {
        // The loading dialog is dismissed at the start of both callbacks, so it closes even when
        // the success handler returns early on a null response or a missing result.
        showLoadingDialog();
        UserApi2.loadQrCode(new SuccessCallback() {
            @Override
            public void onSuccess(String tag, Object rs) {
                dismissLoadingDialog();
                if (rs == null) {
                    return;
                }
                MypromoteCodeEntity data = JsonUtils.fromJson(rs.toString(), MypromoteCodeEntity.class);
                if (null == data.getResult()) {
                    return;
                }

                // The QR image encodes the share link at 300 by 300 pixels, so scanning the saved
                // or shared picture yields that link.
                Bitmap bitmap = BarcodeBitmaps.createQrCodeBitmap(data.getResult().getQrcode_data().getShare_link(), 300, 300);
                imgCodePromote.setImageBitmap(bitmap);

                tvPromoteTips.setText(data.getResult().getQrcode_data().getTitle());
                tvInviteCode.setText(data.getResult().getQrcode_data().getMsg());

                // TextUtils.isEmpty treats null and "" alike, so a missing subhead hides the line
                // with GONE and leaves no blank space.
                if (TextUtils.isEmpty(data.getResult().getQrcode_data().getSubhead())) {
                    tvManJian.setVisibility(View.GONE);
                } else {
                    tvManJian.setVisibility(View.VISIBLE);
                    tvManJian.setText(data.getResult().getQrcode_data().getSubhead());
                }

                // The two subheads are shown as one run of text with no separator. For example,
                // "A" and "B" give "AB".
                tvGood.setText(data.getResult().getQrcode_data().getSubhead1() + data.getResult().getQrcode_data().getSubhead2());

                userId = data.getResult().getQrcode_data().getUser_id();

                shareTitle = data.getResult().getQrcode_data().getTitle();

                // The dialog opens only when the binding status is 1 and a binding_stores object
                // is present. Any other status, or a missing object, ends the handler after the
                // texts are set.
                if (data.getResult().getBinding_status() == 1) {
                    if (null == data.getResult().getBinding_stores()) {
                        return;
                    }
                    MypromoteCodeEntity.ResultBean.BindingStoresBean binding_stores = data.getResult().getBinding_stores();
                    dialog = new DialogCommon(MyPromoteCodeActivity.this);
                    dialog.setExitButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).setContinueButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Confirm closes the dialog first, then opens SPCommonWebActivity with
                            // the store's URL and an empty title.
                            Intent intent = new Intent(MyPromoteCodeActivity.this, SPCommonWebActivity.class);
                            intent.putExtra("web_title", "");
                            intent.putExtra("web_url", binding_stores.getUrl());
                            startActivity(intent);
                        }
                    }).setTitleText(binding_stores.getTitle()).setTipsText(binding_stores.getMsg()).show();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String tag, int rc) {
                // On failure only the loading dialog is closed. The views keep their layout
                // defaults and userId stays empty.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void initListeners() {
    }

    /**
     * Draws linearShare as currently laid out into an ARGB_8888 bitmap of its measured size, so
     * the panel must already have been measured. Each call makes a new bitmap.
     */
    private Bitmap captureShareBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(linearShare.getMeasuredWidth(), linearShare.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        linearShare.draw(canvas);
        return bitmap;
    }

    /**
     * Wraps the bitmap in a UMImage and starts a share to the given platform, with shareListener
     * receiving the outcome.
     */
    public void shareBitmap(SHARE_MEDIA format, Bitmap bitmap) {
        ShareAction shareAction = new ShareAction(this);
        UMImage umImage = new UMImage(MyPromoteCodeActivity.this, bitmap);
        shareAction.setPlatform(format)
                .withMedia(umImage)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Only errors reach the user, as a toast with the throwable's message. Start, result and
     * cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @OnClick({R.id.tv_share_wechat, R.id.tv_share_circle, R.id.tv_share_save})
    public void setClick(View view) {
        // Each branch captures the panel at click time, so the image matches whatever the views
        // show at that moment.
        switch (view.getId()) {
            case R.id.tv_share_wechat:
                shareBitmap(SHARE_MEDIA.WEIXIN, captureShareBitmap());
                break;
            case R.id.tv_share_circle:
                shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, captureShareBitmap());
                break;
            case R.id.tv_share_save:
                // The file name is built from userId, for example "XHSC_42.jpg" for user id "42".
                // The returned flag picks the success or failure toast.
                boolean result = AppUtils.saveImageToGallery(this, captureShareBitmap(), "XHSC_" + userId + ".jpg");
                if (result) {
                    showToast("保存成功");
                } else {
                    showToast("保存失败");
                }
                break;
        }
    }
}
