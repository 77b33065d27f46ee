/*
 * A plain Dialog that shows one image file from a path and offers to share it to chat or moments,
 * or to save it to the gallery. onCreate sets the shared layout as content, places the window at
 * the bottom at full width, looks up the views and then runs loadImage. loadImage sizes and shows
 * the image view and wires the clicks to onClick. shareTo sends the file itself through a share
 * action, while save decodes the file and stores it under a time-based name.
 */
package app.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;

import app.util.AppUtils;

import app.storage.CommonUtils;

import app.storage.StringUtils;

import com.altaZo.mall.activity.common.DensityUtil;

public class ShareImageDialog extends Dialog implements View.OnClickListener {

    private LinearLayout shareBottomLayout;
    private TextView wechatView;
    private TextView circleView;
    private TextView saveView;
    private Button cancelButton;
    private Activity activity;
    private RelativeLayout imageContainer;
    private ImageView shareImage;
    private String imagePath;

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    public ShareImageDialog(@NonNull Activity context) {
        super(context, R.style.dialog_bottom_full);
        activity = context;
        // Outside taps do not cancel the dialog; instead, the decor-view touch listener dismisses
        // it on ACTION_DOWN.
        setCanceledOnTouchOutside(false);

    }

    public ShareImageDialog(@NonNull Activity context, String imagePath) {
        super(context, R.style.dialog_bottom_full);
        activity = context;
        this.imagePath = imagePath;
        setCanceledOnTouchOutside(false);
    }

    /**
     * Decodes the file at imagePath and returns {outWidth, outHeight}. When decoding fails,
     * BitmapFactory leaves both at -1.
     */
    private int[] readImageSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        BitmapFactory.decodeFile(imagePath, options);

        return new int[]{options.outWidth, options.outHeight};
    }

    private void loadImage() {
        int[] imageSize = readImageSize();
        // Converts 200dp to pixels, e.g. 400 px at density 2. setViewSize receives that width plus
        // the image's width and height.
        int shareImageWidth = DensityUtil.dpToPx(activity, 200.0F);

        new CommonUtils().setViewSize(shareImage, 0.0, shareImageWidth, imageSize[0], imageSize[1]);

        try {
            // Only a non-empty path makes the image container and the save action visible;
            // otherwise they keep their layout defaults.
            if (!StringUtils.isEmpty(imagePath)) {
                shareImage.setImageURI(Uri.fromFile(new File(imagePath)));
                imageContainer.setVisibility(View.VISIBLE);
                saveView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Log.e("GlassesMaterial", "--" + ex.getMessage());
        }


        shareBottomLayout.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        circleView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        imageContainer.setOnClickListener(this);
        // getWindow() is usable here because setContentView has already run in onCreate.
        setDismissOnTouch(getWindow().getDecorView());
    }

    private void initViews() {
        shareBottomLayout = findViewById(R.id.ll_share_bottom);
        wechatView = findViewById(R.id.tv_share_wechat);
        circleView = findViewById(R.id.tv_share_circle);
        saveView = findViewById(R.id.tv_share_save);
        cancelButton = findViewById(R.id.btn_share_cancel);
        imageContainer = findViewById(R.id.rl_share_image_sole);
        shareImage = findViewById(R.id.iv_share_image_sole);
    }

    private void setDismissOnTouch(View decorView) {
        decorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        });
    }

    //    分享
    public void shareTo(SHARE_MEDIA platform) {
        ShareAction action = new ShareAction(activity);
        UMImage umImage = new UMImage(activity, new File(imagePath));
        action
                .setPlatform(platform)//传入平台
                .withMedia(umImage)
                .setCallback(shareListener)//回调监听器
                .share();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_wechat:
                shareTo(SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.tv_share_circle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.btn_share_cancel:
                dismiss();
                break;
            // Decodes a fresh bitmap from the file and names it by the current time in
            // milliseconds, as <millis>.jpg, so repeated saves get distinct names. Any exception
            // is only printed, and the dialog closes either way.
            case R.id.tv_share_save:
                try {
                    FileInputStream imageStream = new FileInputStream(imagePath);
                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                    AppUtils.saveImageToGallery(getContext(), bitmap, System.currentTimeMillis() + ".jpg");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_popup_item);
        // Window setup comes after setContentView, so the bottom gravity and full width apply to
        // the inflated layout.
        getWindow().setWindowAnimations(R.style.bottom_dialogAnim);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0F;
        getWindow().setAttributes(lp);
        initViews();
        loadImage();
        loadImage();
    }
}
