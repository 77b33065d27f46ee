/*
 * Shows one product's detail screen. onCreate takes the goods and spec ids from intent extras, an
 * application-level fallback or a deep-link URI. initData then calls loadProductData, whose
 * success callback copies each present response field into activity state, runs onDataRefresh
 * (gallery URLs, then default spec selection in applySpecs) and rebuilds the three-tab pager. The
 * title bar fades in with the first tab's scroll offset through updateTitleAlpha, and other tabs
 * force it opaque. Sharing builds links or QR bitmaps and goes through the Umeng share API, which
 * onCreate, onActivityResult and onDestroy keep in step with the activity lifecycle.
 */
package com.altaZo.mall.activity.shop;

import fragment.CommentFragment;
import app.fragment.GoodsInfoFragment;
import app.fragment.ProductWebFragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;
import app.share.ProductShareDialog;
import app.storage.BarcodeBitmaps;
import app.storage.CommonUtils;
import app.ui.CustomAlertDialog;
import app.util.AppUtils;
import app.util.SpecPriceHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.community.CommunityHomeActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.SPSpecPriceModel;
import com.altaZo.mall.model.person.SPConsigneeAddress;
import com.altaZo.mall.model.shop.SPGoodsComment;
import com.altaZo.mall.model.shop.SPProductSpec;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.receiver.SobotNotificationClickReceiver;
import com.altaZo.mall.receiver.SobotUnReadMsgReceiver;
import com.altaZo.mall.widget.NoScrollViewPager;
import com.altaZo.mall.widget.RoundTextView;
import com.gxz.PagerSlidingTabStrip;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import account.UserManager;

import callback.ErrorCallback;
import callback.SuccessCallback;

import query.ProductQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import api.ProductApi;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.json.JSONArray;
import org.json.JSONObject;

import com.altaZo.mall.activity.common.DensityUtil;

import app.storage.StringUtils;

/**
 * AndroidAnnotations generates a subclass named with a trailing underscore from this layout-bound
 * activity. The QR payload in buildQrBitmap names that generated class, not this one, as the
 * screen to open.
 */
@EActivity(R.layout.product_details_sec)
public class SPProductDetailActivity extends SPBaseActivity implements View.OnClickListener {

    public TextView titleView;
    public RelativeLayout backView;
    private ImageView backIcon, backIconLucency, shareDetailsImgLucency, shareDetailsImg;
    public RelativeLayout shareView;

    private LinearLayout titleBar;
    private RoundTextView releaseButton;
    private View separatorLine;

    public NoScrollViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    /**
     * Holds the pager's pages. setupViewPager refills it on every load, and whether it is empty
     * tells that method whether this is the first setup.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Stays null until the first onDataRefresh. It then holds absolute image URLs in gallery
     * order, and its first entry becomes the share thumbnail.
     */
    private List<String> imageUrls;
    private ArrayList<HashMap<String,Object>> promotions;
    private UMShareAPI shareApi = null;
    private SPStore store;
    /**
     * Filled with "time" and "url" from the first entry of the response's video array. It stays
     * empty when that array is absent or empty.
     */
    private HashMap<String,String> videoInfo = new HashMap<>();
    private HashMap<String,Object> storeList = new HashMap<>();
    private SPConsigneeAddress address;
    /**
     * Raw gallery array from the last response that carried one. onDataRefresh turns it into
     * imageUrls.
     */
    private JSONArray gallery;

    public JSONObject productData;
    private SPProduct product;            // 商品信息
    /**
     * Kept as a string. loadProductData sends -1 when it is empty and otherwise parses it with
     * Integer.valueOf, so a non-numeric id throws before any request is made.
     */
    public String goodsId;  // 商品id
    /**
     * Spec item to preselect. applySpecs clears it after it resolves to a selection, so only the
     * first successful load honours it; later reloads fall back to the first item of each group.
     */
    private String itemId;   // 规格Id
    /**
     * Sent with the detail query only when non-empty.
     */
    public String roomId = ""; //直播间id

    /**
     * Set from the "ShowOrderItem" extra. It opens the screen on the comments tab and makes the
     * back button finish at once instead of first returning to tab 0.
     */
    private boolean showOrderItem = false;
    private String explain;
    private String explainUrl;
    private List<SPGoodsComment> comments;
    /**
     * Keyed by each price model's key. applySpecs rebuilds it only when a product and a non-empty
     * price list are present; otherwise it keeps its previous value, which may be null.
     */
    public Map<String, SPSpecPriceModel> specPriceMap;
    public Map<String, String> specNames = new HashMap<>();  // id与规格名称对应
    public List<SPSpecPriceModel> priceList;                 // 服务器返回规格信息列表
    /**
     * Maps spec group name to the selected item id. onCreate creates it before any load because
     * applySpecs clears it without a null check.
     */
    private Map<String, String> itemSpecMap;                 // 当前所选的规格列表
    /**
     * Comes from the product's own spec groups. applySpecs iterates it unguarded, so it must be
     * set before that method runs.
     */
    private Map<String, List<SPProductSpec>> specGroupMap; 	 // 服务器返回的规格列表
    public int commentCount;                                 // 评论数
    private String canBuy;
    private String canBuyText;
    private HashMap<String,String> goodShare;

    private SobotNotificationClickReceiver clickReceiver;
    private SobotUnReadMsgReceiver unreadReceiver;

    private CommonUtils tabHelper = new CommonUtils();
    /**
     * Static, so a change made by one screen's setTabStripEnabled also affects every other
     * instance of this activity. When false, updateTitleAlpha never changes the strip's
     * visibility.
     */
    public static boolean tabStripEnabled = true;
    private boolean arEnabled;
    private static final int MIN_ALPHA = 0;
    private static final int MAX_ALPHA = 255;
    /**
     * Set only when the response has isShowFQ equal to "1". Scroll and page changes show the
     * release button again only while this is true.
     */
    private boolean showReleaseButton = false;

    /**
     * Last offset passed to updateTitleAlpha, stored unclamped. onPageSelected replays it when the
     * user returns to the first tab.
     */
    private int scrollY = 0;
    /**
     * Scroll distance over which the bar goes from transparent to opaque. For example, an offset
     * of 300 gives alpha 300*255/600 = 127.
     */
    private int maxScroll = 600;

    public Map<String, List<SPProductSpec>> getSpecGroupMap2() {
        return specGroupMap;
    }



    /**
     * Only failures reach the user, as a toast of the throwable's message; start, result and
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

    /**
     * Builds the goods page link with goodsId and the logged-in user's id as first_leader. This is
     * the same URL that shareProduct builds inline.
     */
    public String buildShareUrl() {
        String url = SPMobileConstants.URL_BASE + "Mobile&c=Goods&a=goodsInfo&id=" + goodsId + "&first_leader=" + LyApplicationLike.getInstance().getLoginUser().getUserID();
        return url.replace("apimall.shop.example", "apimall.shop.example");
    }

    public SPProduct getProduct() {
        return product;
    }


    public Map<String, SPSpecPriceModel> getSpecPriceMap() {
        return specPriceMap;
    }

    public SPStore getStore() {
        return store;
    }

    public HashMap<String,Object> getStoreList() {
        return storeList;
    }

    public HashMap<String,String> getVideoInfo() {
        return videoInfo;
    }

    public boolean isArEnabled() {
        return arEnabled;
    }

    /**
     * Runs after every product load, including reloads started from onActivityResult. Each call
     * makes three new fragments and a new adapter, and an offscreen limit of 3 keeps all pages
     * alive once created.
     */
    public void setupViewPager() {
        //滑动切换显示
        shareDetailsImg.setVisibility(View.VISIBLE);
        GoodsInfoFragment infoFragment = new GoodsInfoFragment();
        ProductWebFragment webFragment = new ProductWebFragment();
        CommentFragment commentFragment = CommentFragment.newInstance(1);
        // Must be read before clear(). The page listener is added only on the first setup, so
        // repeated loads do not register the same listener more than once.
        boolean firstSetup = fragments.isEmpty();
        fragments.clear();

        fragments.add(infoFragment);
        fragments.add(webFragment);
        fragments.add(commentFragment);

        String[] tabs = {"商品","详情","评论"};
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabs);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        tabStrip.setFadeEnabled(true);
        tabStrip.setZoomMax(0.1f);
        tabStrip.setViewPager(viewPager);
        //切换到订单评价
        if (showOrderItem) {
            viewPager.setCurrentItem(2);
            titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));  // 纯白色
            backIconLucency.getDrawable().mutate().setAlpha(MIN_ALPHA);
            shareDetailsImgLucency.getDrawable().mutate().setAlpha(MIN_ALPHA);
            separatorLine.getBackground().mutate().setAlpha(MAX_ALPHA); // 不透明
            backIcon.getDrawable().mutate().setAlpha(MAX_ALPHA);
            shareDetailsImg.getDrawable().mutate().setAlpha(MAX_ALPHA);
            tabStrip.setVisibility(View.VISIBLE);
            // The 50 dp top margin places the pager below the now-visible bar and tab strip.
            tabHelper.setMarginsDp(getActivity(),viewPager,0,50,0,0);
        }
        if (firstSetup) viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // On the first tab the bar fades with the stored scroll offset. The zero margin
                // lets content slide under the translucent bar.
                if (i == 0) {
                    updateTitleAlpha(scrollY);
                    tabHelper.setMarginsDp(getActivity(),viewPager,0,0,0,0);
                    if (showReleaseButton)releaseButton.setVisibility(View.VISIBLE);
                }else{
                    // Every other tab shows a solid white bar with opaque icons and a visible
                    // strip, and the release button is hidden there.
                    releaseButton.setVisibility(View.GONE);
                    titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));  // 纯白色
                    backIconLucency.getDrawable().mutate().setAlpha(MIN_ALPHA);
                    shareDetailsImgLucency.getDrawable().mutate().setAlpha(MIN_ALPHA);
                    separatorLine.getBackground().mutate().setAlpha(MAX_ALPHA); // 不透明
                    backIcon.getDrawable().mutate().setAlpha(MAX_ALPHA);
                    shareDetailsImg.getDrawable().mutate().setAlpha(MAX_ALPHA);
                    tabStrip.setVisibility(View.VISIBLE);
                    tabHelper.setMarginsDp(getActivity(),viewPager,0,50,0,0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Unlike onPageSelected's non-first branch, this leaves the separator line alpha, pager margin
     * and release button alone. When the index changes, a registered page listener also runs
     * onPageSelected.
     */
    public void selectTab(int index) {
        viewPager.setCurrentItem(index);
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));  // 纯白色
        backIconLucency.getDrawable().mutate().setAlpha(MIN_ALPHA);
        shareDetailsImgLucency.getDrawable().mutate().setAlpha(MIN_ALPHA);
        backIcon.getDrawable().mutate().setAlpha(MAX_ALPHA);
        shareDetailsImg.getDrawable().mutate().setAlpha(MAX_ALPHA);
        tabStrip.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the static flag, so every instance of this activity sees the change.
     */
    public void setTabStripEnabled(boolean enabled) {
        tabStripEnabled = enabled;

    }

    /**
     * The argument goes into tabStripEnabled unchanged. With true, a later updateTitleAlpha at
     * alpha 80 or more can show the strip again; with false it stays hidden.
     */
    public void hideTitleBar(boolean hide) {
        setTabStripEnabled(hide);
        tabStrip.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);

    }

    /**
     * Clamps the offset to 0..maxScroll and maps it linearly to alpha 0..255 using integer
     * division. Example with maxScroll 600: an offset of 189 gives 80, which shows the strip (188
     * gives 79). An offset of 530 gives 225, where the solid icons appear. Only offsets of 600 or
     * more give 255, which hides the release button.
     */
    public void updateTitleAlpha(int scrollY) {
        this.scrollY = scrollY;
        int scroll = scrollY;
        if(scrollY > maxScroll){
            scroll =  maxScroll;
        }else if (scrollY <= 0){
            scroll = 0;
        }
        int alpha = scroll * 255 / maxScroll + MIN_ALPHA; // 算出透明度

        if (tabStripEnabled) {
            tabStrip.setVisibility(alpha >= 80 ? View.VISIBLE : View.GONE);
        }

        titleBar.getBackground().mutate().setAlpha(alpha); // 随着滑动距离改变透明度
        // The release button fades in the opposite direction to the bar, both its background and
        // its text colour.
        releaseButton.getBackground().mutate().setAlpha(MAX_ALPHA - alpha);
        releaseButton.setTextColor(releaseButton.getTextColors().withAlpha(MAX_ALPHA - alpha));
        if (alpha == 255){
            releaseButton.setVisibility(View.GONE);
        } else if (showReleaseButton) releaseButton.setVisibility(View.VISIBLE); //判断是否显示发布按钮

        separatorLine.getBackground().mutate().setAlpha(alpha);
        // Below 225 the solid icons stay fully transparent, so only the translucent pair is
        // visible until late in the fade.
        if (alpha >= 225){
            backIcon.getDrawable().mutate().setAlpha(alpha);
            shareDetailsImg.getDrawable().mutate().setAlpha(alpha);
        }else {
            backIcon.getDrawable().mutate().setAlpha(MIN_ALPHA);
            shareDetailsImg.getDrawable().mutate().setAlpha(MIN_ALPHA);
        }
        // The translucent icons crossfade against the bar. At alpha 127 they are drawn at 128.
        backIconLucency.getDrawable().mutate().setAlpha(MAX_ALPHA -alpha);
        shareDetailsImgLucency.getDrawable().mutate().setAlpha(MAX_ALPHA - alpha);
    }

    /**
     * Opens the share panel limited to WeChat chat and Moments. imageUrls must already be set by
     * onDataRefresh; an empty list uses the placeholder thumbnail.
     */
    public void shareProduct() {
        //分享商品
        ShareAction shareAction = new ShareAction(this);
        String url = SPMobileConstants.URL_BASE + "Mobile&c=Goods&a=goodsInfo&id=" + goodsId + "&first_leader=" + LyApplicationLike.getInstance().getLoginUser().getUserID();
        url = url.replace("apimall.shop.example", "apimall.shop.example");
        UMWeb web = new UMWeb(url);
        web.setTitle(getString(R.string.app_name) + "- 高品质,真价格");//标题
        if (imageUrls.size() < 1) {
            web.setThumb(new UMImage(this, R.drawable.icon_product_null));
        } else {
            web.setThumb(new UMImage(this, AppUtils.toFullUrl(imageUrls.get(0))));
        }  //缩略图
        String desc = "";
        if (product != null && product.getGoodsName() != null)desc = product.getGoodsName();
        web.setDescription(desc);//描述
        shareAction.withMedia(web);
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);

        //弹出分享面板
        shareAction.setCallback(shareListener);
        shareAction.open();
    }

    /**
     * Shares an image straight to the given platform without showing the chooser panel, and
     * reports errors through shareListener.
     */
    public void shareBitmap(SHARE_MEDIA platform, Bitmap bitmap) {
        //分享商品
        ShareAction shareAction = new ShareAction(this);
        UMImage image = new UMImage(this, bitmap);
        shareAction.setPlatform(platform).withMedia(image).setCallback(shareListener).share();
    }

    /**
     * Rebuilds imageUrls from scratch on each call. A malformed gallery entry stops the loop but
     * keeps the URLs already added. applySpecs runs outside the try, so its exceptions reach
     * loadProductData's catch.
     */
    @Override
    public void onDataRefresh()
    {
        imageUrls = new ArrayList<String>();
        try {

            if (gallery != null) {

                for (int i = 0; i < gallery.length(); i++)
                {
                    JSONObject _img = gallery.getJSONObject(i);
                    String sImageUrl = _img.getString("image_url");
                    // Anything not starting with "http" is treated as a host-relative path. For
                    // example "/img/a.jpg" becomes BASE_HOST + "/img/a.jpg".
                    if (sImageUrl.indexOf("http") != 0) {
                        sImageUrl = SPMobileConstants.BASE_HOST + sImageUrl;
                    }
                    imageUrls.add(sImageUrl);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        applySpecs();
    }

    @AfterViews
    @Override
    public void initTitleBar()
    {
        super.initTitleBar();
    }

    /**
     * Sets the same visual state that updateTitleAlpha(0) would: a transparent bar and separator,
     * a fully opaque release button, and only the translucent back and share icons visible. The
     * tab strip is not touched.
     */
    @Override
    public void initListeners(){
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        releaseButton.setOnClickListener(this);

        titleBar.getBackground().mutate().setAlpha(MIN_ALPHA);
        releaseButton.getBackground().mutate().setAlpha(MAX_ALPHA);
        releaseButton.setTextColor(releaseButton.getTextColors().withAlpha(MAX_ALPHA));
        separatorLine.getBackground().mutate().setAlpha(MIN_ALPHA);
        backIcon.getDrawable().mutate().setAlpha(MIN_ALPHA);
        shareDetailsImg.getDrawable().mutate().setAlpha(MIN_ALPHA);
        backIconLucency.getDrawable().mutate().setAlpha(MAX_ALPHA);
        shareDetailsImgLucency.getDrawable().mutate().setAlpha(MAX_ALPHA);


    }

    /**
     * updateTitleAlpha, setupViewPager and the click handlers all dereference these views, so this
     * lookup must have run before any of them.
     */
    @Override
    public void initViews() {

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.psts_details_tabs);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_content);
        titleView = (TextView) findViewById(R.id.tv_details_title);
        backView = (RelativeLayout) findViewById(R.id.rl_details_back);
        shareView = (RelativeLayout) findViewById(R.id.rl_details_share_img);
        backIcon = (ImageView) findViewById(R.id.iv_details_back);
        backIconLucency = (ImageView) findViewById(R.id.iv_details_back_lucency);
        shareDetailsImg = (ImageView) findViewById(R.id.share_details_img);
        shareDetailsImgLucency = (ImageView) findViewById(R.id.share_details_img_lucency);
        titleBar = (LinearLayout) findViewById(R.id.ll_details_title_root);
        releaseButton = (RoundTextView) findViewById(R.id.rtv_details_release);
        separatorLine = findViewById(R.id.v_separator_line);
    }

    /**
     * Starts the network load. The result arrives asynchronously in loadProductData's callbacks.
     */
    @Override
    public void initData() {

        loadProductData();
        UserManager.putInt(this, "cart_count", 1);

    }

    /**
     * Runs three steps. First it indexes prices by key, then it selects the first item of every
     * spec group, then it builds an item-id-to-group index for SpecPriceHelper. Example: groups
     * {颜色: [11, 12], 尺码: [21]} give itemSpecMap {颜色→11, 尺码→21} and specMap {11→颜色, 12→颜色, 21→尺码}.
     */
    public void applySpecs() {

        if (product != null && priceList != null && priceList.size() > 0) {
            specPriceMap = new HashMap<String, SPSpecPriceModel>();
            for (SPSpecPriceModel m : priceList) {
                m.setSpecName(specNames.get(m.getKey()));
                specPriceMap.put(m.getKey(), m);
            }

        }

        // Clearing first means a group that is now empty or missing does not keep a stale
        // selection from an earlier load.
        itemSpecMap.clear();

        // 第一次加载把所有规格都选中
        for (String spec : specGroupMap.keySet()) {
            List<SPProductSpec> list = specGroupMap.get(spec);
            if (list != null && list.size() > 0) {
                SPProductSpec ps = list.get(0);
                itemSpecMap.put(spec, ps.getItemID());
            }
        }

        Map<String, String> specMap = new HashMap<String, String>();
        for (Iterator<Entry<String, List<SPProductSpec>>> it = specGroupMap.entrySet().iterator(); it.hasNext();)
        {
            Entry<String, List<SPProductSpec>> item = it.next();
            List<SPProductSpec> list = item.getValue();
            String name = item.getKey();
            for (SPProductSpec ps : list) {
                specMap.put(ps.getItemID(), name);
            }
        }

        // Without an incoming itemId, the first-item defaults chosen above stay as the selection.
        if (StringUtils.isEmpty(itemId)) {
            return;
        }

        // Integer.valueOf throws on a non-numeric itemId, and that exception propagates to the
        // caller.
        Map<String, String> selected = SpecPriceHelper.findSpecNameMap(Integer.valueOf(itemId), specPriceMap, specMap);
        if (selected == null) {
            return;
        }

        // The helper's map replaces the defaults only when it is non-null. Clearing itemId makes
        // this override happen once per itemId.
        itemSpecMap = selected;
        itemId = null;
    }

    /**
     * Receivers are created lazily and reused, and onDestroy unregisters them. On API 34 and later
     * registerReceiver needs an explicit export flag, so those calls pass RECEIVER_EXPORTED.
     */
    @SuppressLint("WrongConstant")
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();

        if (clickReceiver == null) {
            clickReceiver = new SobotNotificationClickReceiver();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(clickReceiver, intentFilter);
        } else {
            registerReceiver(clickReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }

        //注册未读消息广播
        if (unreadReceiver == null) {
            unreadReceiver = new SobotUnReadMsgReceiver();
        }
        intentFilter.addAction("sobot_unreadCountBrocast");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(unreadReceiver, intentFilter);
        } else {
            registerReceiver(unreadReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * With an empty input it encodes a payload naming the generated activity class and a goodsID
     * extra (the extra name onCreate reads). It then renders that payload as a square QR bitmap 73
     * dp on each side.
     */
    private Bitmap buildQrBitmap(String str) {
        if (StringUtils.isEmpty(str)) {
            JSONObject jsonObject = new JSONObject();
            JSONArray extras = new JSONArray();
            try {
                JSONObject keyValueObj = new JSONObject();
                keyValueObj.put("key", "goodsID");
                keyValueObj.put("value", goodsId);
                extras.put(keyValueObj);

                jsonObject.put("type", "openactivity");
                jsonObject.put("activity", "com.altaZo.mall.activity.shop.SPProductDetailActivity_");
                jsonObject.put("extra", extras);

                str = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                str = "";
            }
        }
        int width = DensityUtil.dpToPx(this,73f);
        return BarcodeBitmaps.createQrCodeBitmap(str, width, width);
    }

    /**
     * Umeng needs this forwarding to deliver share results. Request 1 with result data reloads the
     * page for the goods_id it returns; a missing extra sets goodsId to null, which
     * loadProductData sends as -1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (data != null && requestCode == 1) { // 重新刷新商品信息
            goodsId = data.getStringExtra("goods_id");
            loadProductData();
        }
    }

    /**
     * Dispatches the three title-bar controls: back, share and release.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_details_back:
                //点击返回按钮
                if (showOrderItem) {
                    finish();
                } else {
                    if (viewPager.getCurrentItem() != 0) {
                        viewPager.setCurrentItem(0);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.rl_details_share_img:
                // Fetches the share QR image URL first and opens the share dialog only on success.
                // A failure shows nothing. goodShare is null if the last response lacked it.
                ProductApi.getShareQrCode(SPProductDetailActivity.this, new SuccessCallback() {
                    @Override
                    public void onSuccess(String newData, Object apifield) {
                        String imageurl=(String)apifield;
                        ProductShareDialog.Builder builder = new ProductShareDialog.Builder()
                                //分享图片
                                .setup(SPProductDetailActivity.this,imageurl,goodsId, getGoodShareOf(SPProductDetailActivity.this))
                                ;

                        ProductShareDialog sDialog = builder.build();
                        sDialog.show(getSupportFragmentManager(),"tag");
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String errMsg, int errCode) {

                    }
                });
                break;
            case R.id.rtv_details_release:
                intent = new Intent(getActivity(), CommunityHomeActivity_.class);
                intent.putExtra("goodsid", goodsId);
                // Reads the goods SN from product, so this relies on a loaded product.
                intent.putExtra("goodssn", product.getGoodsSN());
                startActivity(intent);
                break;
        }
    }

    /**
     * Locks the screen to portrait and configures share platforms. It then resolves the goods id:
     * intent extra first, the application's data field if that is empty, and finally a URI goodsID
     * query parameter, which overrides both.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

        shareApi = UMShareAPI.get(this);
        PlatformConfig.setQQZone(SPMobileConstants.QQ_APP_ID, SPMobileConstants.QQ_APP_KEY);
        PlatformConfig.setWeixin(SPMobileConstants.WX_APP_ID, SPMobileConstants.WX_APP_SECRET);

        Intent intent = getIntent();
        if (intent.getStringExtra("goodsID") != null) {
            goodsId = intent.getStringExtra("goodsID");
        }
        if (intent.getStringExtra("itemID") != null) {
            itemId = intent.getStringExtra("itemID");
        }
        if (intent.getStringExtra("room_id") != null) {
            roomId = intent.getStringExtra("room_id");
        }
        showOrderItem = intent.getBooleanExtra("ShowOrderItem",false);  // 是否直接显示评论页

        if (StringUtils.isEmpty(goodsId)) {
            goodsId = LyApplicationLike.getInstance().data;
        }

        // Created here, before any load, because applySpecs clears this map without a null check.
        itemSpecMap = new HashMap<String, String>();

        Uri data = getIntent().getData();
        if (data != null) {
            String query = data.getQuery();
            String gID = data.getQueryParameter("goodsID");
            if (gID != null) goodsId = gID;
            String iID = data.getQueryParameter("itemID");
            if (iID != null) itemId = iID;
        }
        registerReceivers();
    }


    /**
     * The try keeps an unregister failure, such as a receiver that was never registered, from
     * skipping super.onDestroy and the share API release.
     */
    @Override
    public void onDestroy() {
        try {
            if (null != clickReceiver) unregisterReceiver(clickReceiver);
            if (null != unreadReceiver) unregisterReceiver(unreadReceiver);
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        shareApi.release();
    }

    /**
     * Returns this activity so anonymous callbacks and helpers can pass it as a Context or
     * Activity.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Looks only at request code 1 and only at the first entry of each result array. A non-zero
     * result means the permission was denied, because PackageManager.PERMISSION_GRANTED is 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && permissions.length > 0 && grantResults.length > 0) {
            String permission = permissions[0];
            int grantResult = grantResults[0];
            switch (permission) {
                case Manifest.permission.CAMERA:
                    if (grantResult != 0) {
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    }
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * When no response has supplied an address, returns a lazily created placeholder holding a
     * prompt text and empty ids. The same object is returned until a response with an address
     * replaces it.
     */
    public SPConsigneeAddress getAddress() {
        if (address == null) {
            address = new SPConsigneeAddress();
            address.setAddress("请选择地址");
            address.setAddressID("");
            address.setDistrict("");
        }
        return address;
    }

    public String getExplain() {
        return explain;
    }

    public String getExplainUrl() {
        return explainUrl;
    }

    public List<SPGoodsComment> getComments() {
        return comments;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Confirm opens the app's system settings so the user can grant the camera permission needed
     * for AR try-on. Either button dismisses the dialog.
     */
    @Override
    public void showCameraPermissionDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.show();
        dialog.setTitle("需要设置应用权限");
        dialog.setContent("AR试戴需打开相机权限，请确定后选择“权限 → 相机”勾选即可");
        dialog.setCancelButton("取消", new CustomAlertDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton("确定", new CustomAlertDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(SPProductDetailActivity.this);
                dialog.dismiss();
            }
        });
    }

    /**
     * Both callbacks close the loading dialog. Fields are copied only when their keys are present,
     * so a reload keeps earlier values for any key the new response omits. The casts show that
     * ProductApi already stores model objects and lists inside the JSONObject.
     */
    public void loadProductData()
    {
        ProductQuery productQuery = new ProductQuery();
        if (StringUtils.isEmpty(goodsId)) {
            productQuery.goodsId = -1;
        }else{
            productQuery.goodsId = Integer.valueOf(goodsId);
        }
        //直播间id
        if(!TextUtils.isEmpty(roomId)){
            productQuery.roomId = roomId;
        }
        showLoadingDialog();
        ProductApi.getProductDetail(productQuery, this, new SuccessCallback(){
            @Override
            public void onSuccess(String errMsg, Object apiField) {

                dismissLoadingDialog();
                try {
                    productData = (JSONObject) apiField;

                    if (productData != null && productData.has("product")) {
                        setProductOf(SPProductDetailActivity.this,(SPProduct)productData.get("product"));
                    }

                    if (productData != null && productData.has("explain")) {
                        setExplainOf(SPProductDetailActivity.this,productData.getString("explain"));
                    }

                    if (productData != null && productData.has("explainUrl")) {
                        setExplainUrlOf(SPProductDetailActivity.this,productData.getString("explainUrl"));
                    }

                    if (productData != null && productData.has("goodShare")) {
                        setGoodShareOf(SPProductDetailActivity.this, (HashMap)productData.get("goodShare"));
                    }

                    if (productData != null && productData.has("isShowARBtn")) {
                        try {
                            // Only the string "1" enables AR. An empty or non-numeric value yields
                            // false, because the parse exception is caught here.
                            setArEnabledOf(SPProductDetailActivity.this,!StringUtils.isEmpty(productData.getString("isShowARBtn")) && (Integer.parseInt(productData.getString("isShowARBtn")) == 1));
                        }
                        catch (Exception e) {
                            setArEnabledOf(SPProductDetailActivity.this,false);
                        }
                    }

                    if (productData != null && productData.has("canbuy")) {
                        setCanBuyOf(SPProductDetailActivity.this,productData.getString("canbuy"));
                    }

                    if (productData != null && productData.has("canbuyTxt")) {
                        setCanBuyTextOf(SPProductDetailActivity.this,productData.getString("canbuyTxt"));
                    }

                    if (productData != null && productData.has("store")) {
                        setStoreOf(SPProductDetailActivity.this,(SPStore) productData.get("store"));
                    }

                    if (productData != null && productData.has("gallery")) {
                        setGalleryOf(SPProductDetailActivity.this,productData.getJSONArray("gallery"));
                    }
                    if (productData != null && productData.has("price")) {
                        priceList = (List) productData.get("price");
                    }
                    if (productData != null && productData.has("comments")) {
                        setCommentsOf(SPProductDetailActivity.this,(List) productData.get("comments"));
                        // commentCount follows the size of the list just stored and is updated
                        // only when the response has comments.
                        commentCount = getCommentsOf(SPProductDetailActivity.this).size();
                    }
                    if (productData != null && productData.has("promotion")) {
                        setPromotionsOf(SPProductDetailActivity.this, (ArrayList)productData.get("promotion"));
                    }
                    if (productData != null && productData.has("video")) {
                        // Only the first video entry is used.
                        if (productData.getJSONArray("video") != null && productData.getJSONArray("video").length() > 0) {
                            JSONObject json = productData.getJSONArray("video").getJSONObject(0);
                            getVideoInfoOf(SPProductDetailActivity.this).put("time", json.getString("time"));
                            getVideoInfoOf(SPProductDetailActivity.this).put("url", json.getString("url"));
                        }
                    }

                    if (productData != null && productData.has("store_list")) {
                        String storeListTemp = productData.getJSONObject("store_list").toString();
                        // store_list is serialized back to text so fastjson can parse it into a
                        // plain HashMap.
                        setStoreListOf(SPProductDetailActivity.this,JSON.parseObject(storeListTemp, new TypeReference<HashMap<String,Object>>() {}));
                    }
                    if (productData != null && productData.has("address")) {
                        setAddressOf(SPProductDetailActivity.this,(SPConsigneeAddress) productData.get("address"));
                    }
                    // This call has no null check. If no product has ever been loaded it throws
                    // into the catch, which skips the remaining fields and onDataRefresh.
                    if (getProductOf(SPProductDetailActivity.this).getSpecGroupMap() != null) {
                        setSpecGroupMapOf(SPProductDetailActivity.this,getProductOf(SPProductDetailActivity.this).getSpecGroupMap());
                    }

                    // isShowFQ is read without a has() check, so a response lacking it ends
                    // parsing before onDataRefresh. FQ_color is a hex colour without the leading '#';
                    // an invalid value makes parseColor throw.
                    if (productData.getString("isShowFQ").equals("1")){
                        getReleaseButtonOf(SPProductDetailActivity.this).setText(productData.getString("FQ_text"));
                        getReleaseButtonOf(SPProductDetailActivity.this).setBackgroundColor(Color.parseColor("#"+ productData.getString("FQ_color")));
                        getReleaseButtonOf(SPProductDetailActivity.this).setVisibility(View.VISIBLE);
                        setShowReleaseButtonOf(SPProductDetailActivity.this,true);
                    }

                    // Runs last so that gallery, prices and spec groups from this response are all
                    // in place before URLs and spec selection are derived.
                    onDataRefresh();

                }catch(Exception e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }

                // Sits outside the try, so the pager is rebuilt after every successful response,
                // even a partially parsed one.
                setupViewPager();
            }
        }, new ErrorCallback(this){
            @Override
            public void onError(String errMsg, int errCode) {
                dismissLoadingDialog();
                showToast( errMsg);
                // If the error text contains the product-missing-or-removed message, the screen
                // closes after 1000 ms so the toast is seen first.
                if (errMsg.indexOf("此商品不存在或者已下架")!= -1){
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Returns "0" while goodsId is null or empty.
     */
    public String getGoodsIdOrDefault() {
        return StringUtils.isEmpty(goodsId) ? "0" : goodsId ;
    }

    public ArrayList<HashMap<String,Object>> getPromotions() {
        return promotions;
    }

    /**
     * Returns an empty list before a product is loaded, so callers never get null from that case.
     */
    public List<SPProduct> getRecommends()
    {
        if (getProduct() == null) {
            return new ArrayList<SPProduct>();
        }
        return product.getRecommends();
    }


    public Map<String, String> getItemSpecMap() {
        return itemSpecMap;
    }

    public String getCanBuy() {
        return canBuy;
    }

    public String getCanBuyText() {
        return canBuyText;
    }

    /**
     * These static accessors read or write private fields of the given instance. Anonymous
     * callbacks and outside classes use them; each setter returns the value it assigned.
     */
    public static SPProduct getProductOf(SPProductDetailActivity instance) {
        return instance.product;
    }

    public static SPProduct setProductOf(SPProductDetailActivity instance, SPProduct value) {
        return instance.product = value;
    }

    public static ArrayList setPromotionsOf(SPProductDetailActivity instance, ArrayList value) {
        return instance.promotions = value;
    }

    public static String setExplainOf(SPProductDetailActivity instance, String value) {
        return instance.explain = value;
    }

    /**
     * Returns the live map, not a copy, so loadProductData's puts land in the activity's own
     * field.
     */
    public static HashMap getVideoInfoOf(SPProductDetailActivity instance) {
        return instance.videoInfo;
    }

    public static HashMap setStoreListOf(SPProductDetailActivity instance, HashMap value) {
        return instance.storeList = value;
    }

    public static SPConsigneeAddress setAddressOf(SPProductDetailActivity instance, SPConsigneeAddress value) {
        return instance.address = value;
    }

    public static Map setSpecGroupMapOf(SPProductDetailActivity instance, Map value) {
        return instance.specGroupMap = value;
    }

    /**
     * Gives direct access to the release button so its text, colour and visibility can be set from
     * response data.
     */
    public static RoundTextView getReleaseButtonOf(SPProductDetailActivity instance) {
        return instance.releaseButton;
    }

    public static boolean isShowReleaseButtonOf(SPProductDetailActivity instance) {
        return instance.showReleaseButton;
    }

    public static boolean setShowReleaseButtonOf(SPProductDetailActivity instance,boolean value) {
        return instance.showReleaseButton = value;
    }

    public static int getScrollYOf(SPProductDetailActivity instance) {
        return instance.scrollY;
    }

    public static CommonUtils getTabHelperOf(SPProductDetailActivity instance) {
        return instance.tabHelper;
    }

    public static LinearLayout getTitleBarOf(SPProductDetailActivity instance) {
        return instance.titleBar;
    }

    public static ImageView getBackIconLucencyOf(SPProductDetailActivity instance) {
        return instance.backIconLucency;
    }

    public static String setExplainUrlOf(SPProductDetailActivity instance, String value) {
        return instance.explainUrl = value;
    }

    public static ImageView getShareIconLucencyOf(SPProductDetailActivity instance) {
        return instance.shareDetailsImgLucency;
    }

    public static View getSeparatorLineOf(SPProductDetailActivity instance) {
        return instance.separatorLine;
    }

    public static ImageView getBackIconOf(SPProductDetailActivity instance) {
        return instance.backIcon;
    }

    public static ImageView getShareImgOf(SPProductDetailActivity instance) {
        return instance.shareDetailsImg;
    }

    /**
     * Returns null until a response containing goodShare has been applied.
     */
    public static HashMap getGoodShareOf(SPProductDetailActivity instance) {
        return instance.goodShare;
    }

    public static HashMap setGoodShareOf(SPProductDetailActivity instance, HashMap value) {
        return instance.goodShare = value;
    }

    public static boolean setArEnabledOf(SPProductDetailActivity instance, boolean value) {
        return instance.arEnabled = value;
    }

    public static String setCanBuyOf(SPProductDetailActivity instance, String value) {
        return instance.canBuy = value;
    }

    public static String setCanBuyTextOf(SPProductDetailActivity instance, String value) {
        return instance.canBuyText = value;
    }

    public static SPStore setStoreOf(SPProductDetailActivity instance, SPStore value) {
        return instance.store = value;
    }

    public static JSONArray setGalleryOf(SPProductDetailActivity instance, JSONArray value) {
        return instance.gallery = value;
    }

    public static List setCommentsOf(SPProductDetailActivity instance, List value) {
        return instance.comments = value;
    }

    public static List getCommentsOf(SPProductDetailActivity instance) {
        return instance.comments;
    }


}
