/*
 * Shows the goods-information tab of the product detail screen and handles taps on it. On attach
 * it takes its host SPProductDetailActivity. From that activity, bindProductData pulls the
 * product, store, specs, comments and nearby-store data into the views. refreshPrice turns the
 * selected spec into a price, a spec label and a stock text. Two receivers, registered in onCreate
 * and unregistered in onDestroy, update the price after a spec change and the cart badge after a
 * cart change. Buy-now gating uses shared state: the stock count kept as a tag on storeCountText,
 * the buyEnabled flag cleared by freight lookups, and selectedSpecs.
 */
package com.altaZo.mall.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import app.storage.CommonUtils;
import app.storage.ViewAnimatorBuilder;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.BadgeView;
import com.altaZo.mall.activity.common.DensityUtil;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.common.SPImageProductActivity_;
import com.altaZo.mall.activity.common.VideoActivity;
import com.altaZo.mall.activity.live.RankingInfoActivity;
import com.altaZo.mall.activity.person.address.SPConsigneeAddressListActivity_;
import com.altaZo.mall.activity.person.user.SPLoginActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.activity.shop.SPConfirmOrderActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.shop.SPShopCartActivity;
import com.altaZo.mall.activity.shop.SPStoreHomeActivity_;
import com.altaZo.mall.activity.shop.SPStoreStreetActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.entity.AdBean;
import com.altaZo.mall.entity.SerializableMap;
import com.altaZo.mall.entity.ToPageBean;
import account.UserManager;
import com.altaZo.mall.global.CartCountManager;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.SPSpecPriceModel;
import com.altaZo.mall.model.person.SPConsigneeAddress;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.model.shop.SPActivity;
import com.altaZo.mall.model.shop.SPGoodsComment;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.widget.BottomPopUpDialog;
import com.altaZo.mall.widget.CountdownView;
import com.altaZo.mall.widget.SPDrawableHorizontalButton;
import com.altaZo.mall.widget.SallerPopUpDialog;
import com.altaZo.mall.widget.SlideDetailsLayout;
import com.altaZo.mall.widget.dialog.DialogCommon;
import com.altaZo.mall.widget.scrollchangelistener.ObservableScrollView;
import com.altaZo.mall.widget.scrollchangelistener.ScrollViewListener;
import com.loopj.android.http.RequestParams;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.ConsultingContent;
import com.sobot.chat.api.model.Information;

import app.adapter.HeadImageHolder;
import adapter.RecommendProductHolder;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import callback.ErrorCallback;
import callback.SuccessCallback;

import api.ApiClient;
import request.CartRequests;

import app.storage.StringUtils;

import app.shop.ApplyHelper;

import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.LogUtils2;
import app.util.SpecPriceHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 */

public class SPProductInfoFragment extends SPBaseFragment implements View.OnClickListener, CountdownView.OnCountdownEndListener, SlideDetailsLayout.OnSlideDetailsListener, OnItemClickListener {
    public TextView goodsTitleText, goodsPriceText, marketPriceText, currentSpecText, commentCountText, commentPercentText, pullUpText, serviceStoreText, storeNameText, sellerNameText, couponText, integralText, collectText, commissionText;
    public View sellerDivider, sendAddrDivider, goodsExplainDivider;
    public LinearLayout sendAddrLayout, enterStoreLayout, enterStoreLayout2, goodsExplainLayout, attentionLayout, attentionLayout2;
    SPStore store;
    private Button addCartButton;
    private TextView goodsDetailText, goodsConfigText, saleCountText, storeCountText, groupOldPriceText, badWaitCartText, badWaitServiceText, groupNumText, groupPriceText, sendAddrText, dispatchFeeText,
            videoGoodsText, lootLabelText, isStartText, userNameText, userContentText, userAllContentText, pageIndexText, pageCountText, dateProductText;
    private LinearLayout explainContentLayout;
    private RelativeLayout normStoreLayout;
    private LinearLayout normStoreLinear;
    private ImageView normStoreImage;
    private TextView normStoreCountText;
    /**
     * Price string shown after the currency sign. bindProductData seeds it from the shop price.
     * refreshPrice, updateActivityPrice and updatePromotion replace it, and updatePromotion falls
     * back to it when the spec map has no price.
     */
    private String currentPrice;
    private BadgeView cartBadge, cartBadge2;
    private ObservableScrollView scrollView;
    private LayoutInflater inflater;
    private BottomPopUpDialog popUpDialog;
    private LinearLayout groupInfoLayout, sellerLayout, sellerInfoLayout;
    private SlideDetailsLayout slideLayout;
    private ImageView slideUpButton;
    private TextView sellerOneText, sellerTwoText;
    private SpecChangeReceiver specChangeReceiver;
    /**
     * Spec price entries keyed by joined spec ids, taken from the activity in bindProductData.
     * SpecPriceHelper looks up position, price, stock and label in this map using the id built
     * from selectedSpecs.
     */
    private Map<String, SPSpecPriceModel> specPriceMap;
    private CartChangeReceiver cartChangeReceiver;
    private View normalProductLayout, virtualProductLayout;
    private SPDrawableHorizontalButton freePostButton, serviceDateButton;
    private ImageView collectImage, brandImage, attentionImage, pullUpImage, promoteImage;
    private Button promptlyBuyButton, buyCartButton;
    WebView webView;
    private TextView normStoreNameText, normStoreDistText, normStoreDescText, normStoreDeliveryText, normStoreServiceText;
    private RelativeLayout userContentLayout, reasonLayout;
    private SimpleDraweeView userHeadImage;
    private LinearLayout storeNearbyLayout, rankingLayout, toVipLayout, reasonListLayout;
    private ImageView storeNearbyImage, adVipImage;
    private TextView rankingInfoText, adOneText, adTwoText, adBtnText;
    private CommonUtils displayHelper = new CommonUtils();
    private ViewAnimatorBuilder animHelper;
    /**
     * Full width of the nearby-store strip. It is measured on the first tap of the strip's image
     * and reused afterwards, so expanding always returns to the same size. 0 means it has not been
     * measured yet.
     */
    private int storeNearbyWidth = 0;
    /**
     * Starts true and is only ever cleared, by a freight lookup that returns a negative amount.
     * Once it is false, the spec-change receiver and updatePromotion no longer enable buy-now. A
     * later freight result of zero or more still enables the button directly.
     */
    private boolean buyEnabled = true;

    SPUser user = UserManager.getLoginUser(getContext());

    /**
     * 父Activity
     */
    public SPProductDetailActivity detailActivity;
    /**
     * Activity returned by the detail activity's getHostActivity. It is used to inflate rows,
     * reach the clipboard, apply padding and start recommended products.
     */
    public Activity hostActivity;
    List<SPGoodsComment> goodsComments;
    /**
     * Video info from the activity. A non-empty map shows the video label with its "time" entry,
     * and its "url" entry is passed to the video player.
     */
    HashMap<String,String> productExtras;
    /**
     * Nearby-store data keyed by server field names such as store_logo, store_count and store_id.
     * A null or empty map leaves that section hidden.
     */
    HashMap<String, Object> storeInfo;
    CountdownView countdownView;
    SPProduct product;
    SPConsigneeAddress consigneeAddress;

    public FrameLayout contentFrame;
    public ConvenientBanner goodsBanner;
    public ConvenientBanner recommendBanner;
    public RelativeLayout bottomCartLayout, bottomCartLayout2, cartCountLayout, cartCountLayout2, goStoreLayout;
    public LinearLayout currentSpecLayout, commentLayout, recommendLayout, pullUpLayout, collectLayout;
    /**
     * Selected spec values per spec group. It starts as the activity's map, and the spec-change
     * receiver replaces it whole. Its sorted, joined values form the item id used in every price
     * lookup.
     */
    public Map<String, String> selectedSpecs;

    /**
     * The cast means this fragment can only be attached to SPProductDetailActivity; any other host
     * throws ClassCastException. The animation helper needs the host activity, so it is built
     * here, before any view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        detailActivity = (SPProductDetailActivity) context;
        hostActivity = detailActivity.getHostActivity();
        animHelper = new ViewAnimatorBuilder(hostActivity);
    }

    /**
     * Registers the spec-change and cart-change receivers on the activity for the whole life of
     * the fragment. Both receivers write to views, so they rely on onCreateView having run before
     * either action arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.tpshop.mall.spec_change");
        specChangeReceiver = new SpecChangeReceiver();
        registerAppReceiver(specChangeReceiver, myIntentFilter);

        IntentFilter cartFilter = new IntentFilter();
        cartFilter.addAction("com.tpshop.mall.shoprcart_change");
        cartChangeReceiver = new CartChangeReceiver();
        registerAppReceiver(cartChangeReceiver, cartFilter);
    }

    /**
     * From API 33 the three-argument registerReceiver is used with the not-exported flag, so only
     * broadcasts from inside the app reach these receivers. Older versions only offer the
     * two-argument form.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int notExportedFlag = 0x4; // Context.RECEIVER_NOT_EXPORTED
            detailActivity.registerReceiver(receiver, filter, notExportedFlag);
        } else {
            detailActivity.registerReceiver(receiver, filter);
        }
    }

    /**
     * Auto-scrolls the image banner every 4000 ms while the fragment is resumed. onPause stops it
     * so it does not keep turning in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        goodsBanner.startTurning(4 * 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        goodsBanner.stopTurning();
    }

    /**
     * The call order matters. initViews must assign every view field before setupListeners
     * attaches handlers and bindProductData fills them. The layout is inflated without a parent,
     * so layout attributes on its root element are not applied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_goods_info, null);
        initViews(view);
        setupListeners();
        bindProductData();
        refreshCartCount();
        badWaitServiceText.setVisibility(View.GONE);
        return view;
    }

    /**
     * Looks up every view, configures the detail WebView and builds the spec dialog.
     * initRecommendBanner runs from here, so the activity's recommended products must already be
     * available when the view is created.
     */
    public void initViews(View rootView) {
        webView = (WebView) rootView.findViewById(R.id.common_webview);
        WebSettings settings = webView.getSettings();
        // JavaScript, pop-up windows and DOM storage are enabled for the goods detail page. The
        // wide viewport with overview mode fits the page to the screen width, while zoom is
        // switched off.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书错误时取消加载
            }
        });
        WebChromeClient mCromeClient = new WebChromeClient();
        webView.setWebChromeClient(mCromeClient);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        // 设置不支持缩放
        webView.getSettings().setSupportZoom(false);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // On Lollipop and later, the platform's compatibility mode lets an HTTPS page load some
        // HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A WebView holds a single client, so this one replaces the client set just above. Both
        // cancel the load on a certificate error.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书错误时取消加载
            }
        });

        // Makes the banner frame square by setting both width and height to the screen width. The
        // LinearLayout params assume the frame's parent is a LinearLayout.
        FrameLayout flBanner=rootView.findViewById(R.id.banner_lyaout);
        flBanner.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getScreenWidth(detailActivity), AppUtils.getScreenWidth(detailActivity)));

        goodsBanner = (ConvenientBanner) rootView.findViewById(R.id.vp_item_goods_img);
        countdownView = (CountdownView) rootView.findViewById(R.id.group_coutdownv);
        groupOldPriceText = (TextView) rootView.findViewById(R.id.tv_group_old_price);
        promoteImage = (ImageView) rootView.findViewById(R.id.promote);
        groupNumText = (TextView) rootView.findViewById(R.id.tv_group_num);
        groupPriceText = (TextView) rootView.findViewById(R.id.tv_group_price);
        groupInfoLayout = (LinearLayout) rootView.findViewById(R.id.rl_group_info);
        goodsTitleText = (TextView) rootView.findViewById(R.id.tv_goods_title);
        goodsPriceText = (TextView) rootView.findViewById(R.id.tv_goods_price);
        marketPriceText = (TextView) rootView.findViewById(R.id.tv_market_price);
        saleCountText = (TextView) rootView.findViewById(R.id.tv_sale_count);
        storeCountText = (TextView) rootView.findViewById(R.id.tv_store_count);
        currentSpecLayout = (LinearLayout) rootView.findViewById(R.id.ll_current_spec);
        currentSpecText = (TextView) rootView.findViewById(R.id.tv_current_spec);
        serviceStoreText = (TextView) rootView.findViewById(R.id.tv_service_store);
        sendAddrLayout = (LinearLayout) rootView.findViewById(R.id.ll_send_addr);
        sendAddrText = (TextView) rootView.findViewById(R.id.tv_send_addr);
        dispatchFeeText = (TextView) rootView.findViewById(R.id.dispatch_fee_tv);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.ll_comment);
        commentCountText = (TextView) rootView.findViewById(R.id.tv_comment_count);
        commentPercentText = (TextView) rootView.findViewById(R.id.tv_comment_percent);
        normStoreLinear = (LinearLayout) rootView.findViewById(R.id.ll_norm_store);
        reasonListLayout = (LinearLayout) rootView.findViewById(R.id.linear_rocommand_reason);
        normStoreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_norm_store);
        normStoreImage = (ImageView) rootView.findViewById(R.id.iv_norm_store_image);
        normStoreCountText = (TextView) rootView.findViewById(R.id.tv_norm_store_count);
        rankingInfoText = (TextView) rootView.findViewById(R.id.tv_rankinginfo);
        adOneText = (TextView) rootView.findViewById(R.id.tv_ad_one);
        adTwoText = (TextView) rootView.findViewById(R.id.tv_ad_two);
        adBtnText = (TextView) rootView.findViewById(R.id.ad_tv_btn);
        reasonLayout = (RelativeLayout)rootView.findViewById(R.id.linear_reason);
        normStoreNameText = (TextView) rootView.findViewById(R.id.tv_norm_store_name);
        normStoreDistText = (TextView) rootView.findViewById(R.id.tv_norm_store_dist);
        normStoreDescText = (TextView) rootView.findViewById(R.id.tv_norm_store_desc);
        normStoreDeliveryText = (TextView) rootView.findViewById(R.id.tv_norm_store_delivery);
        normStoreServiceText = (TextView) rootView.findViewById(R.id.tv_norm_store_service);
        recommendBanner = (ConvenientBanner) rootView.findViewById(R.id.vp_recommend);
        brandImage = (ImageView) rootView.findViewById(R.id.iv_brand);
        videoGoodsText = (TextView) rootView.findViewById(R.id.iv_video_goods);
        lootLabelText = (TextView) rootView.findViewById(R.id.tv_loot_label);
        isStartText = (TextView) rootView.findViewById(R.id.tv_is_start);
        storeNameText = (TextView) rootView.findViewById(R.id.tv_store_name);
        sellerNameText = (TextView) rootView.findViewById(R.id.tv_seller_name);
        collectText = (TextView) rootView.findViewById(R.id.tv_collect);
        pageIndexText = (TextView) rootView.findViewById(R.id.tv_page_index);
        pageCountText = (TextView) rootView.findViewById(R.id.tv_page_count);
        storeNearbyLayout = (LinearLayout) rootView.findViewById(R.id.ll_store_nearby);
        rankingLayout = (LinearLayout) rootView.findViewById(R.id.linear_ranking);
        toVipLayout = (LinearLayout) rootView.findViewById(R.id.linear_to_vip);
        adVipImage = (ImageView) rootView.findViewById(R.id.img_ad_vip);
        storeNearbyImage = (ImageView) rootView.findViewById(R.id.iv_store_nearby);
        // The tag records whether the nearby-store strip is expanded. It starts true and is
        // flipped after each tap on the image.
        storeNearbyImage.setTag(true);
        integralText = (TextView) rootView.findViewById(R.id.product_jifen_txtv);
        couponText = (TextView) rootView.findViewById(R.id.product_gouwuquan_txtv);
        commissionText = (TextView) rootView.findViewById(R.id.product_yongjin_txtv);
        userContentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_user_content);
        userHeadImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_user_head);
        userNameText = (TextView) rootView.findViewById(R.id.tv_user_name);
        userContentText = (TextView) rootView.findViewById(R.id.tv_user_content);
        userAllContentText = (TextView) rootView.findViewById(R.id.tv_user_all_content);
        goodsExplainLayout = (LinearLayout) rootView.findViewById(R.id.ll_goods_explain);
        explainContentLayout = (LinearLayout) rootView.findViewById(R.id.ll_explain_content);
        goodsExplainDivider = rootView.findViewById(R.id.v_goods_explain);
        sellerDivider = rootView.findViewById(R.id.v_saller);
        sendAddrDivider = rootView.findViewById(R.id.v_send_addr);
        sellerLayout = (LinearLayout) rootView.findViewById(R.id.ll_saller);
        sellerInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_saller_info);
        sellerOneText = (TextView) rootView.findViewById(R.id.tv_saller_one);
        sellerTwoText = (TextView) rootView.findViewById(R.id.tv_saller_two);
        collectLayout = (LinearLayout) rootView.findViewById(R.id.ll_collect);
        normalProductLayout = rootView.findViewById(R.id.nomal_product_layout);
        virtualProductLayout = rootView.findViewById(R.id.virtual_product_layout);
        attentionLayout = (LinearLayout) rootView.findViewById(R.id.ll_attention);
        attentionLayout2 = (LinearLayout) rootView.findViewById(R.id.ll_attention2);
        attentionImage = (ImageView) rootView.findViewById(R.id.iv_attention2);
        enterStoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_enter_store);
        enterStoreLayout2 = (LinearLayout) rootView.findViewById(R.id.ll_enter_store2);
        bottomCartLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom_cart);
        bottomCartLayout2 = (RelativeLayout) rootView.findViewById(R.id.rl_bottom_cart2);
        buyCartButton = (Button) rootView.findViewById(R.id.btn_buy_cart);
        collectImage = (ImageView) rootView.findViewById(R.id.iv_collect);
        cartCountLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cart_count);
        cartCountLayout2 = (RelativeLayout) rootView.findViewById(R.id.rl_cart_count2);
        goStoreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_go_store);
        promptlyBuyButton = (Button) rootView.findViewById(R.id.btn_promptly_buy);
        addCartButton = (Button) rootView.findViewById(R.id.btn_add_cart);
        slideUpButton = (ImageView) rootView.findViewById(R.id.fab_up_slide);
        freePostButton = ((SPDrawableHorizontalButton) rootView.findViewById(R.id.free_post_btn));
        serviceDateButton = ((SPDrawableHorizontalButton) rootView.findViewById(R.id.service_date_btn));
        slideLayout = (SlideDetailsLayout) rootView.findViewById(R.id.sv_switch);
        scrollView = (ObservableScrollView) rootView.findViewById(R.id.sv_goods_info);
        contentFrame = (FrameLayout) rootView.findViewById(R.id.fl_content);
        recommendLayout = (LinearLayout) rootView.findViewById(R.id.ll_recommend);
        pullUpLayout = (LinearLayout) rootView.findViewById(R.id.ll_pull_up);
        goodsDetailText = (TextView) rootView.findViewById(R.id.tv_goods_detail);
        dateProductText = (TextView) rootView.findViewById(R.id.tv_date_product);
        goodsConfigText = (TextView) rootView.findViewById(R.id.tv_goods_config);
        pullUpText = (TextView) rootView.findViewById(R.id.tv_pull_up);
        pullUpImage = (ImageView) rootView.findViewById(R.id.iv_pull_up);
        badWaitCartText = (TextView) rootView.findViewById(R.id.bad_Wait_cart);
        badWaitServiceText = (TextView) rootView.findViewById(R.id.bad_Wait_service);
        // Badges are created for both cart-count containers. The visible count itself is written
        // to badWaitCartText by refreshCartCount.
        cartBadge = new BadgeView(detailActivity, cartCountLayout);
        cartBadge2 = new BadgeView(detailActivity, cartCountLayout2);

        initRecommendBanner();
        // Adds strike-through to the market price. setFlags replaces all paint flags, so
        // anti-aliasing has to be passed again alongside it.
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        slideUpButton.setVisibility(View.GONE);
        recommendBanner.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_green});
        recommendBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The spec dialog is built once from this fragment, the activity and the product.
        // showSpecDialog reuses it, and updatePromotion and getFreight push price, stock and
        // deliverability into it.
        popUpDialog = new BottomPopUpDialog.Builder().configure(this, detailActivity, detailActivity.getProduct()).build();
        // The recommendation banner is given the parent's width and a height of 185 multiplied by
        // the factor displayHelper returns for this activity.
        float size = displayHelper.getDisplayDensity(getActivity(), true);
        ViewGroup.LayoutParams params = recommendBanner.getLayoutParams();
        params.width = ViewPager.LayoutParams.MATCH_PARENT;
        params.height = (int) (185.0F * size);
        recommendBanner.setLayoutParams(params);
    }

    /**
     * Routes the tappable views to onClick, image taps in the banner to onItemClick and banner
     * page changes to pageChangeListener. Scroll offsets of the goods page are passed to the
     * activity through onGoodsScroll.
     */
    private void setupListeners() {
        toVipLayout.setOnClickListener(this);
        rankingLayout.setOnClickListener(this);
        slideUpButton.setOnClickListener(this);
        currentSpecLayout.setOnClickListener(this);
        pullUpLayout.setOnClickListener(this);
        slideLayout.setOnSlideDetailsListener(this);
        collectLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        attentionLayout2.setOnClickListener(this);
        sendAddrLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        enterStoreLayout2.setOnClickListener(this);
        enterStoreLayout.setOnClickListener(this);
        bottomCartLayout.setOnClickListener(this);
        bottomCartLayout2.setOnClickListener(this);
        promptlyBuyButton.setOnClickListener(this);
        buyCartButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        goodsBanner.setOnItemClickListener(this);
        goodsBanner.setOnPageChangeListener(pageChangeListener);
        videoGoodsText.setOnClickListener(this);
        goStoreLayout.setOnClickListener(this);
        sellerLayout.setOnClickListener(this);
        goodsExplainLayout.setOnClickListener(this);
        normStoreLayout.setOnClickListener(this);
        normStoreLinear.setOnClickListener(this);
        storeNearbyLayout.setOnClickListener(this);
        storeNearbyImage.setOnClickListener(this);
        scrollView.setScrollViewListener(new ScrollViewListener() {//滑动监听
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                detailActivity.onGoodsScroll(y);
            }
        });
        slideLayout.setPercent(0.05f);
        // A long press on the recommendation list copies the introduce entries as numbered lines
        // and confirms with a dialog. For example, ["soft","light"] becomes "\n1.soft\n2.light".
        // Returning false leaves the long press unconsumed.
        reasonListLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(detailActivity.getProduct().getIntroduce()!=null&&detailActivity.getProduct().getIntroduce().length()>0){
                    ArrayList<String> products= (ArrayList<String>) JsonUtils.fromJsonArray(detailActivity.getProduct().getIntroduce().toString(), String.class);
                    String text="";
                    for(int i=0;i<products.size();i++) {
                        text+="\n"+(i+1)+"."+products.get(i);
                    }
                    ClipboardManager cm = (ClipboardManager) detailActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("introduce",text));
                    DialogCommon dialogCommon=new DialogCommon(detailActivity);
                    dialogCommon.setMessage("成功复制'推荐理由'内容").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show();
                }
                return false;
            }
        });
    }

    /**
     * Reads everything from the host activity and fills the static parts of the page, hiding
     * sections that have no data. With no store, it returns right after the banner. In that case
     * the store, promotion, comment, nearby-store and address sections stay as inflated, and
     * neither the first refreshPrice nor the collect and attention refreshes run.
     */
    private void bindProductData() {
        List<TextView> screenTextList = new ArrayList<>();
        screenTextList.add(goodsDetailText);
        screenTextList.add(goodsConfigText);
        selectedSpecs = detailActivity.getSelectSpecMap();
        specPriceMap = detailActivity.getSpecPriceMap();
        String goodName = detailActivity.getProduct().getGoodsName();
        String goodsRemark = detailActivity.getProduct().getGoodsRemark();
        String text = detailActivity.getProduct().getGoodsMask();
        // The mask label sits over the start of the title, so one full-width space is prepended
        // per label character. A two-character label shifts the title by two full-width spaces.
        if (!StringUtils.isEmpty(text)) {
            lootLabelText.setVisibility(View.VISIBLE);
            lootLabelText.setText(text);
            String position = "";
            for (int i = 0; i < text.length(); i++) {
                position = position + "　";
            }
            goodName = position + goodName;
            goodsTitleText.setText(goodName);
        } else {
            if (!StringUtils.isEmpty(goodName)) {
                goodsTitleText.setText(goodName);
            }
        }
        // The note text is a JSON object. Its "text" value is shown, and its "textcolor" value
        // must be a string Color.parseColor accepts, such as "#FF0000".
        if (detailActivity.getProduct().getNoteText() != null) {
            HashMap<String, String> hashMap = JSON.parseObject(detailActivity.getProduct().getNoteText().toString(), new TypeReference<HashMap<String, String>>() {
            });
            dateProductText.setVisibility(View.VISIBLE);
            dateProductText.setText(AppUtils.getStringValue(hashMap,"text"));
            dateProductText.setTextColor(Color.parseColor(AppUtils.getStringValue(hashMap,"textcolor")));
        }else{
            dateProductText.setVisibility(View.GONE);
        }

        // Introduce is a JSON array of strings, and each entry becomes a row numbered from 1. The
        // list is emptied first, so binding again does not duplicate rows.
        if(detailActivity.getProduct().getIntroduce()!=null&&detailActivity.getProduct().getIntroduce().length()>0){
            reasonLayout.setVisibility(View.VISIBLE);
            reasonListLayout.removeAllViews();
            ArrayList<String> products= (ArrayList<String>) JsonUtils.fromJsonArray(detailActivity.getProduct().getIntroduce().toString(), String.class);
            for(int i=0;i<products.size();i++){
                View view= LayoutInflater.from(hostActivity).inflate(R.layout.item_recommand_reason,null);
                LinearLayout linearLayout=view.findViewById(R.id.linear_item);
                TextView content=view.findViewById(R.id.tv_reason);
                TextView positon=view.findViewById(R.id.tv_position);
                positon.setText((i+1)+"");
                content.setText(products.get(i));
                reasonListLayout.addView(linearLayout);
            }
        }else{
            reasonLayout.setVisibility(View.GONE);
        }

        // When getAd_197 is present, it is parsed as an AdBean. Its icon, left and right top texts
        // and button text fill toVipLayout; tapping that layout opens the ad's entry in onClick.
        if (detailActivity.getProduct().getAd_197() != null) {
            toVipLayout.setVisibility(View.VISIBLE);
            AdBean vipBean = JsonUtils.fromJson(detailActivity.getProduct().getAd_197().toString(), AdBean.class);
            Glide.with(detailActivity).load(vipBean.getIcon()).into(adVipImage);
            adOneText.setText(vipBean.getTop_text().getL());
            adTwoText.setText(vipBean.getTop_text().getR());
            adBtnText.setText(vipBean.getBtn_text());
        } else {
            toVipLayout.setVisibility(View.GONE);
        }
        // A null or empty ranking text hides the ranking row.
        if (detailActivity.getProduct().getRankingInfo() != null&&!TextUtils.isEmpty(detailActivity.getProduct().getRankingInfo())) {
            rankingLayout.setVisibility(View.VISIBLE);
            rankingInfoText.setText(detailActivity.getProduct().getRankingInfo());
        } else {
            rankingLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(detailActivity.getProduct().getMarketPrice())) {
            marketPriceText.setText("¥" + detailActivity.getProduct().getMarketPrice());
            marketPriceText.setVisibility(View.VISIBLE);
        } else {
            marketPriceText.setVisibility(View.GONE);
        }
        // Caches the activity's data in fields that onClick, refreshPrice and the receivers read
        // later.
        store = detailActivity.getStore();
        product = detailActivity.getProduct();
        productExtras=detailActivity.getVideoInfo();
        storeInfo = detailActivity.getNearbyStore();
        goodsComments = detailActivity.getComments();

        // Virtual goods and goods redeemable with points use the alternate layout. Points goods
        // that are not virtual also get their buy button relabelled as an exchange.
        if (product.getIsVirtual() == 1 || product.getExchangeIntegral() > 0) {
            if (product.getIsVirtual() != 1) {
                buyCartButton.setText("立即兑换");
            }
            virtualProductLayout.setVisibility(View.VISIBLE);
            normalProductLayout.setVisibility(View.GONE);
        } else {
            virtualProductLayout.setVisibility(View.GONE);
            normalProductLayout.setVisibility(View.VISIBLE);
        }
        // Status "0" disables add-to-cart, shows the activity's reason text on the button and
        // greys it out. Any other status leaves the button as inflated.
        if ("0".equals(detailActivity.getAddCartStatus())) {
            addCartButton.setText(detailActivity.getAddCartStatusText());
            addCartButton.setEnabled(false);
            addCartButton.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
        }

        // Seeding currentPrice with the shop price means that a product whose prom type is -1
        // still shows this price after refreshPrice.
        currentPrice = product.getShopPrice();
        loadGoodsContent();
        if (productExtras != null && productExtras.size() > 0) {
            videoGoodsText.setVisibility(View.VISIBLE);
            videoGoodsText.setText(productExtras.get("time"));
        } else {
            videoGoodsText.setVisibility(View.GONE);
        }
        initBanner();
        if (store == null) {
            return;
        }

        String brandUrl = AppUtils.toFullUrl(store.getStoreLogo());
        // The store logo is loaded as a center-cropped bitmap with a placeholder, and the source
        // image is cached on disk.
        Glide.with(this).load(brandUrl).asBitmap().centerCrop().placeholder(R.drawable.img_store_logo).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(brandImage);
        storeNameText.setText(store.getStoreName());
        sellerNameText.setText("青禾,为美而生!");
        // Store id 1 or the own-shop flag puts the own-shop icon left of the name; store id 1 also
        // clears the name so only the icon remains. The bounds are set because
        // setCompoundDrawables draws nothing without them.
        if (store.getStoreId() == 1 || store.getIsOwnShop() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_own_shop);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            storeNameText.setCompoundDrawables(drawable, null, null, null);
            if (store.getStoreId() == 1) {
                storeNameText.setText("");
            }
        } else {
            storeNameText.setCompoundDrawables(null, null, null, null);
        }
        // The store's free-shipping threshold must parse as a double. A positive value is shown
        // truncated to whole yuan, so "99.9" appears as 99 in the label.
        if (Double.parseDouble(store.getFreePrice()) > 0) {
            freePostButton.setVisibility(View.VISIBLE);
            double freePost = Double.parseDouble(store.getFreePrice());
            freePostButton.setText(((int) freePost) + "元包邮");
        } else {
            freePostButton.setVisibility(View.GONE);
        }
        setTips(product.getCouponTip() , product.getIntegralTip() , product.getCommission());
        // The goods explanation is split on "|", escaped because split takes a regex, with one row
        // per part. "A|B" yields two rows.
        if (!StringUtils.isEmpty(detailActivity.getGoodsExplain())) {
            goodsExplainLayout.setVisibility(View.VISIBLE);
            goodsExplainDivider.setVisibility(View.VISIBLE);
            String[] explainContent = detailActivity.getGoodsExplain().trim().split("\\|");
            explainContentLayout.removeAllViews();
            for (int i = 0; i < explainContent.length; i++) {
                View itemView = LayoutInflater.from(hostActivity).inflate(R.layout.goods_explainl_content_item, null);
                TextView explainText = (TextView) itemView.findViewById(R.id.tv_goods_explain);
                explainText.setText(explainContent[i]);
                explainContentLayout.addView(itemView);
            }
        }
        // Previews up to two promotions: the first always, the second only when at least two
        // exist. Each reads "[title]  name", and the bracketed part including both brackets is
        // coloured orange. The + 1 after indexOf("]") makes the exclusive span end just past the
        // closing bracket.
        List<HashMap<String, Object>> holdActivityList = detailActivity.getPromotionList();
        if (holdActivityList != null && holdActivityList.size() > 0) {
            sellerDivider.setVisibility(View.VISIBLE);
            sellerLayout.setVisibility(View.VISIBLE);
            String content = "[" + holdActivityList.get(0).get("title") + "]  " + holdActivityList.get(0).get("name");
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFF55D11);
            builder.setSpan(redSpan, content.indexOf("["), content.indexOf("]") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sellerOneText.setText(builder);
            if (holdActivityList.size() >= 2) {
                String content2 = "[" + holdActivityList.get(1).get("title") + "]  " + holdActivityList.get(1).get("name");
                SpannableStringBuilder builderTow = new SpannableStringBuilder(content2);
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan redSpanTow = new ForegroundColorSpan(0xFFF55D11);
                builderTow.setSpan(redSpanTow, content2.indexOf("["), content2.indexOf("]") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sellerTwoText.setText(builderTow);
                sellerTwoText.setVisibility(View.VISIBLE);
            }
        } else {
            sellerDivider.setVisibility(View.GONE);
            sellerLayout.setVisibility(View.GONE);
        }
        serviceDateButton.setText(store.getServiceDate() + "天保修");
        commentCountText.setText("商品评价（" + product.getCommentTitleModel().getAll() + "）");
        saleCountText.setText(product.getOrdersNum());

        // The local string shadows the store field, hence this.store. The span starts at 4, the
        // length of the fixed prefix, and ends 8 before the end, the length of the fixed suffix,
        // so it covers only the store name. For a three-character name the text has 15 characters
        // and the span covers 4 to 7.
        String store = "本商品由" + this.store.getStoreName() + "为您提供售后服务";
        int end = store.length() - 8;
        SpannableString spannableString = new SpannableString(store);
        ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
        spannableString.setSpan(graySpan, 4, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceStoreText.setText(spannableString);
        commentPercentText.setText("好评" + product.getCommentTitleModel().getGoodRate() + "%");
        // Reads the saved consignee address. Just below it is replaced by the activity's default
        // when it has no id; getFreight and requestActivity later use its district.
        consigneeAddress = UserManager.getConsigneeAddress(detailActivity);

        // Only the first comment is previewed. A missing nickname is shown as the anonymous-user
        // label, and the head image URL is made absolute before loading.
        if (goodsComments != null && goodsComments.size() > 0) {
            SPGoodsComment descGoodsComment = goodsComments.get(0);
            String userName;
            if (StringUtils.isEmpty(descGoodsComment.getNickname())) {
                userName = "匿名用户";
            } else {
                userName = descGoodsComment.getNickname();
            }
            String userHead= AppUtils.toFullUrl(descGoodsComment.getHeadUrl());
            userHeadImage.setImageURI(AppUtils.getFileUri(getContext(),userHead));
            // For names AppUtils.isAlwaysValid accepts, the regex masks the middle four digits of
            // any run of eleven digits, so 13812345678 becomes 138****5678.
            if (AppUtils.isAlwaysValid(userName)) {
                userName = userName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
            userNameText.setText(userName);
            userContentText.setText(descGoodsComment.getContent());
            userContentLayout.setVisibility(View.VISIBLE);
        }
        // Each nearby-store credit text that contains 高 is coloured orange; the others are green.
        if (storeInfo != null && storeInfo.size() > 0) {
            normStoreLinear.setVisibility(View.VISIBLE);
            String storeLogo=AppUtils.toFullUrl(safeToString(storeInfo.get("store_logo")));
            Glide.with(this).load(storeLogo).asBitmap().centerCrop().placeholder(R.drawable.img_store_logo).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(normStoreImage);
            normStoreCountText.setText("共" + storeInfo.get("store_count") + "家店铺有售");
            normStoreNameText.setText(safeToString(storeInfo.get("store_name")));
            normStoreDistText.setText(safeToString(storeInfo.get("distance")) + "km");
            String descLevel = safeToString(storeInfo.get("desccredit"));
            String deliveryLevel = safeToString(storeInfo.get("deliverycredit"));
            String serviceLevel = safeToString(storeInfo.get("servicecredit"));
            normStoreDescText.setText(descLevel);
            normStoreDeliveryText.setText(deliveryLevel);
            normStoreServiceText.setText(serviceLevel);
            normStoreDescText.setTextColor(descLevel.indexOf("高") != -1 ? 0xFFF55D11 : 0xFF60B651);
            normStoreDeliveryText.setTextColor(deliveryLevel.indexOf("高") != -1 ? 0xFFF55D11 : 0xFF60B651);
            normStoreServiceText.setTextColor(serviceLevel.indexOf("高") != -1 ? 0xFFF55D11 : 0xFF60B651);
        }
        // The address row is hidden for an empty address and for either of the two prompt
        // placeholders.
        if (StringUtils.isEmpty(consigneeAddress.getAddressID())) {
            consigneeAddress = detailActivity.getDefaultAddress();
        }
        sendAddrText.setText(consigneeAddress.getAddress());

        if (consigneeAddress.getAddress().length() > 0 && !consigneeAddress.getAddress().equals("请选择收货人") && !consigneeAddress.getAddress().equals("请选择地址")) {
            sendAddrLayout.setVisibility(View.VISIBLE);
            sendAddrDivider.setVisibility(View.VISIBLE);
        } else {
            sendAddrLayout.setVisibility(View.GONE);
            sendAddrDivider.setVisibility(View.GONE);
        }
        // The price text is written on this first call (isFirstLoad = true).
        refreshPrice(true);
        refreshCollectState();
        refreshAttentionState();
    }

    /**
     * Works out the shown price, market price, spec label and stock from the selected specs and
     * the product's activity. The selected values are joined into an item id; "0_0" means no real
     * spec was chosen (position -1), and any other id takes its position from the spec map. Prom
     * type 7 takes the activity's price and stock, while other types use the shop price at
     * position 0 or -1 and the spec price otherwise. With prom type -1 neither branch runs, so
     * currentPrice is kept and the stock passed on stays 0.
     */
    public void refreshPrice(boolean isFirstLoad) {
        String itemId = "";
        List<SPSpecPriceModel> specList = detailActivity.specPriceList;
        int specPosition = 0;
        int storeCount = 0;
        if (selectedSpecs != null && selectedSpecs.size() > 0) {
            itemId = SpecPriceHelper.joinSortedIds(selectedSpecs.values());
            if ("0_0".equals(itemId) || itemId == "0_0") {
                specPosition = -1;
            } else {
                specPosition = SpecPriceHelper.itemIdOf(itemId, specPriceMap);
            }
        }
        if (product.getActivity().getPromType() != -1) {
            if (product.getActivity().getPromType() == 7) {
                if (specPosition == 0 || specPosition == -1) {
                    currentPrice = String.valueOf(product.getActivity().getPromPrice());
                    if (!StringUtils.isEmpty(product.getMarketPrice())) {
                        marketPriceText.setText("¥" + product.getMarketPrice());
                        marketPriceText.setVisibility(View.VISIBLE);
                    } else {
                        marketPriceText.setVisibility(View.GONE);
                    }
                    // Under prom type 7 the stock is the activity's goods number, whichever spec
                    // is chosen.
                    storeCount = product.getActivity().getGoodsNum();

                    // Position -1 asks the user to choose a spec; position 0 shows a quantity of
                    // one.
                    currentSpecText.setText(specPosition == -1 ? "请选择规格" : "1件");
                } else {
                    currentPrice = String.valueOf(product.getActivity().getPromPrice());
                    if (!StringUtils.isEmpty(SpecPriceHelper.priceOf(itemId, specPriceMap))) {
                        marketPriceText.setText("¥" + SpecPriceHelper.priceOf(itemId, specPriceMap));
                        marketPriceText.setVisibility(View.VISIBLE);
                    } else {
                        marketPriceText.setVisibility(View.GONE);
                    }
                    storeCount = product.getActivity().getGoodsNum();

                    currentSpecText.setText(SpecPriceHelper.keyNameOf(itemId, specPriceMap));
                }
                showPromotionInfo();
            } else {
                if (specPosition == 0 || specPosition == -1) {
                    currentPrice = product.getShopPrice();
                    if (!StringUtils.isEmpty(product.getMarketPrice())) {
                        marketPriceText.setText("¥" + product.getMarketPrice());
                        marketPriceText.setVisibility(View.VISIBLE);
                    } else {
                        marketPriceText.setVisibility(View.GONE);
                    }
                    storeCount = product.getStoreCount();

                    currentSpecText.setText(specPosition == -1 ? "请选择规格" : "1件");
                } else {
                    currentPrice = SpecPriceHelper.priceOf(itemId, specPriceMap);
                    if (!StringUtils.isEmpty(product.getMarketPrice())) {
                        marketPriceText.setText("¥" + product.getMarketPrice());
                        marketPriceText.setVisibility(View.VISIBLE);
                    } else {
                        marketPriceText.setVisibility(View.GONE);
                    }
                    storeCount = product.getStoreCount();

                    currentSpecText.setText(SpecPriceHelper.keyNameOf(itemId, specPriceMap));
                }
                // Promotions other than type 7 hide the block that showPromotionInfo fills.
                groupInfoLayout.setVisibility(View.GONE);
            }
        }
        // The first character, the currency sign, gets the 19sp size. The price text is only
        // written when isFirstLoad is true, but the stock text below is updated on every call.
        SpannableString priceStr = AppUtils.setFirstCharSize("¥" + currentPrice, getResources().getDimension(R.dimen.textSize19sp));
        if (isFirstLoad) {
            goodsPriceText.setText(priceStr);
        }
        setStockText(storeCount, storeCountText);
    }

    /**
     * Fills the promotion block from the product's own activity: the activity title, whether it is
     * upcoming (isStart 0) or running, and a countdown. The countdown length is (endTime −
     * curTime) × 1000, so 1,000 and 400 give 600,000. When the countdown ends, onEnd asks the
     * activity to reload its data.
     */
    private void showPromotionInfo() {
        //設置配置信息
        groupOldPriceText.setText("“" + product.getActivity().getPromTitle() + "”活动");
        if (product.getActivity().getIsStart() == 0) {
            groupPriceText.setText("此商品将要参加");
            isStartText.setText("距开售仅剩:");
        } else {
            groupPriceText.setText("此商品正在参加");
            isStartText.setText("距结束仅剩:");
        }
        countdownView.start(product.getActivity().getEndTime() * 1000L - product.getActivity().getCurTime() * 1000L);
        countdownView.setOnCountdownEndListener(this);
        groupInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each tip is shown only when it is non-empty; null and "" both hide it.
     */
    private void setTips(String couponTip, String integralTip,String commissionTip) {
        couponText.setText(couponTip);
        integralText.setText(integralTip);
        commissionText.setText(commissionTip);
        couponText.setVisibility(TextUtils.isEmpty(couponTip) ? View.GONE : View.VISIBLE);
        integralText.setVisibility(TextUtils.isEmpty(integralTip) ? View.GONE : View.VISIBLE);
        commissionText.setVisibility(TextUtils.isEmpty(commissionTip) ? View.GONE : View.VISIBLE);
    }

    /**
     * The base-class hooks are left empty, and all setup happens in onCreateView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void setupView(View view) {

    }

    @Override
    public void lazyLoad(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {

    }

    /**
     * Dispatches taps by view id. Login-gated actions either open the login screen with request
     * code 108, or show the not-logged-in toast and go to login with the productDetail option.
     * Early returns inside a case are harmless, because nothing follows the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Add-to-cart, the buy button of the alternate layout and the spec row all open the
            // same spec dialog.
            case R.id.btn_add_cart:
                showSpecDialog();
                break;
            case R.id.btn_buy_cart:
                showSpecDialog();
                break;
            case R.id.btn_promptly_buy:
                if (!LyApplicationLike.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(),SPLoginActivity_.class);
                    intent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION,"finish");
                    startActivityForResult(intent,108);
                }else {
                    buyNow();
                }
                break;
            // Collapses the details page. The title is hidden at once. 100 ms later, on the main
            // thread, the goods page scrolls to the top, the slide layout closes and the pull hint
            // switches back to pull-down.
            case R.id.fab_up_slide: {
                detailActivity.showGoodsTitle(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, 0);
                        slideLayout.smoothClose(true);
                        pullUpText.setText(getString(R.string.pull_down_goodsweb));
                        pullUpImage.setImageResource(R.mipmap.icon_down);
                    }
                }, 100);
                break;
            }
            // Toggles the nearby-store strip over 300 ms between its full width and the width of
            // its image. A tag of true animates from full width to image width, false the reverse,
            // and the tag is then flipped. The full width is measured only on the first tap.
            case R.id.iv_store_nearby: {
                if (storeNearbyWidth <= 0) {
                    storeNearbyWidth = displayHelper.measureSize(storeNearbyLayout, true);
                }
                int nearbyWidth = displayHelper.measureSize(storeNearbyImage, true);
                if ((boolean) storeNearbyImage.getTag()) {
                    animHelper.setTarget(storeNearbyLayout)
                            .setProperty("width", storeNearbyWidth, nearbyWidth)
                            .start(300);
                } else {
                    animHelper.setTarget(storeNearbyLayout)
                            .setProperty("width", nearbyWidth, storeNearbyWidth)
                            .start(300);
                }
                storeNearbyImage.setTag(!(boolean) storeNearbyImage.getTag());
                break;
            }
            // Only reachable while the video label is shown, which needs a non-empty
            // productExtras. Its "url" entry is passed to the player.
            case R.id.iv_video_goods: {
                Intent tmpIntent=new Intent(detailActivity, VideoActivity.class);
                tmpIntent.putExtra("url",productExtras.get("url"));
                startActivity(tmpIntent);
                break;
            }
            case R.id.linear_ranking: {
                Intent intent = new Intent(getContext(), RankingInfoActivity.class);
                intent.putExtra("goodsid",detailActivity.getProduct().getGoodsID());
                startActivity(intent);
                break;
            }
            // Needs the ad payload and a login. The ad's entry is wrapped in a ToPageBean and
            // opened through AppUtils.openToPage.
            case R.id.linear_to_vip: {
                if (product.getAd_197() == null) {
                    return;
                }
                if(!LyApplicationLike.getInstance().isLogined()){
                    showUnloginToast();
                    goToLoginOption("productDetail");
                    return;
                }
                AdBean vipBean = JsonUtils.fromJson(product.getAd_197().toString(), AdBean.class);
                ToPageBean toPage = new ToPageBean();
                toPage.setEntry(vipBean.getEntry());
                AppUtils.openToPage(detailActivity,toPage);
                break;
            }
            // Contacting the seller needs a QQ number or an IM app key; with neither, the
            // no-contact toast is shown.
            case R.id.ll_attention: {
                SPStore store = detailActivity.getStore();
                String storeQQ = store.getStoreQQ();
                String storeAppkey = store.getStoreAppkey();
                if (StringUtils.isEmpty(storeQQ) && StringUtils.isEmpty(storeAppkey)) {
                    showToast(getString(R.string.no_contact));
                    return;
                }
                contactSeller(storeQQ, storeAppkey);
                break;
            }
            case R.id.ll_attention2:
                toggleAttention();
                break;
            case R.id.ll_collect:
                toggleCollect();
                break;
            case R.id.ll_comment:
                // Switches the detail activity to its tab at index 2.
                detailActivity.setCurrentTab(2);
                break;
            case R.id.ll_current_spec:
                showSpecDialog();
                break;
            // Store id 1 shows the own-shop toast instead of opening a store page. Other stores
            // open by the activity's store id.
            case R.id.ll_enter_store2:
            case R.id.ll_enter_store:
            case R.id.rl_go_store: {
                if (store.getStoreId() == 1) {
                    showToast(getString(R.string.tpshop_own_shop));
                    return;
                }
                Intent intent = new Intent(getActivity(), SPStoreHomeActivity_.class);
                intent.putExtra("storeId", detailActivity.getStore().getStoreId());
                startActivity(intent);
                break;
            }
            // Opens the goods explanation page in the shared web activity with an empty title.
            case R.id.ll_goods_explain: {
                Intent tmpIntent2 = new Intent(getContext(), SPCommonWebActivity.class);
                tmpIntent2.putExtra("web_title","");
                tmpIntent2.putExtra("web_url", detailActivity.getGoodsExplainUrl());
                startActivity(tmpIntent2);
                break;
            }
            // Copies the product JSON to the clipboard, then opens the store list for this goods
            // id.
            case R.id.ll_norm_store: {
                copyProductJson();
                Intent i = new Intent(getActivity(), SPStoreStreetActivity_.class);
                i.putExtra("goods_id", product.getGoodsID());
                startActivity(i);
                break;
            }
            // Opens the slide details page and flips the pull hint to pull-up. onStatusChanged
            // then adjusts the activity's title, tabs and pager.
            case R.id.ll_pull_up:
                slideLayout.smoothOpen(true);
                pullUpText.setText(getString(R.string.pull_up_goodsweb));
                pullUpImage.setImageResource(R.mipmap.icon_top);
                break;

            // Shows the promotions dialog built for the activity under the child fragment manager.
            case R.id.ll_saller: {
                SallerPopUpDialog dialog = new SallerPopUpDialog.Builder().configure("促销", detailActivity).build();
                dialog.show(getChildFragmentManager(), "saller");
                break;
            }
            // The chosen address comes back through onActivityResult with request code 100.
            case R.id.ll_send_addr: {
                Intent intent1 = new Intent(detailActivity, SPConsigneeAddressListActivity_.class);
                intent1.putExtra("getAddress", "1");
                startActivityForResult(intent1, 100);
                break;
            }
            case R.id.rl_bottom_cart2:
            case R.id.rl_bottom_cart:
                startActivity(new Intent(getContext(), SPShopCartActivity.class));
                break;
            // The store_id value must be numeric text, since Integer.parseInt is applied to it.
            case R.id.rl_norm_store: {
                copyProductJson();
                Intent intent2 = new Intent(getContext(), SPStoreHomeActivity_.class);
                intent2.putExtra("storeId", Integer.parseInt(safeToString(storeInfo.get("store_id"))));
                startActivity(intent2);
                break;
            }
            default:
                break;
        }
    }
    /**
     * Shows the single spec dialog built in initViews under the child fragment manager.
     */
    public void showSpecDialog(){
        popUpDialog.show(getChildFragmentManager(), "tag") ;
    }

    /**
     * Builds a JSON-shaped text by string concatenation and puts it on the clipboard under the
     * label productJson. It holds status 1, a msg value, and a result with goods_id from storeInfo
     * plus the product's image, name and shop price. storeInfo must be non-null when this runs.
     */
    public void copyProductJson() {
        String clipBoardContent="{\"status\": 1,\"msg\":\"lvyehuigou\",\"result\": {" +
                "\"goods_id\":\""+storeInfo.get("goods_id")+"\",\"original_img\":\""+product.getOriginalImg()+"\"," +
                "\"goods_name\":\""+product.getGoodsName()+"\",\"shop_price\":\"" +product.getShopPrice()+"\"}}";
        ClipboardManager cm = (ClipboardManager) hostActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("productJson",clipBoardContent));
    }

    /**
     * Shows the product images in the main banner through HeadImageHolder, with its dot indicator
     * hidden. The total is shown as "/5" for five images. Nothing changes for a null or empty
     * list.
     */
    public void initBanner() {
        if (detailActivity.getImageUrls() == null) {
            return;
        }
        List<String> needImageUrlList = detailActivity.getImageUrls();
        if (needImageUrlList != null && needImageUrlList.size() > 0) {
            goodsBanner.setCanLoop(needImageUrlList.size() < 1);
            goodsBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new HeadImageHolder();
                }
            }, needImageUrlList).setPointViewVisible(false);
            pageIndexText.setText("" + (recommendBanner.getCurrentItem() + 1));
            pageCountText.setText("/" + needImageUrlList.size());
        }
    }

    /**
     * Groups the recommended products through SpecPriceHelper.splitIntoRowsOfThree, one group per
     * banner page, and one holder instance serves every page. With exactly one group, manual
     * paging and looping are off. A product tap takes the group of the banner's current page and
     * the tapped position within it, then opens that product.
     */
    public void initRecommendBanner() {
        final RecommendProductHolder adapter = new RecommendProductHolder();
        final List<List<SPProduct>> groupList = SpecPriceHelper.splitIntoRowsOfThree(detailActivity.getRecommendProducts());
        recommendBanner.setManualPageable(groupList.size() == 1 ? false : true);
        recommendBanner.setCanLoop(groupList.size() == 1 ? false : true);
        recommendBanner.setPages(new CBViewHolderCreator() {
            @Override
            public RecommendProductHolder createHolder() {
                return adapter;
            }
        }, groupList);
        adapter.setOnProductClickListener(new RecommendProductHolder.OnProductClickListener() {
            @Override
            public void onProductClick(int position) {
                List<SPProduct> products = groupList.get(recommendBanner.getCurrentItem());
                Intent intent = new Intent(hostActivity, SPProductDetailActivity_.class);
                intent.putExtra("goodsID", products.get(position).getGoodsID());
                startActivity(intent);
            }
        });
    }

    /**
     * 滑动操作
     *
     * @param status
     */
    @Override
    public void onStatusChanged(SlideDetailsLayout.Status status) {
        // When the details page opens, swiping the activity's pager is locked, the detail title
        // and up button are shown and the tabs are hidden. Closing reverses this, either by
        // showing the tab layout or by calling showTabs(true), depending on
        // SPProductDetailActivity.showTabLayout.
        if (status == SlideDetailsLayout.Status.OPEN) {
            slideUpButton.setVisibility(View.VISIBLE);
            detailActivity.viewPager.setNoScroll(true);
            detailActivity.detailTitle.setVisibility(View.VISIBLE);
            detailActivity.tabLayout.setVisibility(View.GONE);
        } else {
            slideUpButton.setVisibility(View.GONE);
            detailActivity.viewPager.setNoScroll(false);
            detailActivity.detailTitle.setVisibility(View.GONE);
            if (SPProductDetailActivity.showTabLayout) {
                detailActivity.tabLayout.setVisibility(View.VISIBLE);
            } else {
                detailActivity.showTabs(true);
            }
        }

    }

    /**
     * An isCollect of 1 shows the checked icon and the alternate title; any other value shows the
     * normal state.
     */
    public void refreshCollectState() {
        if (detailActivity.getProduct().getIsCollect() == 1) {
            collectImage.setImageResource(R.drawable.icon_collect_checked);
            collectText.setText(R.string.title_collect2);
        } else {
            collectImage.setImageResource(R.drawable.icon_collect_normal);
            collectText.setText(R.string.title_collect);
        }
    }

    /**
     * The attention icon is only changed for virtual or points-redeemable goods, the ones that use
     * the alternate layout. The store is read from the activity and must be non-null.
     */
    public void refreshAttentionState() {
        if (detailActivity.getStore().getIsCollect() == 1) {
            if (detailActivity.getProduct().getIsVirtual() == 1 || product.getExchangeIntegral() > 0) {
                attentionImage.setImageResource(R.drawable.icon_attention_checked);
            }
        } else {
            if (detailActivity.getProduct().getIsVirtual() == 1 || product.getExchangeIntegral() > 0) {
                attentionImage.setImageResource(R.drawable.icon_attention_normal);
            }
        }
    }

    /**
     * Opens the main activity with selectIndex 3.
     */
    public void toMainPage() {
        Intent intent = new Intent(detailActivity, SPMainActivity.class);
        intent.putExtra("selectIndex", 3);
        startActivity(intent);
    }

    /**
     * 点击图片
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // The image list reaches the viewer through the application singleton rather than the
        // intent. The viewer opens at the tapped position.
        LyApplicationLike.getInstance().setImageUrl(detailActivity.getImageUrls());
        Intent intent = new Intent(detailActivity, SPImageProductActivity_.class);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    @Override
    public void onEnd(CountdownView cv) {
        detailActivity.refreshData();
    }

    /**
     * Fetches the activity for this goods id and prom type. On success it applies the activity's
     * price and stock, then fetches freight when the consignee address has a district. Errors are
     * shown as a toast.
     */
    private void requestActivity(int promType) {
        CartRequests.getGoodsActivity(detailActivity.getGoodsId(), promType, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                SPActivity item = (SPActivity) obj;
                updateActivityPrice(item);
                if (!StringUtils.isEmpty(consigneeAddress.getDistrict())) {
                    String selectDistrictId = consigneeAddress.getDistrict();
                    getFreight(selectDistrictId);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                showToast(msg);
            }
        });
    }

    /**
     * Recomputes price, market price, stock and spec label for the given activity using the
     * current spec's item id. Prom type 7 uses the promotion price, the spec's price as market
     * price, and shows the promotion block again. Any other type uses the spec's price. Stock
     * always comes from the spec map.
     */
    private void updateActivityPrice(SPActivity activity) {
        groupInfoLayout.setVisibility(View.GONE);
        String itemIdString = SpecPriceHelper.joinSortedIds(selectedSpecs.values());
        int storeCount;
        if (activity.getPromType() == 7) {
            currentPrice = String.valueOf(activity.getPromPrice());
            if (!StringUtils.isEmpty(SpecPriceHelper.priceOf(itemIdString, specPriceMap))) {
                marketPriceText.setText("¥" + SpecPriceHelper.priceOf(itemIdString, specPriceMap));
                marketPriceText.setVisibility(View.VISIBLE);
            } else {
                marketPriceText.setVisibility(View.GONE);
            }
            storeCount = SpecPriceHelper.storeCountOf(itemIdString, specPriceMap);
            currentSpecText.setText(SpecPriceHelper.keyNameOf(itemIdString, specPriceMap));
            showPromotionInfo();
        } else {
            currentPrice = SpecPriceHelper.priceOf(itemIdString, specPriceMap);
            if (!StringUtils.isEmpty(product.getMarketPrice())) {
                marketPriceText.setText("¥" + product.getMarketPrice());
                marketPriceText.setVisibility(View.VISIBLE);
            } else {
                marketPriceText.setVisibility(View.GONE);
            }
            storeCount = SpecPriceHelper.storeCountOf(itemIdString, specPriceMap);
            currentSpecText.setText(SpecPriceHelper.keyNameOf(itemIdString, specPriceMap));
        }
        setStockText(storeCount, storeCountText);
    }

    /**
     * Applies a promotion, or its absence, to the page and the spec dialog, and writes the
     * resulting price into the product's shop price. A null activity uses the spec's price, or
     * currentPrice when the map has none. Types 1–3 show the promotion block with a countdown and
     * the original price; other types put the promotion price in the main price text. Buy-now is
     * enabled only with stock above 0 and buyEnabled still true.
     */
    private void updatePromotion(SPActivity activity) {
        String itemIdString = SpecPriceHelper.joinSortedIds(selectedSpecs.values());
        int storeCount = 0;
        if (activity == null) {
            groupInfoLayout.setVisibility(View.GONE);
            String priceString = SpecPriceHelper.priceOf(itemIdString, specPriceMap);
            if (priceString.equals("")) {
                priceString = currentPrice;
            }
            String priceStr2 = "\u00a5 " + priceString;
            SpannableString priceStr = AppUtils.setFirstCharSize(priceStr2, getResources().getDimension(R.dimen.textSize19sp));
            goodsPriceText.setText(priceStr);
            product.setShopPrice(priceString);

            // For points goods, the cash part is price − points ÷ rate. With price 100, 500 points
            // and rate 10: 100 − 50 = 50, shown as ¥50+500 followed by the points unit. With 1,500
            // points the result is −50 ≤ 0, so price × rate rounded up, 1000, is shown in points
            // instead.
            if (product.getExchangeIntegral() > 0) {
                String jifen = String.valueOf(product.getExchangeIntegral());
                BigDecimal musePayBig = new BigDecimal(priceString);
                BigDecimal jifenBig = new BigDecimal(jifen);
                BigDecimal pointRatBig = new BigDecimal(product.getPointRate());
                BigDecimal hasToPaid = musePayBig.subtract(jifenBig.divide(pointRatBig));
                double toPayRmb = hasToPaid.doubleValue();
                priceStr2 = toPayRmb <= 0 ? "可用: " + (int) Math.ceil(musePayBig.multiply(pointRatBig).doubleValue()) + "叶子" : "可用: " + "¥" + musePayBig.subtract(jifenBig.divide(pointRatBig)) + "+" + jifen + "叶子";
                popUpDialog.setPriceText(priceStr2.replace("可用: ", ""));
            } else {
                popUpDialog.setPriceText(priceStr2);
            }
            storeCount = SpecPriceHelper.storeCountOf(itemIdString, specPriceMap);
            saleCountText.setVisibility(View.VISIBLE);
        } else {
            if (activity.getPromType() == 1 || activity.getPromType() == 2 || activity.getPromType() == 3) {
                groupInfoLayout.setVisibility(View.VISIBLE);
                // The countdown length is the server's end time minus its current time, multiplied
                // by 1000.
                long mCountdownTime = activity.getEndTime() * 1000L - activity.getCurTime() * 1000L;
                countdownView.start(mCountdownTime);
                groupPriceText.setText("\u00a5" + activity.getPromPrice());
                groupOldPriceText.setText("原价" + product.getMarketPrice());
                if (activity.getPromType() == 2) {
                    groupNumText.setText("已有" + activity.getVirtualNum() + "人参团");
                    groupNumText.setVisibility(View.GONE);
                    saleCountText.setVisibility(View.GONE);
                } else {
                    groupNumText.setVisibility(View.GONE);
                    saleCountText.setVisibility(View.VISIBLE);
                }
                if (activity.getPromType() == 3) {
                    promoteImage.setVisibility(View.GONE);
                } else {
                    promoteImage.setVisibility(View.GONE);
                }
            } else {
                groupInfoLayout.setVisibility(View.GONE);
                SpannableString priceStr = AppUtils.setFirstCharSize("\u00a5 " + activity.getPromPrice(), getResources().getDimension(R.dimen.textSize19sp));
                goodsPriceText.setText(priceStr);
                groupNumText.setVisibility(View.VISIBLE);
                saleCountText.setVisibility(View.VISIBLE);
            }
            product.setShopPrice(activity.getPromPrice() + "");
            if (product.getExchangeIntegral() > 0) {
                String jifen = String.valueOf(product.getExchangeIntegral());
                BigDecimal musePayBig = new BigDecimal(String.valueOf(activity.getPromPrice()));
                BigDecimal jifenBig = new BigDecimal(jifen);
                BigDecimal pointRatBig = new BigDecimal(product.getPointRate());
                BigDecimal hasToPaid = musePayBig.subtract(jifenBig.divide(pointRatBig));
                String priceStr2 = hasToPaid.doubleValue() <= 0 ? "可用: " + (int) Math.ceil(musePayBig.multiply(pointRatBig).doubleValue()) + "叶子" : "可用: " + "¥" + musePayBig.subtract(jifenBig.divide(pointRatBig)) + "+" + jifen + "叶子";
                popUpDialog.setPriceText(priceStr2.replace("可用: ", ""));
            } else {
                popUpDialog.setPriceText("¥" + activity.getPromPrice());
            }

            // Types 1, 2 and 7 take stock from the activity's goods number; every other type uses
            // the selected spec's stock.
            if (activity.getPromType() == 1 || activity.getPromType() == 2) {
                storeCount = activity.getGoodsNum();
            } else if (activity.getPromType() == 7) {
                storeCount = activity.getGoodsNum();
            } else {
                storeCount = SpecPriceHelper.storeCountOf(itemIdString, specPriceMap);
            }
        }
        // The dialog and the stock text get the same count, so the tag that getFreight reads
        // matches what is shown.
        popUpDialog.setStoreCount(storeCount);
        setStockText(storeCount, storeCountText);
        if (storeCount > 0 && buyEnabled) {
            promptlyBuyButton.setEnabled(true);
            promptlyBuyButton.setBackgroundResource(R.drawable.button_selector);
        } else {
            promptlyBuyButton.setEnabled(false);
            promptlyBuyButton.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
        }
    }

    /**
     * Reads the cart count from CartCountManager. A count of 0 or less hides the badge, 1–99 shows
     * the number with no padding, and anything above 99 shows "99+" with 3dp of padding on each
     * side.
     */
    public void refreshCartCount() {
        int cartCount = CartCountManager.getInstance(detailActivity).getCartCount();
        if (cartCount <= 0) {
            badWaitCartText.setVisibility(View.GONE);
        } else {
            if (cartCount > 99) {
                badWaitCartText.setText("99+");
                displayHelper.setPaddingDp(hostActivity, badWaitCartText, 3, 0, 3, 0);
            } else {
                badWaitCartText.setText(String.valueOf(cartCount));
                displayHelper.setPaddingDp(hostActivity, badWaitCartText, 0, 0, 0, 0);
            }
            badWaitCartText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires login, then toggles following the activity's store. Success is recognised by
     * comparing the server message with the exact follow-success text; any other message is
     * treated as unfollowed. Login error codes send the user to login, and other errors are shown
     * as a toast.
     */
    public void toggleAttention() {
        if(!LyApplicationLike.getInstance().isLogined()){
            showUnloginToast();
            goToLoginOption("productDetail");
            return ;
        }
        int storeId = detailActivity.getStore().getStoreId();
        showProgress();
        ApiClient.toggleStoreFollow(this, null, storeId, new SuccessCallback() {
            @Override
            public void onSuccess(String str, Object obj) {
                hideProgress();
                showToast(str);
                if(str.equals("关注成功")){
                    if (product.getIsVirtual() == 1 || product.getExchangeIntegral() > 0) {
                        attentionImage.setImageResource(R.drawable.icon_attention_checked);
                    }
                } else {
                    if (product.getIsVirtual() == 1 || product.getExchangeIntegral() > 0) {
                        attentionImage.setImageResource(R.drawable.icon_attention_normal);
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                hideProgress();
                if(AppUtils.isLoginErrorCode(code)){
                    goToLoginOption("productDetail");
                }else{
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Works like toggleAttention but for the product. The goods id is read before the login check,
     * and the collect icon and title depend on whether the message equals the exact
     * collect-success text.
     */
    public void toggleCollect() {
        final String goodsId = detailActivity.getProduct().getGoodsID();
        if(!LyApplicationLike.getInstance().isLogined()){
            showUnloginToast();
            goToLoginOption("productDetail");
            return ;
        }
        showProgress();
        ApplyHelper.collectGoods(SPProductInfoFragment.this, goodsId, SPProductInfoFragment.this.getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                hideProgress();
                showToast(msg);

                if (msg.equals("收藏成功")) {
                    collectImage.setImageResource(R.drawable.icon_collect_checked);
                    collectText.setText(R.string.title_collect2);
                } else {
                    collectImage.setImageResource(R.drawable.icon_collect_normal);
                    collectText.setText(R.string.title_collect);
                }
            }
        }, new ErrorCallback(detailActivity) {
            @Override
            public void onError(String msg, int code) {
                hideProgress();
                if(AppUtils.isLoginErrorCode(code)){
                    goToLoginOption("productDetail");
                }else{
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Requires login. With an IM app key, it opens the chat SDK preloaded with the goods title,
     * first image, price text and a goods URL signed by AppUtils.computeImSign, plus the user's id
     * and nickname when a user was loaded. Without one, the QQ value is opened as a URI, and a
     * purely numeric value is first turned into a chat deep link. If starting it fails, for
     * example when no app handles the link, the not-installed toast is shown.
     */
    public void contactSeller(String QQNumber, String IMKey) {
        if(!LyApplicationLike.getInstance().isLogined()){
            Intent intent = new Intent(getActivity(),SPLoginActivity_.class);
            intent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION,"finish");
            startActivityForResult(intent,108);
            return ;
        }
        if (!StringUtils.isEmpty(IMKey)) {
            Information info = new Information();
            info.setAppkey(IMKey);
            ConsultingContent content = new ConsultingContent();
            //商品标题
            content.setSobotGoodsTitle(String.valueOf(goodsTitleText.getText()));
            //图片url
            if (detailActivity.getImageUrls() != null && detailActivity.getImageUrls().size() > 0) {
                content.setSobotGoodsImgUrl((String) detailActivity.getImageUrls().get(0));
            }
            //商品价格
            content.setSobotGoodsLable(String.valueOf(goodsPriceText.getText()));
            String url="https://api.mall.example/api/imsdk?type=goodinfo&goodid="+detailActivity.getGoodsId()+
                    "&sign="+ AppUtils.computeImSign(detailActivity.getGoodsId());
            content.setSobotGoodsFromUrl(url);
            info.setConsultingContent(content);
            if(user!=null) {
                info.setUid(user.getUserID());
                info.setUname(user.getNickName());
            }
            info.setInitModeType(2);
            info.setUseVoice(true);
            SobotApi.setChatTitleDisplayMode(hostActivity, SobotChatTitleDisplayMode.ShowCompanyName, "");
            SobotApi.setNotificationFlag(getContext(), true, R.drawable.appicon,R.drawable.appicon);
            SobotApi.startSobotChat(getContext(), info);
        } else {
            if (!StringUtils.isEmpty(QQNumber)) {
                try {
                    String qqUrl = QQNumber;
                    if(DensityUtil.isNumeric(qqUrl)){
                        qqUrl="mqqwpa://im/chat?chat_type=wpa&uin="+qqUrl+"&version=1";
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    showToast(getString(R.string.no_install_qq));
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Goes straight to order confirmation for one unit of the current spec. The item id is the
     * spec map position for the joined selected spec ids, sent as a string. selectedSpecs must be
     * non-null, and the activity, not the fragment, starts the screen.
     */
    public void buyNow() {
        int itemId =  SpecPriceHelper.itemIdOf(SpecPriceHelper.joinSortedIds(selectedSpecs.values()),specPriceMap);
        Intent intent = new Intent(getActivity(), SPConfirmOrderActivity_.class);
        intent.putExtra("isBuyNow", true);
        intent.putExtra("goodId", detailActivity.getProduct().getGoodsID());
        intent.putExtra("itemId","" + itemId);
        intent.putExtra("num", "1");
        detailActivity.startActivity(intent);
    }

    /**
     * Request 100 returns a chosen address. It is rebuilt as province, city and district names,
     * saved as the consignee address, shown on the page and used to fetch freight. Request 1
     * carries a new goods id, which the activity then reloads. A result without data is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (data == null || data.getSerializableExtra("consignee") == null) {
                return;
            } else {
                consigneeAddress = (SPConsigneeAddress) data.getSerializableExtra("consignee");
                String addressStr = consigneeAddress.getProvinceName() + consigneeAddress.getCityName() + consigneeAddress.getDistrictName();
                consigneeAddress.setAddress(addressStr);
                UserManager.saveConsigneeAddress(detailActivity, consigneeAddress);
                sendAddrText.setText(addressStr);
                // Here only an empty string or the consignee prompt hides the address row.
                if (addressStr.length() > 0 && !addressStr.equals("请选择收货人")) {
                    sendAddrLayout.setVisibility(View.VISIBLE);
                    sendAddrDivider.setVisibility(View.VISIBLE);
                } else {
                    sendAddrLayout.setVisibility(View.GONE);
                    sendAddrDivider.setVisibility(View.GONE);
                }
                String selectDistrictId = consigneeAddress.getDistrict();
                getFreight(selectDistrictId);
            }
        }
        if (data != null && requestCode == 1) {
            detailActivity.goodsId = data.getStringExtra("goods_id");
            detailActivity.refreshData();
        }
    }

    /**
     * 获取运费
     *
     * @param selectDistrictId
     */
    private void getFreight(final String selectDistrictId) {
        // Posts goods_id and region_id. A positive freight shows the amount and zero shows free
        // shipping. A negative value shows the server message, clears buyEnabled and marks the
        // dialog as not deliverable. Buy-now is then enabled only for freight of zero or more and
        // stock above 0.
        RequestParams requestParams = new RequestParams();
        requestParams.put("goods_id", detailActivity.getGoodsId());
        requestParams.put("region_id", selectDistrictId);
        CartRequests.getFreight(requestParams, getContext(), this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                // The tag must already hold an Integer put there by setStockText; otherwise the
                // unboxing cast throws.
                int storeCount = (int) storeCountText.getTag();
                double freight = (double) obj;

                if (freight > 0) {
                    dispatchFeeText.setText(freight + "元");
                    popUpDialog.setDeliverable(true);
                } else if (freight == 0) {
                    dispatchFeeText.setText("包邮");
                    popUpDialog.setDeliverable(true);
                } else {
                    dispatchFeeText.setText(msg);
                    buyEnabled = false;
                    popUpDialog.setDeliverable(false);
                }
                if (freight >= 0 && storeCount > 0) {
                    promptlyBuyButton.setEnabled(true);
                    promptlyBuyButton.setBackgroundResource(R.drawable.button_selector);
                } else {
                    promptlyBuyButton.setEnabled(false);
                    promptlyBuyButton.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                showToast(msg);
            }
        });
    }

    /**
     * The video label shows only on the first image and only when video info exists. The page
     * counter is 1-based, so page 0 shows 1.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0&&productExtras!=null&&productExtras.size()>0) {
                videoGoodsText.setVisibility(View.VISIBLE);
            } else {
                videoGoodsText.setVisibility(View.GONE);
            }
            pageIndexText.setText("" + (position + 1));
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public void loadGoodsContent() {

        String REQUEST_URL = String.format(SPMobileConstants.GOODS_DETAIL_URL_FORMAT, product.getGoodsID()).replace("http://","https://");
        LogUtils2.info("REQUEST_URL", "webview_url_GET:" + REQUEST_URL);
        webView.loadUrl(REQUEST_URL);
    }


    /**
     * Maps stock to a label: 0 or less is sold out, 1–100 is low stock, and above 100, for example
     * 101, is ample. The raw count is kept as the view's tag for getFreight.
     */
    private void setStockText(int storeCount, TextView storeCountText) {
        if (storeCount <= 0) {
            storeCountText.setText("已售罄");
        } else if (storeCount <= 100 && storeCount > 0) {
            storeCountText.setText("库存紧张");
        } else {
            storeCountText.setText("库存充足");
        }
        storeCountText.setTag(storeCount);
    }

    /**
     * Unregisters both receivers from the activity. Any failure, such as a receiver that was not
     * registered, is caught and printed. It also stores 1 under cart_count through UserManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            detailActivity.unregisterReceiver(specChangeReceiver);
            detailActivity.unregisterReceiver(cartChangeReceiver);
            UserManager.putInt(detailActivity, "cart_count", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts to spec-change broadcasts. It reads the selected specs and count, replaces
     * selectedSpecs, and refreshes the price, label and buy-now state.
     */
    class SpecChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.tpshop.mall.spec_change")) {
                Object specExtra;
                // Reading a serializable extra can throw while it is deserialized. Such broadcasts
                // are ignored, as are broadcasts whose extra is not a SerializableMap that holds a
                // map.
                try {
                    specExtra = intent.getSerializableExtra("spec");
                } catch (RuntimeException e) {
                    return;
                }
                if (!(specExtra instanceof SerializableMap) || ((SerializableMap) specExtra).getMap() == null) {
                    return;
                }
                SerializableMap tmpmap = (SerializableMap) specExtra;
                // The count defaults to 0 and only feeds the quantity label.
                Integer tmpCount = intent.getIntExtra("count", 0);
                selectedSpecs = tmpmap.getMap();
                String itemIdString = SpecPriceHelper.joinSortedIds(selectedSpecs.values());
                int specPosition = 0;
                if ("0_0".equals(itemIdString) || itemIdString == "0_0") {
                    specPosition = -1;
                } else {
                    specPosition = SpecPriceHelper.itemIdOf(itemIdString, specPriceMap);
                }
                // An unmatched spec (position 0) disables buy-now when specs are selected and
                // labels the count. Any other position refreshes the price and label and enables
                // buy-now again when that spec has stock. The "请选择规格" branch is never reached,
                // because -1 cannot equal 0.
                if (specPosition == 0) {
                    if (selectedSpecs != null && selectedSpecs.size() > 0) {
                        promptlyBuyButton.setEnabled(false);
                        promptlyBuyButton.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
                    }
                    currentSpecText.setText(specPosition == -1 ? "请选择规格" : tmpCount + "件");
                } else {
                    refreshPrice(true);
                    if (buyEnabled && SpecPriceHelper.storeCountOf(itemIdString, specPriceMap) > 0) {
                        promptlyBuyButton.setEnabled(true);
                        promptlyBuyButton.setBackgroundResource(R.drawable.button_selector);
                    }
                }
            }
        }
    }

    /**
     * Refreshes the cart badge when the cart-change action arrives.
     */
    class CartChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.tpshop.mall.shoprcart_change")) {
                refreshCartCount();
            }
        }
    }
}
