/*
 * A bottom sheet for sharing one product. A Builder gathers the host activity, product id,
 * optional access token and a string map of product fields, and build() hands that Builder to a
 * fresh dialog, which keeps it as its only arguments. onCreateView fills a product card from the
 * map, keeps the card hidden and routes the buttons to onClick. Before a code exists, the chat
 * action sends a mini-program card built on a worker thread. After the create-code action fetches
 * a code image over HTTP, the card is shown, and the chat, moments and save actions all use a
 * bitmap captured from it.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPProductDetailActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.LoadingDialog;

import app.storage.CommonUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.storage.StringUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Product share sheet. args is assigned only through Builder.build()/newInstance, and every
 * handler below reads it; a sheet the system recreates has none, and onCreateView closes it.
 */
public class ProductShareDialog extends DialogFragment implements View.OnClickListener {

    private LinearLayout bottomLayout;
    private TextView wechatView;
    private TextView circleView;
    private TextView saveView;
    private TextView createCodeView;
    private Button cancelButton;
    /**
     * The share card. captureView renders this layout into the bitmap that the chat action (in
     * mode 2), the moments action and the save action send or store.
     */
    private LinearLayout imageLayout;
    private SimpleDraweeView productImage;
    private TextView nameText;
    private TextView priceText;
    private TextView marketPriceText;
    private TextView recommendText;
    /**
     * Receives the drawable decoded from the create-code HTTP reply.
     */
    private ImageView codeImage;

    /**
     * Created lazily by the chat and create-code actions and set back to null after each
     * dismissal, so each run builds a new one. The callbacks only touch it on the UI thread.
     */
    private LoadingDialog loadingDialog;

    /**
     * 1 until the code arrives, then 2 (set when tv_create_code's request is answered). In mode 1
     * the chat action shares a mini-program card; in mode 2 it shares a capture of imageLayout.
     */
    private int mode = 1;

    /**
     * Collects the share arguments. Both setup methods cast the activity to
     * SPProductDetailActivity, so passing any other activity throws ClassCastException inside
     * setup.
     */
    public static class Builder {
        private String accessToken;
        private String productId;
        private SPProductDetailActivity detailActivity;
        private Activity activity;
        private HashMap<String, String> productInfo;

        /**
         * Same as setup but leaves accessToken unset. Only the create-code request reads the
         * token.
         */
        public Builder setupWithoutToken(Activity ac, String productId, HashMap<String, String> productInfo) {
            activity = ac;
            this.productInfo = productInfo;
            this.productId = productId;
            detailActivity = (SPProductDetailActivity) ac;
            return this;
        }

        public Builder setup(Activity ac, String accessToken, String productId, HashMap<String, String> productInfo) {
            activity = ac;
            this.productInfo = productInfo;
            this.productId = productId;
            this.accessToken = accessToken;
            detailActivity = (SPProductDetailActivity) ac;
            return this;
        }

        /**
         * The dialog keeps a reference to this Builder, not a copy, so later setup calls on it are
         * seen by dialogs already built.
         */
        public ProductShareDialog build() {
            return ProductShareDialog.newInstance(this);
        }
    }

    private Builder args;

    /**
     * Blocks until Glide loads the image fitted within 600x600, then paints it at the top-left of
     * a white 600x600 ARGB_8888 bitmap. For example, a 3:2 image fits as 600x400 and leaves 200
     * white rows at the bottom. Because get() waits, it must run off the main thread. It returns
     * null when the load throws ExecutionException or InterruptedException. ctx supplies only the
     * white color; Glide is bound to args.activity.
     */
    private Bitmap loadThumbnail(Context ctx, String thumbnailUrl) {
        Bitmap source = null;
        Bitmap result = null;
        try {
            source = (Bitmap) Glide.with(args.activity)
                    .load(thumbnailUrl)
                    .asBitmap()
                    .fitCenter()
                    .into(600, 600)
                    .get();
            result = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(ctx.getResources().getColor(android.R.color.white));
            Paint paint = new Paint();
            canvas.drawBitmap(source, 0, 0, paint);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Measures imageLayout with unconstrained specs and lays it out at the width (true) and height
     * (false) that CommonUtils.measureSize reports. It then copies the view's drawing cache into a
     * new Bitmap.
     */
    private Bitmap captureView() {
        LinearLayout v = imageLayout;
        v.setDrawingCacheEnabled(false);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);
        CommonUtils commonUtils = new CommonUtils();
        v.layout(0, 0, commonUtils.measureSize(v, true), commonUtils.measureSize(v, false));
        v.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        return bitmap;
    }

    public static ProductShareDialog newInstance(Builder builder) {
        ProductShareDialog shareDialog = new ProductShareDialog();
        shareDialog.args = builder;
        return shareDialog;
    }

    /**
     * Attached to the inflated root in onCreateView. It returns false, so it never consumes the
     * event; it only requests dismiss().
     */
    private void setDismissOnTouch(View decorView) {
        decorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Runs dismiss() on every ACTION_DOWN that reaches the root unconsumed. Clickable
                    // children consume their own touches.
                    dismiss();
                }
                return false;
            }
        });
    }

    // showing may fail after the state was saved; the error is only logged
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            super.show(fragmentManager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }



    @Override
    public void onClick(View view) {
        // Every branch reads args; the views only exist when onCreateView found args non-null.
        switch (view.getId()) {
            case R.id.tv_share_wechat:
                // In mode 1 the card has no code yet, so a mini-program card is shared instead of
                // a capture.
                if (mode == 1) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(args.activity);
                    }
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                    // Runs on a worker thread because loadThumbnail blocks on Glide. The loading
                    // dialog is closed via runOnUiThread once the card is built, and share() is
                    // then called from this worker thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the path below, this link uses the raw user id (empty for a
                            // guest) with no "0" fallback.
                            UMMin umMin = new UMMin(SPMobileConstants.BASE_URL + "Mobile&c=Goods&a=goodsInfo&id=" + args.productId + "&first_leader=" + (LyApplicationLike.getInstance().isLogined() ? LyApplicationLike.getInstance().getLoginUser().getUserID() : ""));
                            // Null when the thumbnail load fails; it is still wrapped in a UMImage
                            // as the card's thumb.
                            Bitmap imageBitmap = loadThumbnail(args.activity, args.productInfo.get("img"));
                            umMin.setThumb(new UMImage(args.activity, imageBitmap));
                            umMin.setTitle(args.productInfo.get("headLine"));
                            String userId= LyApplicationLike.getInstance().isLogined() ? LyApplicationLike.getInstance().getLoginUser().getUserID() : "";
                            // An empty user id (a guest) becomes "0", so the path always carries a
                            // value, e.g. "...?id=123&share_user_id=0".
                            if(TextUtils.isEmpty(userId)){
                                userId="0";
                            }
                            umMin.setPath("pages/product/detail/index?id=" + args.productId + "&share_user_id=" +userId );
                            umMin.setUserName("YOUR_MINI_PROGRAM_ID");
                            args.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                        loadingDialog = null;
                                    }
                                }
                            });
                            new ShareAction(args.activity)
                                    .withMedia(umMin)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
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
                                    })//回调监听器
                                    .share();
                        }
                    }).start();
                } else {
                    args.detailActivity.shareBitmap(SHARE_MEDIA.WEIXIN, captureView());
                }
                // Runs right after the worker thread starts, so the sheet closes while the card is
                // still being built. The thread uses args and the activity, not the sheet's views.
                dismiss();
                break;
            case R.id.tv_share_circle:
                // Always shares a capture of the card. circleView is made visible when the code
                // arrives.
                args.detailActivity.shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, captureView());
                dismiss();
                break;
            case R.id.btn_share_cancel:
                dismiss();
                break;
            // Asks the code service for an image of the mini-program detail page. The POST goes to
            // wxaCodeUrl with the access token appended.
            case R.id.tv_create_code:
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(args.activity);
                }
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                // enqueue runs the call on OkHttp's threads, so both callbacks post their view
                // work to the UI thread.
                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // a map, so the body's top level names page and scene as the code service reads them
                HashMap<String, Object> params = new HashMap<>();
                params.put("page", "pages/product/detail/index");
                String userId=LyApplicationLike.getInstance().isLogined() ? LyApplicationLike.getInstance().getLoginUser().getUserID() : "";
                if(TextUtils.isEmpty(userId)){
                    userId="0";
                }
                // Scene is "productId,userId", e.g. "123,0" for a guest.
                params.put("scene", args.productId+","+userId);
                params.put("is_hyaline", true);
                params.put("width", 600);
                // JsonUtils serialises the map, mixing strings, a boolean and an int, into the
                // JSON body.
                RequestBody body = RequestBody.create(JSON, JsonUtils.toJson(params));
                Request request = new Request.Builder()
                        .url(SPMobileConstants.wxaCodeUrl + args.accessToken)
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        args.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                args.detailActivity.showToast("生成二维码失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response == null) {
                            return;
                        }
                        // createFromStream reads and decodes the whole body here on the OkHttp
                        // thread; only the view updates go to the UI thread.
                        InputStream is = response.body().byteStream();
                        // Null when the body is not a decodable image (an error reply): that
                        // ends like a failed request.
                        final Drawable drawable = Drawable.createFromStream(is, "wxcode");
                        args.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                if (drawable == null) {
                                    args.detailActivity.showToast("生成二维码失败");
                                    return;
                                }
                                // Reveals the card with the code, replaces the create action with
                                // save, and shows moments; chat shares now capture the card.
                                mode = 2;
                                imageLayout.setVisibility(View.VISIBLE);
                                codeImage.setImageDrawable(drawable);
                                createCodeView.setVisibility(View.GONE);
                                saveView.setVisibility(View.VISIBLE);
                                circleView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
                break;
            case R.id.tv_share_save:
                // Names the file from the product id, e.g. LYHG_123.jpg for id 123. The toast
                // reflects the boolean that saveImageToGallery returns.
                if (AppUtils.saveImageToGallery(this.getContext(), captureView(), "LYHG_" + args.productId + ".jpg")) {
                    args.detailActivity.showToast("保存成功");
                } else {
                    args.detailActivity.showToast("保存失败");
                }
                dismiss();
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no-title style with the bottom dialog theme
        setStyle(1, R.style.dialog_bottom_full);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // args is null when the system recreates the fragment without newInstance.
        // dismissAllowingStateLoss works even after state is saved, where dismiss() would throw,
        // and returning null gives the sheet no view.
        if (args == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // Inflated without a parent, so the root's XML layout params are dropped. The sheet's size
        // comes from the window params set in onViewCreated.
        View view = inflater.inflate(R.layout.share_popup_item, null);
        bottomLayout = view.findViewById(R.id.ll_share_bottom);
        wechatView = view.findViewById(R.id.tv_share_wechat);
        circleView = view.findViewById(R.id.tv_share_circle);
        saveView = view.findViewById(R.id.tv_share_save);
        createCodeView = view.findViewById(R.id.tv_create_code);
        cancelButton = view.findViewById(R.id.btn_share_cancel);

        imageLayout = view.findViewById(R.id.ll_share_image);
        productImage = view.findViewById(R.id.sdv_share_image);
        nameText = view.findViewById(R.id.tv_share_name);
        priceText = view.findViewById(R.id.tv_share_price);
        marketPriceText = view.findViewById(R.id.tv_market_price);
        recommendText = view.findViewById(R.id.tv_recommand);
        codeImage = view.findViewById(R.id.iv_share_code);

        // The card is filled only when the map's off value is 1; otherwise its views keep their
        // layout defaults, and captures still draw them.
        if (AppUtils.getIntFromStringMap(args.productInfo, "off") == 1) {
            productImage.setImageURI(Uri.parse(AppUtils.getStringValue(args.productInfo, "img")));
            nameText.setText(AppUtils.getStringValue(args.productInfo, "headLine"));
            // The text is ¥ followed by discountsPrice, e.g. ¥99.00, passed through
            // setFirstAndLastCharSize with textSizeNormal.
            priceText.setText(AppUtils.setFirstAndLastCharSize("¥" + AppUtils.getStringValue(args.productInfo, "discountsPrice"), getResources().getDimension(R.dimen.textSizeNormal)));
            if (StringUtils.isEmpty(AppUtils.getStringValue(args.productInfo, "marketPrice"))) {
                marketPriceText.setVisibility(View.GONE);
            } else {
                marketPriceText.setText("零售价¥" + AppUtils.getStringValue(args.productInfo, "marketPrice"));
                // Sets the paint flags outright, replacing any others, so the retail price is
                // struck through and stays anti-aliased.
                marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            if (StringUtils.isEmpty(AppUtils.getStringValue(args.productInfo, "recommend"))) {
                recommendText.setVisibility(View.GONE);
            } else {
                recommendText.setText(AppUtils.getStringValue(args.productInfo, "recommend"));
                recommendText.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the card's space in the layout until mode 2 makes
            // it VISIBLE.
            imageLayout.setVisibility(View.INVISIBLE);
        }


        // bottomLayout and imageLayout have no case in onClick. Being clickable, they consume
        // their touches, so taps on them never reach the root's dismiss-on-touch.
        bottomLayout.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        circleView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        createCodeView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        setDismissOnTouch(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null here because onCreateView returned a view for the dialog to
        // hold.
        super.onViewCreated(view, savedInstanceState);
        // bottom-aligned, full-width dialog window
        getDialog().getWindow().setWindowAnimations(R.style.bottom_dialogAnim);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // FILL_HORIZONTAL, MATCH_PARENT width and a zero horizontal margin make the sheet span the
        // full window width.
        lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0F;
        getDialog().getWindow().setAttributes(lp);
    }
}
