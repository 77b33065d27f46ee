/*
 * Shows a bottom-sheet dialog that shares a product from the product detail screen. It is built
 * through ShareParams or newInstance with the activity, product id, product map and access token,
 * and onCreateView fills a preview card from the map only when its "off" entry is 1. In mode 1 the
 * WeChat button builds a mini-program card on a worker thread and shares it through Umeng's
 * ShareAction. The create-code button posts a JSON request with OkHttp; a decodable image answer
 * goes into the preview, switches mode to 2 and reveals the save and moments buttons. Moments,
 * save and mode-2 WeChat rasterize the preview with captureImage and pass it to the detail
 * activity or the gallery.
 */
package com.altaZo.mall.widget.tagview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPProductDetailActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.LoadingDialog;

import app.storage.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BottomSharePopupProduct extends DialogFragment implements View.OnClickListener{

    private Button cancelButton = null;
    private TextView wechatText = null;
    private TextView circleText = null;
    private TextView saveText = null;
    private TextView createCodeText = null;
    private TextView nameText = null;
    private TextView priceText = null;
    private TextView marketPriceText = null;
    private TextView recommendText = null;
    private LinearLayout shareBottomLayout = null;
    private LinearLayout shareImageLayout = null;
    private SimpleDraweeView shareImage = null;
    private ImageView codeImage = null;
    /**
     * Only the code request's answer sets this to 2. After that, the WeChat button shares the
     * captured preview instead of building a card.
     */
    private int mode = 1; //1 分享小程序卡片，2 分享二维码图片
    private ShareParams params;
    /**
     * Shared by both asynchronous paths: each creates it when null and shows it, and each answer
     * dismisses it and sets it back to null on the UI thread, so the next press gets a fresh
     * dialog.
     */
    private LoadingDialog progressDialog = null;

    /**
     * Only instances created here carry params. onCreateView and every click handler dereference
     * it; a sheet the system recreates has none, and onCreateView closes it.
     */
    public static BottomSharePopupProduct newInstance(ShareParams params){
        BottomSharePopupProduct bottomPopup = new BottomSharePopupProduct();
        bottomPopup.params = params;
        return bottomPopup;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the dialog exists, so the no-title flag and the bottom theme
        // apply to the dialog that is then created.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom_full);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog exists by now, so its window can be restyled: it is pinned to the bottom,
        // stretched to full width with no horizontal margin, and given a height that wraps the
        // content.
        getDialog().getWindow().setWindowAnimations(R.style.bottom_dialogAnim);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        getDialog().getWindow().setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(params == null){
            dismissAllowingStateLoss();
            return null;
        }
        // Inflated with no parent, so the root's own layout_* attributes are not applied; the
        // sheet's size comes from the window attributes set in onViewCreated.
        View view = inflater.inflate(R.layout.share_popup_item,null);
        shareBottomLayout = (LinearLayout)view.findViewById(R.id.ll_share_bottom);
        wechatText = (TextView)view.findViewById(R.id.tv_share_wechat);
        circleText = (TextView)view.findViewById(R.id.tv_share_circle);
        saveText = (TextView)view.findViewById(R.id.tv_share_save);
        createCodeText = (TextView)view.findViewById(R.id.tv_create_code);
        cancelButton = (Button)view.findViewById(R.id.btn_share_cancel);
        shareImageLayout = (LinearLayout)view.findViewById(R.id.ll_share_image);
        shareImage = (SimpleDraweeView)view.findViewById(R.id.sdv_share_image);
        nameText = (TextView)view.findViewById(R.id.tv_share_name);
        priceText = (TextView)view.findViewById(R.id.tv_share_price);
        marketPriceText = (TextView)view.findViewById(R.id.tv_market_price);
        recommendText = (TextView)view.findViewById(R.id.tv_recommand);
        codeImage = (ImageView)view.findViewById(R.id.iv_share_code);

        // The preview is filled from the product map only for this case; with any other value the
        // views keep what the layout defines.
        if(AppUtils.getIntFromStringMap(params.productData,"off") == 1){
            shareImage.setImageURI(Uri.parse(AppUtils.getStringValue(params.productData,"img")));
            nameText.setText(AppUtils.getStringValue(params.productData,"headLine"));
            priceText.setText(AppUtils.setFirstCharSize("¥" + AppUtils.getStringValue(params.productData,"discountsPrice"),getResources().getDimension(R.dimen.textSizeNormal)));
            if(StringUtils.isBlank(AppUtils.getStringValue(params.productData,"marketPrice"))){
                marketPriceText.setVisibility(View.GONE);
            }else{
                marketPriceText.setText("零售价"+"¥" + AppUtils.getStringValue(params.productData,"marketPrice"));
                // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
                // strike-through.
                marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            if(StringUtils.isBlank(AppUtils.getStringValue(params.productData,"recommend"))){
                recommendText.setVisibility(View.GONE);
            }else{
                recommendText.setText(AppUtils.getStringValue(params.productData,"recommend"));
                recommendText.setVisibility(View.VISIBLE);
            }
            // INVISIBLE keeps the preview's space in the sheet while hiding it; it becomes visible
            // once a code image arrives.
            shareImageLayout.setVisibility(View.INVISIBLE);
        }

        // Registering a listener makes the two layouts clickable, so touches on them are consumed
        // there and never reach the root's dismiss-on-touch listener; onClick has no case for
        // their ids, so such presses do nothing.
        shareBottomLayout.setOnClickListener(this);
        wechatText.setOnClickListener(this);
        circleText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        createCodeText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        shareImageLayout.setOnClickListener(this);
        // Any press that no clickable child takes lands on the root and closes the sheet.
        setDismissOnTouch(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * An exception from showing, for example one thrown when committing after the host has saved
     * its state, is printed and swallowed, so the call returns without the sheet appearing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try{
            super.show(manager, tag);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_cancel : {
                dismiss();
            }
            break;
            case R.id.tv_share_wechat : {
                if(mode == 1){
                    if(progressDialog == null){
                        progressDialog = new LoadingDialog(params.activity);
                    }
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    // Loading the thumbnail blocks on Glide, so the whole card is built off the
                    // main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String url = SPMobileConstants.BASE_URL + "Mobile&c=Goods&a=goodsInfo&id=" + params.productId + "&first_leader=" + (LyApplicationLike.getInstance().isLogined() ? LyApplicationLike.getInstance().getLoginUser().getUserID() : "");
                            UMMin min = new UMMin(url);
                            Bitmap bitmap = loadShareBitmap(params.activity, (String)params.productData.get("img"));
                            min.setThumb(new UMImage(params.activity, bitmap));
                            min.setTitle((String)params.productData.get("headLine"));
                            // A guest (no or empty user id) is sent as "0", so the path always
                            // carries a share_user_id value.
                            String shareUserId = !LyApplicationLike.getInstance().isLogined() ? "0" : LyApplicationLike.getInstance().getLoginUser().getUserID();
                            min.setPath("pages/product/detail/index?id=" + params.productId + "&share_user_id=" + shareUserId);
                            min.setUserName("YOUR_MINI_PROGRAM_ID");
                            // The loading dialog is a view, so it is closed on the UI thread; this
                            // is queued before the share itself starts.
                            params.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(progressDialog != null){
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });
                            // All four callbacks are empty, so the outcome of the share has no
                            // effect on this sheet.
                            new ShareAction(params.activity).withMedia(min)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(new UMShareListener() {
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
                                    }).share();
                        }
                    }).start();
                }else{
                    // In mode 2 the WeChat button shares the rendered preview, code image
                    // included, through the detail activity.
                    params.detailActivity.shareBitmap(SHARE_MEDIA.WEIXIN, captureImage());
                }
                // The sheet closes right away in both modes; in mode 1 the worker thread keeps
                // running and still uses params to share.
                dismiss();
            }
            break;
            case R.id.tv_share_circle : {
                // Moments always shares the captured preview, whatever the mode.
                params.detailActivity.shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, captureImage());
                dismiss();
            }
            break;
            case R.id.tv_share_save : {
                // The file is named after the product, for example "LYHG_42.jpg" for product id
                // 42, and the toast reflects the boolean that saveImageToGallery returns.
                if(AppUtils.saveImageToGallery(getContext(),captureImage(),"LYHG_" + params.productId + ".jpg")){
                    params.detailActivity.showToast("保存成功");
                }else{
                    params.detailActivity.showToast("保存失败");
                }
                dismiss();
            }
            break;
            // Requests a code image for the product page. The scene packs both ids as
            // "productId,userId", for example "42,0" for a guest.
            case R.id.tv_create_code : {
                if(progressDialog == null){
                    progressDialog = new LoadingDialog(params.activity);
                }
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                OkHttpClient client = new OkHttpClient();
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                JSONObject json = new JSONObject();
                json.put("page","pages/product/detail/index");
                String shareUserId = !LyApplicationLike.getInstance().isLogined() ? "0" : LyApplicationLike.getInstance().getLoginUser().getUserID();
                json.put("scene",params.productId +"," + shareUserId);
                json.put("is_hyaline",true);
                json.put("width",600);
                RequestBody body = RequestBody.create(mediaType, JsonUtils.toJson(json));
                // The access token is appended directly to wxaCodeUrl; with a ShareParams set
                // through setProductInfo it is never assigned here.
                Request request = new Request.Builder()
                        .url(SPMobileConstants.wxaCodeUrl + params.accessToken)
                        .post(body)
                        .build();
                // enqueue runs the callbacks on OkHttp's worker thread, which is why each one
                // moves to the UI thread before touching the dialog or views.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        params.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(progressDialog != null){
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                params.detailActivity.showToast("生成二维码失败");
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response == null){
                            return;
                        }
                        // The body is decoded whatever the status code; only a body that decodes
                        // into an image counts as success further down.
                        final Drawable drawable = Drawable.createFromStream(response.body().byteStream(),"wxcode");
                        params.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(progressDialog != null){
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // A body that is no image (an error reply) ends like a failed request.
                                if(drawable == null){
                                    params.detailActivity.showToast("生成二维码失败");
                                    return;
                                }
                                // Once the code arrives, the preview becomes visible, WeChat shares
                                // it, and the create button gives way to the save and moments options.
                                mode = 2;
                                shareImageLayout.setVisibility(View.VISIBLE);
                                codeImage.setImageDrawable(drawable);
                                createCodeText.setVisibility(View.GONE);
                                saveText.setVisibility(View.VISIBLE);
                                circleText.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
            break;
            default : break;
        }
    }

    /**
     * Blocks until Glide has the image, scaled by fitCenter to fit within 600 by 600, then draws
     * it at the top-left of a white 600 by 600 canvas. For example, a 1200 by 800 source becomes
     * 600 by 400, leaving white rows 400 to 599 at the bottom. If the load throws either caught
     * exception, the method returns null; context is used only for the white colour.
     */
    private Bitmap loadShareBitmap(Context context,String url){
        Bitmap bitmap = null;
        try {
            Bitmap b = Glide.with(params.activity)
                    .load(url)
                    .asBitmap()
                    .fitCenter()
                    .into(600,600)
                    .get();
            bitmap = Bitmap.createBitmap(600,600, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(context.getResources().getColor(android.R.color.white));
            Paint paint = new Paint();
            canvas.drawBitmap(b, 0, 0, paint);
        } catch (ExecutionException ee) {
            ee.printStackTrace();
        }catch (InterruptedException ie){
            ie.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Closes the sheet on the first down event and returns false, so the touch is not reported as
     * consumed.
     */
    private void setDismissOnTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Measures the preview with no size limits, sizes it through CommonUtils.measureSize, lays it
     * out at the origin at that size and returns a bitmap built from its drawing cache.
     */
    private Bitmap captureImage(){
        View view = shareImageLayout;
        view.setDrawingCacheEnabled(false);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        CommonUtils commonUtils = new CommonUtils();
        int w = commonUtils.measureSize(view, true);
        int h = commonUtils.measureSize(view, false);
        view.layout(0, 0, w, h);
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    /**
     * Builder for the sheet's inputs; each setter returns this so calls chain into build.
     * setShareInfo also stores the access token that the code request needs, while setProductInfo
     * leaves it unset. Both cast the activity to SPProductDetailActivity, so any other activity
     * makes them throw a ClassCastException.
     */
    public static class ShareParams{
        private Activity activity;
        private String productId;
        private HashMap<String,String> productData;
        private String accessToken;
        private SPProductDetailActivity detailActivity;

        public ShareParams setShareInfo(Activity activity,String accessToken,String productId,HashMap<String,String> productData){
            this.activity = activity;
            this.productData = productData;
            this.productId = productId;
            this.accessToken = accessToken;
            this.detailActivity = (SPProductDetailActivity) activity;
            return this;
        }

        public ShareParams setProductInfo(Activity activity,String productId,HashMap<String,String> productData){
            this.activity = activity;
            this.productData = productData;
            this.productId = productId;
            this.detailActivity = (SPProductDetailActivity) activity;
            return this;
        }

        public BottomSharePopupProduct build(){
            return BottomSharePopupProduct.newInstance(this);
        }
    }
}
