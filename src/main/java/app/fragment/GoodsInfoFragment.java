/*
 * Shows the main information tab of a product detail page. It reads product, store, spec-price,
 * promotion, comment and address data from the hosting SPProductDetailActivity and binds them into
 * its views. onAttach keeps the activity, and onCreate registers spec-change and cart-change
 * receivers on it. onCreateView then runs initView, initListener and bindData in that order,
 * because the later steps use views the first one finds. bindData ends by refreshing price and
 * stock and requesting promotion info, whose callback may request the dispatch fee for the saved
 * district. specMap, specPriceMap, shopPrice, inStock and the stock count kept as the tag of
 * storeCountText are shared across these steps.
 */
package app.fragment;

import android.annotation.SuppressLint;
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

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.BadgeView;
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
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.SPSpecPriceModel;
import com.altaZo.mall.model.person.SPConsigneeAddress;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.model.shop.SPActivity;
import com.altaZo.mall.model.shop.SPGoodsComment;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.widget.CountdownView;
import com.altaZo.mall.widget.SPDrawableHorizontalButton;
import com.altaZo.mall.widget.SlideDetailsLayout;
import com.altaZo.mall.widget.dialog.DialogCommon;
import com.altaZo.mall.widget.scrollchangelistener.ObservableScrollView;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.ConsultingContent;
import com.sobot.chat.api.model.Information;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.HeadImageHolder;
import app.adapter.RecommendView;
import api.ApiClient;
import api.ProductApi;
import callback.ErrorCallback;
import callback.SuccessCallback;
import com.altaZo.mall.activity.common.DensityUtil;
import com.altaZo.mall.global.CartCountManager;
import account.UserManager;
import app.ui.SellerDialog;
import app.ui.ProductSpecDialog;
import com.loopj.android.http.RequestParams;
import com.altaZo.mall.widget.scrollchangelistener.ScrollViewListener;
import app.api.CollectApi;
import app.storage.StringUtils;
import app.storage.CommonUtils;
import app.storage.ViewAnimatorBuilder;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.LogUtils2;
import app.util.SpecPriceHelper;

/**
 * Acts as its own listener for view clicks, slide-details status changes, banner image clicks and
 * countdown end. Every click reaches onClick, which picks the action by comparing the clicked view
 * with the fields below.
 */
public class GoodsInfoFragment extends BaseFragment
        implements View.OnClickListener,
        SlideDetailsLayout.OnSlideDetailsListener,
        OnItemClickListener,
        CountdownView.OnCountdownEndListener {

    /**
     * 滚动布局
     */
    private SlideDetailsLayout slideLayout;
    private LayoutInflater inflater;
    /**
     * 上级Activity
     */
    public SPProductDetailActivity productActivity;
    /**
     * Set in onAttach from the product activity's getActivity(). Used as the context for inflating
     * rows, building the animator, reading the clipboard service and setting badge padding.
     */
    public Activity activity;
    /**
     * 用户信息
     */
    public SPUser user;
    /**
     * 用户是否已经登陆
     */
    public boolean hasUser = !StringUtils.isEmpty((user = UserManager.getLoginUser(getContext())).getUserID())
            && !user.getUserID().equals("-1");
    /**
     * 是否可购买
     */
    private boolean inStock = true;
    /**
     * 屏幕工具
     */
    private CommonUtils screenUtil = new CommonUtils();
    /**
     * Shows the product's detail web page. It is configured in initView and given its URL by
     * loadWebView, which bindData calls.
     */
    public WebView webView;
    /**
     * 商品图片滚动条
     */
    public ConvenientBanner goodsImageBanner;
    /**
     * 推荐商品滚动条
     */
    public ConvenientBanner recommendBanner;

    /*
     * 以下属性用于绑定数据
     */
    /**
     * 店铺信息
     */
    public SPStore store;
    /**
     * 商品信息
     */
    public SPProduct product;
    /**
     * 规格价格
     */
    private Map<String, SPSpecPriceModel> specPriceMap;
    /**
     * 视频
     */
    public HashMap<String, String> videoInfo;
    /**
     * 附近店铺信息
     */
    public HashMap<String, Object> storeMap;
    /**
     * 商品评论
     */
    public List<SPGoodsComment> comments;
    /**
     * 收货地址
     */
    public SPConsigneeAddress address;
    /**
     * 规格属性
     */
    public Map<String, String> specMap;
    /**
     * 商品规格
     */
    public LinearLayout currentSpecLayout;
    /**
     * Shows the chosen spec name, a choose-spec prompt or an item count. Written by refreshSpec,
     * applyPromotion and the spec-change receiver.
     */
    public TextView currentSpecText;
    private RelativeLayout normStoreLayout, userContentLayout;
    private LinearLayout explainContentLayout;
    private SimpleDraweeView userHeadView;
    private ImageView normStoreImage, pullUpImage, promoteImage, adVipImage;
    private TextView normStoreCountText, pageIndexText, pageCountText, lootLabelText, isStartText, adOneText, adTwoText, adBtnText, rankingInfoText,
            saleCountText, normStoreNameText, normStoreDistText, normStoreDescText, normStoreDeliveryText, normStoreServiceText,
            sendAddrText, dispatchFeeText, storeCountText, userNameText, userContentText, userAllContentText;
    public TextView goodsTitleText, goodsPriceText, marketPriceText, commentCountText, goodPercentText, serviceStoreText, storeNameText, sellerNameText,
            gouwuquanText, jifenText, yongjinText;
    /**
     * 促销相关
     */
    private TextView groupPriceText, groupOldPriceText, groupNumText, goodsDetailText, goodsConfigText, dateProductText;

    /**
     * Current selling price string, shown after a ¥ sign by refreshSpec. bindData seeds it with
     * the product's shop price, and it is later replaced by the promotion price or the matched
     * spec's price.
     */
    private String shopPrice;
    public FrameLayout contentFrame;
    private LinearLayout sallerLayout;
    private LinearLayout sallerInfoLayout;
    private TextView sallerOneText, sallerTwoText;
    public TextView collectText;
    public LinearLayout recommendLayout;
    private LinearLayout recommendReasonLayout;
    private LinearLayout vipLayout;

    private LinearLayout rankingLayout;

    public LinearLayout pullUpLayout;
    public LinearLayout collectLayout;
    //联系商家
    public LinearLayout attentionLayout;
    //关注店铺
    public LinearLayout attention2Layout;
    //发货地址/地址选择
    public LinearLayout sendAddrLayout;
    //查看商品评论
    public LinearLayout commentLayout;
    //去店铺
    public RelativeLayout goStoreLayout;
    public LinearLayout goodsExplainLayout;
    public LinearLayout enterStoreLayout;
    public LinearLayout enterStore2Layout;
    //底部购物车
    public RelativeLayout bottomCartLayout;
    public RelativeLayout bottomCartLayout2;
    public RelativeLayout cartCountLayout;
    public RelativeLayout cartCountLayout2;
    //立即购买
    private Button promptlyBuyButton;
    //加入购物车
    private Button addCartButton;
    //立即兑换
    private Button buyCartButton;
    private LinearLayout storeNearbyLayout;
    /**
     * Toggle for the nearby-store strip. Its Boolean tag, set to true in initView, records whether
     * the strip is currently at full width.
     */
    private ImageView storeNearbyImage;
    //推荐理由
    private RelativeLayout reasonLayout;
    private LinearLayout normStoreContainer;
    /**
     * Scroll container of the upper info part. Its vertical offset drives the activity's title bar
     * alpha, and the back-to-top tap scrolls it to 0.
     */
    private ObservableScrollView scrollView;

    /**
     * Divider views, shown or hidden together with the parameter, promotion and address sections
     * they separate.
     */
    public View goodsExplainView;
    public View sallerView;
    public View sendAddrView;
    //拖动箭头图标
    private ImageView slideUpButton;

    //收藏
    private ImageView collectImage;
    private TextView videoGoodsText;
    public TextView pullUpText;
    /**
     * Cart count badge. refreshCartBadge hides it for a count of zero or less and caps its text at
     * 99+.
     */
    private TextView badWaitCartText;//购物车数量角标
    private TextView badWaitServiceText;
    /**
     * Both receivers are registered on the product activity in onCreate and unregistered in
     * onDestroy. They are kept as fields so the same instances can be unregistered.
     */
    private CartChangeReceiver cartReceiver;//购物车广播接收器
    private SpecChangeReceiver specReceiver;//规格广播接收器
    /**
     * 关注图标
     */
    private ImageView attention2Image;


    private ImageView brandImage;


    /**
     * Only one of these two is made visible by bindData. virtualProductLayout is used for virtual
     * or point-exchange products, and normalProductLayout for all others.
     */
    private View normalProductLayout, virtualProductLayout;//虚拟商品和普通商品布局
    private SPDrawableHorizontalButton freePostButton, serviceDateButton;
    private BadgeView cartBadge, cartBadge2;//角标

    //活动倒计时布局
    private LinearLayout groupInfoLayout;
    //规格弹窗
    private ProductSpecDialog specDialog;
    /**
     * Created in onAttach. onClick uses it to animate the width of the nearby-store strip.
     */
    private ViewAnimatorBuilder animator;
    /**
     * Full measured width of the nearby-store strip, cached on the first tap of storeNearbyImage.
     * A value of 0 means it has not been measured yet.
     */
    private int nearbyWidth = 0;


    /**
     * Counts down to a promotion's start or end. showGroupCountdown starts it and registers this
     * fragment as its end listener, so onEnd reloads the product when the count runs out.
     */
    public CountdownView countdownView;


    /**
     * Listens for spec-change broadcasts that carry the chosen spec map and a count. It updates
     * specMap, and from it the buy button state.
     */
    public class SpecChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again here, although the IntentFilter registered in onCreate
            // matches only this action.
            if ("com.tpshop.mall.spec_change".equals(intent.getAction())) {
                Object spec = intent.getSerializableExtra("spec");
                // Ignores broadcasts whose spec extra is missing, is not a SerializableMap, or
                // wraps a null map, so specMap is never set to null here.
                if (!(spec instanceof SerializableMap) || ((SerializableMap) spec).getMap() == null) {
                    return;
                }
                SerializableMap myMap = (SerializableMap) spec;
                Integer cartCount = intent.getIntExtra("count", 0);
                // Replaces the fragment-wide specMap. refreshSpec, applyPromotion and buyNow read
                // it later to build the spec key.
                specMap = myMap.getMap();
                // The key is built with SpecPriceHelper.joinSortedIds from the map's values, the
                // same call every other method here uses, so lookups into specPriceMap agree.
                String goodsSpecKey = SpecPriceHelper.joinSortedIds(specMap.values());
                int itemId = -1;
                if ("0_0".equals(goodsSpecKey) || goodsSpecKey == "0_0") {
                    itemId = -1;
                } else {
                    // Any key other than 0_0 is resolved to an item id through the spec-price map,
                    // fetched by the static accessor.
                    itemId = SpecPriceHelper.itemIdOf(goodsSpecKey, getSpecPriceMap(GoodsInfoFragment.this));
                }
                // An item id of 0 is handled as no matching spec item. When some specs are chosen,
                // the buy-now button is disabled and greyed out.
                if (itemId == 0) {
                    if (specMap != null && specMap.size() > 0) {//没有勾选所有的规格
                        promptlyBuyButton.setEnabled(false);
                        promptlyBuyButton.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
                    }
                    currentSpecText.setText(itemId == -1 ? "请选择规格" : cartCount + "件");
                }

            }
        }
    }


    /**
     * Refreshes the cart badge whenever a cart-change broadcast arrives.
     */
    public class CartChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tpshop.mall.shoprcart_change".equals(intent.getAction())) {
                refreshCartBadge();
            }
        }
    }

    /**
     * 商品图片页面切换监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetValue) {
        }

        // Shows the video label only on the first image page, and only when the product has video
        // info. It then writes the 1-based page number; for example, position 2 shows 3.
        @Override
        public void onPageSelected(int position) {
            if (position == 0 && videoInfo != null && videoInfo.size() > 0) {
                getVideoGoodsText(GoodsInfoFragment.this).setVisibility(View.VISIBLE);
            } else {
                getVideoGoodsText(GoodsInfoFragment.this).setVisibility(View.GONE);
            }
            getPageIndexText(GoodsInfoFragment.this).setText(("" + (position + 1)));
        }
    };

    /**
     * 绑定数据
     */
    private void bindData() {
        // Copies data the product activity has already loaded into the views, one section at a
        // time: title, note, reasons, ads, ranking, prices, buy mode, web page and images, then
        // the store-dependent sections. The store-dependent half, along with the spec refresh and
        // promotion request at the end, runs only when the activity has a store.
        List<TextView> textsList = new ArrayList<TextView>();
        textsList.add(goodsDetailText);
        textsList.add(goodsConfigText);

        // specMap and specPriceMap are taken from the activity before anything reads them.
        // refreshSpec and requestSpecInfo at the end of this method depend on both.
        specMap = productActivity.getItemSpecMap();

        specPriceMap = productActivity.getSpecPriceMap();
        String goodsName = productActivity.getProduct().getGoodsName();
        String introcue = productActivity.getProduct().getGoodsRemark();
        //获取商品标签/掩码
        String goodmaskText = productActivity.getProduct().getGoodsMask();
        // A non-empty mask is shown in lootLabelText, and the title gets one ideographic space
        // (U+3000) per mask character. For example, a two-character mask adds two such spaces
        // before the name.
        if (!StringUtils.isEmpty(goodmaskText)) {//有掩码时显示标签,并在商品名称前留出标签宽度的空白
            lootLabelText.setVisibility(View.VISIBLE);
            lootLabelText.setText(goodmaskText);
            String textlabel = "";
            for (int i = 0; i < goodmaskText.length(); i++) {
                textlabel += "\u3000";
            }
            goodsName = textlabel + goodsName;
            goodsTitleText.setText(goodsName);
        } else if (!StringUtils.isEmpty(goodsName)) {//如果之前有商品名称，直接显示
            goodsTitleText.setText(goodsName);
        }

        // The note text is parsed as a JSON object of strings. Its text key gives the note, and
        // its textcolor key must be a color string that Color.parseColor accepts, such as #FF0000;
        // otherwise parseColor throws IllegalArgumentException.
        if (productActivity.getProduct().getNoteText() != null) {
            final HashMap<String, String> betweenNotoImage = JSON.parseObject(productActivity.getProduct().getNoteText().toString(), new TypeReference<HashMap<String, String>>() {
            });
            dateProductText.setVisibility(View.VISIBLE);
            dateProductText.setText(AppUtils.getStringValue(betweenNotoImage, "text"));
            dateProductText.setTextColor(Color.parseColor(AppUtils.getStringValue(betweenNotoImage, "textcolor")));
        } else {
            dateProductText.setVisibility(View.GONE);
        }
        //推荐理由
        if (productActivity.getProduct().getIntroduce() != null && productActivity.getProduct().getIntroduce().length() > 0) {
            // The introduce value is a JSON array of strings, and each entry becomes a row
            // numbered from 1. Old rows are removed first, so binding again does not duplicate
            // them.
            reasonLayout.setVisibility(View.VISIBLE);
            recommendReasonLayout.removeAllViews();
            ArrayList<String> reasons = JsonUtils.fromJsonArray(productActivity.getProduct().getIntroduce().toString(), String.class);
            for (int i = 0; i < reasons.size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_recommand_reason, null);
                LinearLayout recommandLayout = (LinearLayout) view.findViewById(R.id.linear_item);
                TextView reasonText = (TextView) view.findViewById(R.id.tv_reason);
                TextView positionText = (TextView) view.findViewById(R.id.tv_position);
                positionText.setText(i + 1 + "");
                reasonText.setText(reasons.get(i));
                recommendReasonLayout.addView(recommandLayout);

            }

        } else {
            reasonLayout.setVisibility(View.GONE);
        }

        // Ad_197 holds JSON for an AdBean. Its icon fills adVipImage, the two top_text parts fill
        // the two text views, and btn_text fills the button label. A null value hides the whole
        // row.
        if (productActivity.getProduct().getAd_197() == null) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
            String ad = productActivity.getProduct().getAd_197().toString();
            AdBean adBean = JsonUtils.fromJson(ad, AdBean.class);
            Glide.with(productActivity)
                    .load(adBean.getIcon())
                    .into(adVipImage);
            adOneText.setText(adBean.getTop_text().getL());
            adTwoText.setText(adBean.getTop_text().getR());
            adBtnText.setText(adBean.getBtn_text());
        }

        // TextUtils.isEmpty already covers null, so the ranking row is hidden for null or empty
        // ranking info.
        if (productActivity.getProduct().getRankingInfo() == null || TextUtils.isEmpty(productActivity.getProduct().getRankingInfo())) {
            rankingLayout.setVisibility(View.GONE);
        } else {
            rankingLayout.setVisibility(View.VISIBLE);
            rankingInfoText.setText(productActivity.getProduct().getRankingInfo());
        }


        // 市场价格
        if (!StringUtils.isEmpty(productActivity.getProduct().getMarketPrice())) {
            // The market price is drawn struck through, a flag set in initView, and it is hidden
            // when empty.
            marketPriceText.setText("¥" + productActivity.getProduct().getMarketPrice());
            marketPriceText.setVisibility(View.VISIBLE);
        } else {
            marketPriceText.setVisibility(View.GONE);
        }

        // These fields keep the activity's data for later clicks and callbacks, which read the
        // fields instead of asking the activity again.
        store = productActivity.getStore();
        product = productActivity.getProduct();
        videoInfo = productActivity.getVideoInfo();
        storeMap = productActivity.getStoreList();
        comments = productActivity.getComments();
        // Virtual products and products with exchange points use the alternative bottom bar. A
        // non-virtual product with exchange points, for example isVirtual 0 with exchangeIntegral
        // 50, also relabels its button as an exchange action.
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

        // When the activity reports canBuy as "0", the add-to-cart button is disabled, greyed out,
        // and shows the activity's reason text.
        if ("0".equals(productActivity.getCanBuy())) {
            addCartButton.setText(productActivity.getCanBuyText());
            addCartButton.setEnabled(false);
            addCartButton.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
        }

        // Seeds shopPrice with the product's price. refreshSpec later replaces it with the
        // promotion price or the matched spec's price.
        shopPrice = product.getShopPrice();

        // The web page and the image banner need only product and image data, so they are set up
        // before the store check below.
        loadWebView();
        if (videoInfo != null && videoInfo.size() > 0) {
            videoGoodsText.setVisibility(View.VISIBLE);
            videoGoodsText.setText(videoInfo.get("time"));
        } else {
            videoGoodsText.setVisibility(View.GONE);
        }

        bindBanner();

        //设置店铺信息
        if (store == null) {
            // Without a store, the rest of the binding is skipped: store header, tips, parameters,
            // promotions, comment preview, nearby store, address, spec refresh, icons and the
            // promotion request.
            return;
        }
        // The logo path is made absolute with AppUtils.toFullUrl and loaded center-cropped. A
        // placeholder shows until the image arrives, and the source image is cached on disk.
        String imgUrl = AppUtils.toFullUrl(store.getStoreLogo());
        Glide.with(getContext())
                .load(imgUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.img_store_logo)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(brandImage);
        storeNameText.setText(store.getStoreName());
        sellerNameText.setText("品质好物,为美而生!");
        //自营店加自营标记
        if (store.getStoreId() == 1 || store.getIsOwnShop() == 1) {
            // Store id 1, or a set own-shop flag, adds the own-shop icon to the left of the name.
            // setBounds is needed because setCompoundDrawables draws nothing for a drawable
            // without bounds.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_own_shop);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            storeNameText.setCompoundDrawables(drawable, null, null, null);
            // For store id 1 only the icon is shown, and the name text is cleared.
            if (store.getStoreId() == 1) {
                storeNameText.setText("");
            }
        } else {
            storeNameText.setCompoundDrawables(null, null, null, null);
        }

        // freePrice must parse as a number, or parseDouble throws. A positive threshold is shown
        // truncated to whole yuan; for example, "99.5" becomes 99元包邮.
        if (Double.parseDouble(store.getFreePrice()) > 0) {//免邮
            freePostButton.setVisibility(View.VISIBLE);
            double freeCost = Double.parseDouble(store.getFreePrice());
            freePostButton.setText((int) freeCost + "元包邮");
        } else {
            freePostButton.setVisibility(View.GONE);
        }
        // Each tip row is hidden when its text is empty; see bindTips.
        bindTips(product.getCouponTip(), product.getIntegralTip(), product.getCommission());
        //商品参数
        if (!StringUtils.isEmpty(productActivity.getExplain())) {
            goodsExplainLayout.setVisibility(View.VISIBLE);
            goodsExplainView.setVisibility(View.VISIBLE);
            // Parameters arrive as one string separated by vertical bars; after trimming, "a|b|c"
            // gives three rows. The bar is escaped because split takes a regular expression.
            String[] explains = productActivity.getExplain().trim().split("\\|");
            explainContentLayout.removeAllViews();
            for (int i = 0; i < explains.length; i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.goods_explainl_content_item, null);
                TextView explainTv = (TextView) view.findViewById(R.id.tv_goods_explain);
                explainTv.setText(explains[i]);
                explainContentLayout.addView(view);
            }
        }
        //促销
        ArrayList<HashMap<String, Object>> promotions = productActivity.getPromotions();
        // Up to two promotions are shown, each as "[title]  name" with the bracketed title in
        // orange. Because the string starts with the bracket, the span runs from 0 to just past
        // the first closing bracket; for "[Sale]  Buy 2" that is characters 0 to 6.
        if (promotions != null && promotions.size() > 0) {
            sallerView.setVisibility(View.VISIBLE);
            sallerLayout.setVisibility(View.VISIBLE);
            String sallerOneInfo = "[" + promotions.get(0).get("title") + "]" + "  " + promotions.get(0).get("name");
            SpannableStringBuilder sallerOneStyle = new SpannableStringBuilder(sallerOneInfo);
            sallerOneStyle.setSpan(new ForegroundColorSpan(Color.rgb(245, 93, 17)), sallerOneInfo.indexOf("["), sallerOneInfo.indexOf("]") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sallerOneText.setText(sallerOneStyle);
            if (promotions.size() >= 2) {
                String sallerTwoInfo = "[" + promotions.get(1).get("title") + "]" + "  " + promotions.get(1).get("name");
                SpannableStringBuilder sallerTwoStyle = new SpannableStringBuilder(sallerTwoInfo);
                sallerTwoStyle.setSpan(new ForegroundColorSpan(Color.rgb(245, 93, 17)), sallerTwoInfo.indexOf("["), sallerTwoInfo.indexOf("]") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sallerTwoText.setText(sallerTwoStyle);
                sallerTwoText.setVisibility(View.VISIBLE);
            }

        } else {
            sallerView.setVisibility(View.GONE);
            sallerLayout.setVisibility(View.GONE);
        }

        // The store's service days fill the warranty button text.
        serviceDateButton.setText(store.getServiceDate() + "天保修");
        commentCountText.setText("商品评价（" + product.getCommentTitleModel().getAll() + "）");
        saleCountText.setText(product.getOrdersNum());
        // The store name is colored black by span offsets. The prefix 本商品由 is 4 characters and the
        // suffix 为您提供售后服务 is 8, so a 3-character name gives a 15-character text with a span from 4
        // to 7.
        String storeText = "本商品由" + store.getStoreName() + "为您提供售后服务";
        int lastlen = storeText.length() - 8;
        SpannableString spanString = new SpannableString(storeText);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 4, lastlen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceStoreText.setText(spanString);
        goodPercentText.setText("好评" + product.getCommentTitleModel().getGoodRate() + "%");
        // The saved consignee address is read first. Further down, an address without an id is
        // replaced by the activity's address.
        address = UserManager.getConsigneeAddress(productActivity);

        // Only the first comment is previewed, and a blank nickname is replaced by an
        // anonymous-user label.
        if (comments != null && comments.size() > 0) {
            SPGoodsComment goodsComment = comments.get(0);
            String nickName;
            if (StringUtils.isEmpty(goodsComment.getNickname())) {
                nickName = "匿名用户";
            } else {
                nickName = goodsComment.getNickname();
            }

            userHeadView.setImageURI(AppUtils.getFileUri(getContext(), AppUtils.toFullUrl(goodsComment.getHeadUrl())));
            // When AppUtils.isAlwaysValid accepts the nickname, a run of 3+4+4 digits is masked in
            // the middle; for example, 12345678901 becomes 123****8901.
            if (AppUtils.isAlwaysValid(nickName)) {
                nickName = nickName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
            userNameText.setText(nickName);
            userContentText.setText(goodsComment.getContent());
            userContentLayout.setVisibility(View.VISIBLE);
        }

        // The nearby-store section is filled only when the activity supplied a non-empty map. Its
        // values are passed through safeToString before display.
        if (storeMap != null && storeMap.size() > 0) {
            normStoreContainer.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(AppUtils.toFullUrl(safeToString(storeMap.get("store_logo"))))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.img_store_logo)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(normStoreImage);
            normStoreCountText.setText("共" + storeMap.get("store_count") + "家店铺有售");
            normStoreNameText.setText(safeToString(storeMap.get("store_name")));
            normStoreDistText.setText(safeToString(storeMap.get("distance")) + "km");
            String storeDesc = safeToString(storeMap.get("desccredit"));
            String deliveryDesc = safeToString(storeMap.get("deliverycredit"));
            String storeService = safeToString(storeMap.get("servicecredit"));
            normStoreDescText.setText(storeDesc);
            normStoreDeliveryText.setText(deliveryDesc);
            normStoreServiceText.setText(storeService);
            // Each credit rating is drawn orange when its text contains 高 and green otherwise.
            normStoreDescText.setTextColor(storeDesc.indexOf("高") == -1 ? Color.rgb(96, 182, 81) : Color.rgb(245, 93, 17));
            normStoreDeliveryText.setTextColor(deliveryDesc.indexOf("高") == -1 ? Color.rgb(96, 182, 81) : Color.rgb(245, 93, 17));
            normStoreServiceText.setTextColor(storeService.indexOf("高") == -1 ? Color.rgb(96, 182, 81) : Color.rgb(245, 93, 17));

        }

        if (StringUtils.isEmpty(address.getAddressID())) {
            address = productActivity.getAddress();
        }
        // The address row is shown only for a non-empty address that is not one of the two
        // placeholder prompts.
        sendAddrText.setText(address.getAddress());
        if (address.getAddress().length() > 0 && !address.getAddress().equals("请选择收货人")
                && !address.getAddress().equals("请选择地址")) {
            sendAddrLayout.setVisibility(View.VISIBLE);
            sendAddrView.setVisibility(View.VISIBLE);
        } else {
            sendAddrLayout.setVisibility(View.GONE);
            sendAddrView.setVisibility(View.GONE);
        }
        // These calls run last. refreshSpec needs specMap, specPriceMap and the views, and the
        // promotion request's dispatch-fee step reads the address resolved just above.
        refreshSpec(true);
        refreshCollectIcon();
        refreshFollowIcon();
        requestSpecInfo(product.getActivity().getPromType());
    }

    /**
     * 请求活动信息
     *
     * @param activityId
     */
    private void requestSpecInfo(int activityId) {
        // Fetches promotion info for the current goods id, passing the promotion type of the
        // product's activity. On success the result is applied to price, spec text and stock
        // through applyPromotion, which also leaves the stock count on storeCountText for
        // requestPrice to read. The dispatch fee is requested only when the address has a
        // district. Errors are shown as a toast.
        ProductApi.requestPromotion(productActivity.getGoodsIdOrDefault(), activityId, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                SPActivity mActivityInfo = (SPActivity) obj;
                applyPromotionOf(GoodsInfoFragment.this, mActivityInfo);
                if (!StringUtils.isEmpty(address.getDistrict())) {
                    String regionId = address.getDistrict();
                    requestPriceOf(GoodsInfoFragment.this, regionId);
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
     * Requests the dispatch fee for the current goods to the given region. From the result it
     * updates the fee text, the spec dialog's purchasable state, inStock and the buy-now button.
     */
    private void requestPrice(String regionId) {
        RequestParams params = new RequestParams();
        params.put("goods_id", productActivity.getGoodsIdOrDefault());
        params.put("region_id", regionId);

        ProductApi.requestDispatchFee(params, getContext(), this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                // The stock count comes from the Integer tag that updateStockText left on
                // storeCountText. updateStockText must therefore have run first, or unboxing the
                // missing tag throws NullPointerException.
                int storeCount = (Integer) getStoreCountText(GoodsInfoFragment.this).getTag();
                double fee = (Double) obj;
                // A positive fee is shown as an amount and zero as free shipping. A negative fee
                // means no delivery: the server message is shown, inStock is cleared and the
                // dialog blocks purchase.
                if (fee > 0) {
                    getDispatchFeeText(GoodsInfoFragment.this).setText(fee + "元");
                    getSpecDialog(GoodsInfoFragment.this).setPurchasable(true);
                } else if (fee == 0) {
                    getDispatchFeeText(GoodsInfoFragment.this).setText("包邮");
                    getSpecDialog(GoodsInfoFragment.this).setPurchasable(true);
                } else {
                    getDispatchFeeText(GoodsInfoFragment.this).setText(msg);
                    setInStock(GoodsInfoFragment.this, false);
                    getSpecDialog(GoodsInfoFragment.this).setPurchasable(false);
                }
                // Buy-now is enabled only when the fee is not negative and stock is above zero;
                // for example, a fee of 5.0 with stock 0 still disables it.
                if (fee < 0 || storeCount <= 0) {
                    getPromptlyBuyButton(GoodsInfoFragment.this).setEnabled(false);
                    getPromptlyBuyButton(GoodsInfoFragment.this).setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
                } else {
                    getPromptlyBuyButton(GoodsInfoFragment.this).setEnabled(true);
                    getPromptlyBuyButton(GoodsInfoFragment.this).setBackgroundResource(R.drawable.button_selector);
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
     * 应用活动价格
     *
     * @param promotion
     */
    private void applyPromotion(SPActivity promotion) {
        // Applies a promotion result to price, spec text and stock. The countdown block is hidden
        // first and shown again only for type 7, through showGroupCountdown.
        groupInfoLayout.setVisibility(View.GONE);
        String goodsSpecKey = SpecPriceHelper.joinSortedIds(specMap.values());
        int storeCount = 0;
        int promType = promotion.getPromType();
        // For type 7, the promotion price becomes shopPrice and the chosen spec's own price is
        // shown as the struck-through market price. For other types, shopPrice is the spec's price
        // and the market price comes from the product.
        if (promType == 7) {
            shopPrice = String.valueOf(promotion.getPromPrice());
            if (!StringUtils.isEmpty(SpecPriceHelper.priceOf(goodsSpecKey, specPriceMap))) {
                marketPriceText.setText("¥" + SpecPriceHelper.priceOf(goodsSpecKey, specPriceMap));
                marketPriceText.setVisibility(View.VISIBLE);
            } else {
                marketPriceText.setVisibility(View.GONE);
            }
            storeCount = SpecPriceHelper.storeCountOf(goodsSpecKey, specPriceMap);
            currentSpecText.setText(SpecPriceHelper.keyNameOf(goodsSpecKey, specPriceMap));
            showGroupCountdown();
        } else {
            shopPrice = SpecPriceHelper.priceOf(goodsSpecKey, specPriceMap);
            if (!StringUtils.isEmpty(product.getMarketPrice())) {
                marketPriceText.setText("¥" + product.getMarketPrice());
                marketPriceText.setVisibility(View.VISIBLE);
            } else {
                marketPriceText.setVisibility(View.GONE);
            }
            storeCount = SpecPriceHelper.storeCountOf(goodsSpecKey, specPriceMap);
            currentSpecText.setText(SpecPriceHelper.keyNameOf(goodsSpecKey, specPriceMap));
        }
        // Writes both the stock label and the count tag that requestPrice reads later.
        updateStockText(storeCount, storeCountText);
    }

    private void applyPriceFromActivity(SPActivity info) {
        String goodsSpecKey = SpecPriceHelper.joinSortedIds(specMap.values());

        int storeCount = 0;
        int promType;

        if (info == null) {
            groupInfoLayout.setVisibility(View.GONE);
            String shopPriceStr = SpecPriceHelper.priceOf(goodsSpecKey, specPriceMap);
            if (shopPriceStr.equals("")) {
                shopPriceStr = shopPrice;
            }

            String priceText = "¥ " + shopPriceStr;
            SpannableString credit1 = AppUtils.setFirstCharSize(priceText, getResources().getDimension(R.dimen.textSize19sp));
            goodsPriceText.setText(credit1);
            product.setShopPrice(shopPriceStr);

            if (product.getExchangeIntegral() > 0) {
                String myIntegral = String.valueOf(product.getExchangeIntegral());
                BigDecimal priceBd = new BigDecimal(shopPriceStr);
                BigDecimal integral = new BigDecimal(myIntegral);
                BigDecimal rate = new BigDecimal(product.getPointRate());
                BigDecimal balance = priceBd.subtract(integral.divide(rate));
                //判断剩余积分抵扣金额
                if (balance.doubleValue() <= 0) {
                    int balanceLeaf = (int) Math.ceil(priceBd.multiply(rate).doubleValue());
                    priceText = "可用: " + balanceLeaf + "叶子";
                } else {
                    priceText = "可用: ¥" + balance + "+" + myIntegral + "叶子";
                }
            }
            specDialog.setPrice(priceText.replace("可用: ", ""));
            storeCount = SpecPriceHelper.storeCountOf(goodsSpecKey, specPriceMap);
            saleCountText.setVisibility(View.VISIBLE);
        } else {
            promType = info.getPromType();
            if (promType == 1 || promType == 2 || promType == 3) {

                groupInfoLayout.setVisibility(View.VISIBLE);

                long time = info.getEndTime() * 1000L - info.getCurTime() * 1000L;
                countdownView.start(time);
                groupPriceText.setText("¥" + info.getPromPrice());
                groupOldPriceText.setText("原价" + product.getMarketPrice());
                if (promType == 2) {
                    groupNumText.setText("已有" + info.getVirtualNum() + "人参团");
                    groupNumText.setVisibility(View.GONE);
                    saleCountText.setVisibility(View.GONE);
                } else {
                    groupNumText.setVisibility(View.GONE);
                    saleCountText.setVisibility(View.VISIBLE);
                }
                if (promType == 3) {
                    promoteImage.setVisibility(View.GONE);
                } else {
                    promoteImage.setVisibility(View.GONE);
                }

            } else {
                groupInfoLayout.setVisibility(View.GONE);
                String priceText = "¥ " + info.getPromPrice();
                SpannableString credit1 = AppUtils.setFirstCharSize(priceText, getResources().getDimension(R.dimen.textSize19sp));
                goodsPriceText.setText(credit1);
                groupNumText.setVisibility(View.VISIBLE);
                saleCountText.setVisibility(View.VISIBLE);
            }

            product.setShopPrice("" + info.getPromPrice());

            if (product.getExchangeIntegral() > 0) {
                String myIntegral = String.valueOf(product.getExchangeIntegral());
                BigDecimal priceBd = new BigDecimal(String.valueOf(info.getPromPrice()));
                BigDecimal integral = new BigDecimal(myIntegral);
                BigDecimal rate = new BigDecimal(product.getPointRate());
                BigDecimal balance = priceBd.subtract(integral.divide(rate));
                //判断剩余积分抵扣金额
                String priceText = "";
                if (balance.doubleValue() <= 0) {
                    int balanceLeaf = (int) Math.ceil(priceBd.multiply(rate).doubleValue());
                    priceText = "可用: " + balanceLeaf + "叶子";
                } else {
                    priceText = "可用: ¥" + balance + "+" + myIntegral + "叶子";
                }
                specDialog.setPrice(priceText.replace("可用: ", ""));
            } else {
                specDialog.setPrice("¥" + info.getPromPrice());
            }
            if (promType == 1 || promType == 2) {
                storeCount = info.getGoodsNum();
            } else if (promType == 7) {
                storeCount = info.getGoodsNum();
            } else {
                storeCount = SpecPriceHelper.storeCountOf(goodsSpecKey, specPriceMap);
            }
        }

        specDialog.setStoreCount(storeCount);

        updateStockText(storeCount, storeCountText);
        if (storeCount <= 0 || !inStock) {
            promptlyBuyButton.setEnabled(false);
            promptlyBuyButton.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
        } else {
            promptlyBuyButton.setEnabled(true);
            promptlyBuyButton.setBackgroundResource(R.drawable.button_selector);
        }

    }


    /**
     * Sets the coupon, integral and commission tip texts, hiding each view whose text is null or
     * empty.
     */
    private void bindTips(String couponTip, String integralTip, String commission) {
        gouwuquanText.setText(couponTip);
        jifenText.setText(integralTip);
        yongjinText.setText(commission);
        gouwuquanText.setVisibility(TextUtils.isEmpty(couponTip) ? View.GONE : View.VISIBLE);
        jifenText.setVisibility(TextUtils.isEmpty(integralTip) ? View.GONE : View.VISIBLE);
        yongjinText.setVisibility(TextUtils.isEmpty(commission) ? View.GONE : View.VISIBLE);
    }

    /**
     * Maps a stock count to one of three labels: 0 or less reads sold out, 1 to 100 reads low, and
     * above 100 reads plenty. So 100 reads low and 101 reads plenty. The count is also stored as
     * the view's Integer tag for requestPrice.
     */
    private void updateStockText(int storeCount, TextView textView) {
        if (storeCount <= 0) {
            textView.setText("已售罄");
        } else if (storeCount <= 100 && storeCount > 0) {
            textView.setText("库存紧张");
        } else {
            textView.setText("库存充足");
        }
        textView.setTag(storeCount);
    }

    /**
     * 显示活动倒计时
     */
    private void showGroupCountdown() {
        // Fills the activity banner. The title line names the activity; an isStart of 0 means it
        // has not begun and shows an until-sale prompt, otherwise an until-end prompt is shown.
        groupOldPriceText.setText("“" + product.getActivity().getPromTitle() + "”活动");
        if (product.getActivity().getIsStart() == 0) {
            groupPriceText.setText("此商品将要参加");
            isStartText.setText("距开售仅剩:");
        } else {
            groupPriceText.setText("此商品正在参加");
            isStartText.setText("距结束仅剩:");
        }
        // The times are in seconds, so their difference is scaled to milliseconds; an end of 1000
        // and a current time of 400 give 600000 ms. Using the server's current time keeps the
        // device clock out of the count.
        countdownView.start(product.getActivity().getEndTime() * 1000L - product.getActivity().getCurTime() * 1000L);
        // Registering this fragment means onEnd reloads the product when the count finishes.
        countdownView.setOnCountdownEndListener(this);
        groupInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This accessor and the similar static methods below give the anonymous callbacks in this
     * class access to private members.
     */
    public static ImageView getCollectImage(GoodsInfoFragment fragment) {
        return fragment.collectImage;
    }

    public static TextView getStoreCountText(GoodsInfoFragment fragment) {
        return fragment.storeCountText;
    }

    public static ObservableScrollView getScrollView(GoodsInfoFragment fragment) {
        return fragment.scrollView;
    }

    public static SlideDetailsLayout getSlideLayout(GoodsInfoFragment fragment) {
        return fragment.slideLayout;
    }

    public static TextView getDispatchFeeText(GoodsInfoFragment fragment) {
        return fragment.dispatchFeeText;
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // Routes the clickable views to onClick, hooks up the slide layout, banner clicks and page
        // changes, and ties scrolling to the title bar. It must run after initView, which sets
        // every field used here.
        vipLayout.setOnClickListener(this);
        rankingLayout.setOnClickListener(this);
        slideUpButton.setOnClickListener(this);
        currentSpecLayout.setOnClickListener(this);
        pullUpLayout.setOnClickListener(this);
        slideLayout.setOnSlideDetailsListener(this);
        collectLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        attention2Layout.setOnClickListener(this);
        sendAddrLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        enterStoreLayout.setOnClickListener(this);
        enterStore2Layout.setOnClickListener(this);
        bottomCartLayout.setOnClickListener(this);
        bottomCartLayout2.setOnClickListener(this);

        promptlyBuyButton.setOnClickListener(this);
        buyCartButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        goodsImageBanner.setOnItemClickListener(this);
        goodsImageBanner.setOnPageChangeListener(pageChangeListener);
        videoGoodsText.setOnClickListener(this);
        goStoreLayout.setOnClickListener(this);

        sallerLayout.setOnClickListener(this);
        goodsExplainLayout.setOnClickListener(this);
        normStoreLayout.setOnClickListener(this);
        normStoreContainer.setOnClickListener(this);
        storeNearbyLayout.setOnClickListener(this);
        storeNearbyImage.setOnClickListener(this);

        //添加滚动监听,修改标题栏样式
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Passes each vertical scroll offset y to the activity's updateTitleAlpha.
                productActivity.updateTitleAlpha(y);
            }
        });

        slideLayout.setPercent(0.05f);


        // A long press copies the recommendation reasons as a numbered list with a newline before
        // each entry; ["a","b"] gives "\n1.a\n2.b". A dialog whose button has an empty handler
        // then confirms the copy.
        recommendReasonLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (productActivity.getProduct().getIntroduce() != null && productActivity.getProduct().getIntroduce().length() > 0) {
                    ArrayList<String> reasons = JsonUtils.fromJsonArray(productActivity.getProduct().getIntroduce().toString(), String.class);
                    String copyContent = "";
                    for (int i = 0; i < reasons.size(); i++) {
                        copyContent += "\n" + (i + 1) + "." + reasons.get(i);
                    }

                    ClipboardManager clipboardManager = (ClipboardManager) productActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("introduce", copyContent);
                    clipboardManager.setPrimaryClip(mClipData);
                    new DialogCommon(productActivity).setTipsText("成功复制'推荐理由'内容").setContinueButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });


    }

    /**
     * Finds every view, configures the web view, sizes both banners and builds the spec dialog
     * from the activity's product. It must run before initListener, bindData and any network
     * callback that uses specDialog.
     */
    private void initView(View view) {
        webView = view.findViewById(R.id.common_webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript, automatic window opening, multiple windows and DOM storage are enabled. Zoom
        // is turned off, and the page is fitted to the view width.
        webSettings.setJavaScriptEnabled(true);//允许使用js
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        // Any SSL certificate error cancels the load instead of continuing it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setBuiltInZoomControls(false);//隐藏缩放按钮
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);//禁止缩放
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);

        // setMixedContentMode exists from Lollipop on; compatibility mode allows some HTTP content
        // to load inside an HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings1 = webView.getSettings();
            webView.getSettings();
            webSettings1.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
                handler.cancel();
            }
        });

        // The image banner area is made square, with both sides equal to the screen width.
        FrameLayout bannerLayout = (FrameLayout) view.findViewById(R.id.banner_lyaout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(productActivity), AppUtils.getScreenWidth(productActivity));
        bannerLayout.setLayoutParams(layoutParams);

        goodsImageBanner = (ConvenientBanner) view.findViewById(R.id.vp_item_goods_img);

        countdownView = (CountdownView) view.findViewById(R.id.group_coutdownv);
        groupOldPriceText = (TextView) view.findViewById(R.id.tv_group_old_price);
        promoteImage = (ImageView) view.findViewById(R.id.promote);

        groupNumText = (TextView) view.findViewById(R.id.tv_group_num);

        groupPriceText = (TextView) view.findViewById(R.id.tv_group_price);

        groupInfoLayout = (LinearLayout) view.findViewById(R.id.rl_group_info);
        goodsTitleText = (TextView) view.findViewById(R.id.tv_goods_title);
        goodsPriceText = (TextView) view.findViewById(R.id.tv_goods_price);
        marketPriceText = (TextView) view.findViewById(R.id.tv_market_price);
        saleCountText = (TextView) view.findViewById(R.id.tv_sale_count);
        storeCountText = (TextView) view.findViewById(R.id.tv_store_count);
        currentSpecLayout = (LinearLayout) view.findViewById(R.id.ll_current_spec);
        currentSpecText = (TextView) view.findViewById(R.id.tv_current_spec);
        serviceStoreText = (TextView) view.findViewById(R.id.tv_service_store);
        sendAddrLayout = (LinearLayout) view.findViewById(R.id.ll_send_addr);
        sendAddrText = (TextView) view.findViewById(R.id.tv_send_addr);
        dispatchFeeText = (TextView) view.findViewById(R.id.dispatch_fee_tv);
        commentLayout = (LinearLayout) view.findViewById(R.id.ll_comment);
        commentCountText = (TextView) view.findViewById(R.id.tv_comment_count);
        goodPercentText = (TextView) view.findViewById(R.id.tv_comment_percent);
        normStoreContainer = (LinearLayout) view.findViewById(R.id.ll_norm_store);
        recommendReasonLayout = (LinearLayout) view.findViewById(R.id.linear_rocommand_reason);
        normStoreLayout = (RelativeLayout) view.findViewById(R.id.rl_norm_store);
        normStoreImage = (ImageView) view.findViewById(R.id.iv_norm_store_image);
        normStoreCountText = (TextView) view.findViewById(R.id.tv_norm_store_count);
        rankingInfoText = (TextView) view.findViewById(R.id.tv_rankinginfo);
        adOneText = (TextView) view.findViewById(R.id.tv_ad_one);
        adTwoText = (TextView) view.findViewById(R.id.tv_ad_two);
        adBtnText = (TextView) view.findViewById(R.id.ad_tv_btn);
        reasonLayout = (RelativeLayout) view.findViewById(R.id.linear_reason);
        normStoreNameText = (TextView) view.findViewById(R.id.tv_norm_store_name);
        normStoreDistText = (TextView) view.findViewById(R.id.tv_norm_store_dist);
        normStoreDescText = (TextView) view.findViewById(R.id.tv_norm_store_desc);
        normStoreDeliveryText = (TextView) view.findViewById(R.id.tv_norm_store_delivery);
        normStoreServiceText = (TextView) view.findViewById(R.id.tv_norm_store_service);
        recommendBanner = (ConvenientBanner) view.findViewById(R.id.vp_recommend);

        brandImage = (ImageView) view.findViewById(R.id.iv_brand);

        videoGoodsText = (TextView) view.findViewById(R.id.iv_video_goods);

        lootLabelText = (TextView) view.findViewById(R.id.tv_loot_label);
        isStartText = (TextView) view.findViewById(R.id.tv_is_start);
        storeNameText = (TextView) view.findViewById(R.id.tv_store_name);
        sellerNameText = (TextView) view.findViewById(R.id.tv_seller_name);
        collectText = (TextView) view.findViewById(R.id.tv_collect);
        pageIndexText = (TextView) view.findViewById(R.id.tv_page_index);
        pageCountText = (TextView) view.findViewById(R.id.tv_page_count);
        storeNearbyLayout = (LinearLayout) view.findViewById(R.id.ll_store_nearby);
        rankingLayout = (LinearLayout) view.findViewById(R.id.linear_ranking);
        vipLayout = (LinearLayout) view.findViewById(R.id.linear_to_vip);
        adVipImage = (ImageView) view.findViewById(R.id.img_ad_vip);
        storeNearbyImage = (ImageView) view.findViewById(R.id.iv_store_nearby);
        // true marks the nearby-store strip as expanded, so the first tap collapses it.
        storeNearbyImage.setTag(true);
        jifenText = (TextView) view.findViewById(R.id.product_jifen_txtv);
        gouwuquanText = (TextView) view.findViewById(R.id.product_gouwuquan_txtv);
        yongjinText = (TextView) view.findViewById(R.id.product_yongjin_txtv);
        userContentLayout = (RelativeLayout) view.findViewById(R.id.rl_user_content);
        userHeadView = (SimpleDraweeView) view.findViewById(R.id.iv_user_head);
        userNameText = (TextView) view.findViewById(R.id.tv_user_name);
        userContentText = (TextView) view.findViewById(R.id.tv_user_content);
        userAllContentText = (TextView) view.findViewById(R.id.tv_user_all_content);
        goodsExplainLayout = (LinearLayout) view.findViewById(R.id.ll_goods_explain);
        explainContentLayout = (LinearLayout) view.findViewById(R.id.ll_explain_content);
        goodsExplainView = (View) view.findViewById(R.id.v_goods_explain);
        sallerView = (View) view.findViewById(R.id.v_saller);
        sendAddrView = (View) view.findViewById(R.id.v_send_addr);
        sallerLayout = (LinearLayout) view.findViewById(R.id.ll_saller);
        sallerInfoLayout = (LinearLayout) view.findViewById(R.id.ll_saller_info);
        sallerOneText = (TextView) view.findViewById(R.id.tv_saller_one);
        sallerTwoText = (TextView) view.findViewById(R.id.tv_saller_two);
        collectLayout = (LinearLayout) view.findViewById(R.id.ll_collect);
        normalProductLayout = (View) view.findViewById(R.id.nomal_product_layout);
        virtualProductLayout = (View) view.findViewById(R.id.virtual_product_layout);
        attentionLayout = (LinearLayout) view.findViewById(R.id.ll_attention);
        attention2Layout = (LinearLayout) view.findViewById(R.id.ll_attention2);
        attention2Image = (ImageView) view.findViewById(R.id.iv_attention2);
        enterStoreLayout = (LinearLayout) view.findViewById(R.id.ll_enter_store);
        enterStore2Layout = (LinearLayout) view.findViewById(R.id.ll_enter_store2);
        bottomCartLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom_cart);
        bottomCartLayout2 = (RelativeLayout) view.findViewById(R.id.rl_bottom_cart2);
        buyCartButton = (Button) view.findViewById(R.id.btn_buy_cart);
        collectImage = (ImageView) view.findViewById(R.id.iv_collect);
        cartCountLayout = (RelativeLayout) view.findViewById(R.id.rl_cart_count);
        cartCountLayout2 = (RelativeLayout) view.findViewById(R.id.rl_cart_count2);
        goStoreLayout = (RelativeLayout) view.findViewById(R.id.rl_go_store);
        promptlyBuyButton = (Button) view.findViewById(R.id.btn_promptly_buy);
        addCartButton = (Button) view.findViewById(R.id.btn_add_cart);
        slideUpButton = (ImageView) view.findViewById(R.id.fab_up_slide);
        freePostButton = (SPDrawableHorizontalButton) view.findViewById(R.id.free_post_btn);
        serviceDateButton = (SPDrawableHorizontalButton) view.findViewById(R.id.service_date_btn);
        slideLayout = (SlideDetailsLayout) view.findViewById(R.id.sv_switch);
        scrollView = (ObservableScrollView) view.findViewById(R.id.sv_goods_info);
        contentFrame = (FrameLayout) view.findViewById(R.id.fl_content);
        recommendLayout = (LinearLayout) view.findViewById(R.id.ll_recommend);
        pullUpLayout = (LinearLayout) view.findViewById(R.id.ll_pull_up);
        goodsDetailText = (TextView) view.findViewById(R.id.tv_goods_detail);
        dateProductText = (TextView) view.findViewById(R.id.tv_date_product);
        goodsConfigText = (TextView) view.findViewById(R.id.tv_goods_config);
        pullUpText = (TextView) view.findViewById(R.id.tv_pull_up);

        pullUpImage = (ImageView) view.findViewById(R.id.iv_pull_up);
        badWaitCartText = (TextView) view.findViewById(R.id.bad_Wait_cart);
        badWaitServiceText = (TextView) view.findViewById(R.id.bad_Wait_service);

        cartBadge = new BadgeView(productActivity, cartCountLayout);//购物车图片
        cartBadge2 = new BadgeView(productActivity, cartCountLayout2);


        initRecommendBanner();

        // Adds strike-through, with anti-aliasing, to the market price text.
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);

        slideUpButton.setVisibility(View.GONE);
        recommendBanner.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_green});
        recommendBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Built here from the product, so it already exists when bindData and the dispatch-fee
        // callback call into it.
        specDialog = new ProductSpecDialog.ProductSpecBuilder()
                .init(productActivity.getProduct(), productActivity)
                .build(); //构建规格弹窗

        // The recommendation banner's height is 185 times the value from getDisplayDensity; a
        // value of 3.0 gives 555 pixels.
        float scaleDensity = screenUtil.getDisplayDensity(getActivity(), true);
        ViewGroup.LayoutParams layoutParm = recommendBanner.getLayoutParams();
        layoutParm.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParm.height = (int) (scaleDensity * 185);
        recommendBanner.setLayoutParams(layoutParm);
    }

    public static ProductSpecDialog getSpecDialog(GoodsInfoFragment fragment) {
        return fragment.specDialog;
    }

    /**
     * Sets inStock on the given fragment and returns the value passed in.
     */
    public static boolean setInStock(GoodsInfoFragment fragment, boolean inStock) {
        fragment.inStock = inStock;
        return inStock;
    }

    public static TextView getVideoGoodsText(GoodsInfoFragment fragment) {
        return fragment.videoGoodsText;
    }

    public static TextView getPageIndexText(GoodsInfoFragment fragment) {
        return fragment.pageIndexText;
    }

    public static ImageView getPullUpImage(GoodsInfoFragment fragment) {
        return fragment.pullUpImage;
    }

    public static Map getSpecPriceMap(GoodsInfoFragment fragment) {
        return fragment.specPriceMap;
    }

    public static Button getPromptlyBuyButton(GoodsInfoFragment fragment) {
        return fragment.promptlyBuyButton;
    }

    public static void applyPromotionOf(GoodsInfoFragment fragment, SPActivity promotion) {
        fragment.applyPromotion(promotion);
    }

    public static void requestPriceOf(GoodsInfoFragment fragment, String regionId) {
        fragment.requestPrice(regionId);
    }


    /**
     * 初始化数据
     */
    @Override
    public void initData() {
    }

    /**
     * The image banner turns every 4000 ms while the fragment is resumed, and onPause stops it.
     */
    @Override
    public void onResume() {
        super.onResume();
        goodsImageBanner.startTurning(4000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        goodsImageBanner.stopTurning();
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void lazyLoad(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {
    }

    /**
     * Registers both receivers on the product activity; onAttach has already run and set
     * productActivity by this point.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加入规格变更广播
        IntentFilter specFilter = new IntentFilter("com.tpshop.mall.spec_change");
        specReceiver = new SpecChangeReceiver();

        IntentFilter cartFilter = new IntentFilter("com.tpshop.mall.shoprcart_change");
        cartReceiver = new CartChangeReceiver();
        // RECEIVER_NOT_EXPORTED exists from API 33, so only there is it passed. With it, only
        // broadcasts from this app are delivered to the receivers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            productActivity.registerReceiver(specReceiver, specFilter);//规格变更监听
            productActivity.registerReceiver(cartReceiver, cartFilter);//购物车数量变更监听
        } else {
            productActivity.registerReceiver(specReceiver, specFilter, Context.RECEIVER_NOT_EXPORTED);//规格变更监听
            productActivity.registerReceiver(cartReceiver, cartFilter, Context.RECEIVER_NOT_EXPORTED);//购物车数量变更监听
        }
    }

    /**
     * Casts the host to SPProductDetailActivity, so hosting this fragment in any other activity
     * throws ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        productActivity = (SPProductDetailActivity) context;
        activity = this.productActivity.getActivity();
        animator = new ViewAnimatorBuilder(activity);
    }

    /**
     * Inflates the layout without a parent, then finds views, attaches listeners and binds data in
     * that order. After that it shows the cart badge and hides the service badge.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_goods_info, null);
        initView(view);
        initListener();
        bindData();
        refreshCartBadge();
        badWaitServiceText.setVisibility(View.GONE);
        return view;
    }


    /**
     * Unregisters both receivers and stores 1 under cart_count. The catch keeps an unregister
     * failure, such as for a receiver that is not registered, from ending the destroy call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            productActivity.unregisterReceiver(specReceiver);
            productActivity.unregisterReceiver(cartReceiver);
            UserManager.putInt(productActivity, "cart_count", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles following the current store for a logged-in user; otherwise it shows a hint and
     * opens login. The result is read from the message text: only the exact follow-success message
     * checks the icon, and any other message resets it. The icon is touched only for virtual or
     * exchange products, the same condition bindData uses.
     */
    public void followStore() {
        if (!LyApplicationLike.getInstance().isLogined()) {
            showUnloginToast();
            startLoginActivity("productDetail");
            return;
        }
        int storeId = productActivity.getStore().getStoreId();
        showProgressDialog();
        ApiClient.toggleStoreFollow(GoodsInfoFragment.this, null, storeId, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                dismissProgressDialog();
                showToast(msg);
                if (msg.equals("关注成功")) {
                    if (product.getIsVirtual() == 1 || product.getExchangeIntegral() > 0) {
                        getAttention2Image(GoodsInfoFragment.this).setImageResource(R.drawable.icon_attention_checked);
                    }
                } else {
                    if (product.getIsVirtual() == 1 || product.getExchangeIntegral() > 0) {
                        getAttention2Image(GoodsInfoFragment.this).setImageResource(R.drawable.icon_attention_normal);
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                dismissProgressDialog();
                if (AppUtils.isLoginErrorCode(code)) {
                    startLoginActivity("productDetail");
                    return;
                }
                showToast(msg);
            }
        });

    }

    /**
     * 立购
     */
    public void buyNow() {
        // Starts order confirmation for one unit of the spec item matched from specMap, sending
        // itemId as a string. specMap must already have been set by bindData or a spec broadcast.
        String goodsSpecKey = SpecPriceHelper.joinSortedIds(specMap.values());
        int itemId = SpecPriceHelper.itemIdOf(goodsSpecKey, specPriceMap);
        Intent intent = new Intent(getActivity(), SPConfirmOrderActivity_.class);
        intent.putExtra("isBuyNow", true);
        intent.putExtra("goodId", productActivity.getProduct().getGoodsID());
        intent.putExtra("itemId", "" + itemId);
        intent.putExtra("num", "1");
        productActivity.startActivity(intent);
    }

    //收藏商品请求
    public void collectGoods() {
        // Toggles the product in the user's collection. As with following, the returned message
        // text decides whether the checked or the normal icon and label are shown. A login error
        // code opens login instead of showing a toast.
        final String goods_Id = productActivity.getProduct().getGoodsID();
        if (!LyApplicationLike.getInstance().isLogined()) {
            showUnloginToast();
            startLoginActivity("productDetail");
        } else {
            showProgressDialog();

            CollectApi.toggleGoodsCollect(GoodsInfoFragment.this, goods_Id, getContext(), new SuccessCallback() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    dismissProgressDialog();
                    showToast(msg);
                    if (msg.equals("收藏成功")) {
                        getCollectImage(GoodsInfoFragment.this).setImageResource(R.drawable.icon_collect_checked);
                        collectText.setText(R.string.title_collect2);
                    } else {
                        getCollectImage(GoodsInfoFragment.this).setImageResource(R.drawable.icon_collect_normal);
                        collectText.setText(R.string.title_collect);
                    }
                }
            }, new ErrorCallback(productActivity) {
                @Override
                public void onError(String msg, int code) {
                    dismissProgressDialog();
                    if (AppUtils.isLoginErrorCode(code)) {
                        startLoginActivity("productDetail");
                        return;
                    }
                    showToast(msg);
                }
            });
        }
    }

    /**
     * 联系商家
     *
     * @param serviceQQ String
     */
    public void contactSeller(String serviceQQ, String appkey) {
        // Opens a chat with the seller, and sends logged-out users to login with request code 108.
        // With an appkey, the chat SDK opens with a goods card built from the title, first image,
        // displayed price and a signed goods link, plus the user's id and nickname when a user is
        // set. Without an appkey, serviceQQ is used as a URI.
        if (!LyApplicationLike.getInstance().isLogined()) {
            Intent intent = new Intent(getActivity(), SPLoginActivity_.class);
            intent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, "finish");
            startActivityForResult(intent, 108);
            return;
        }

        if (!StringUtils.isEmpty(appkey)) {
            Information information = new Information();
            information.setAppkey(appkey);
            ConsultingContent content = new ConsultingContent();
            content.setSobotGoodsTitle(String.valueOf(goodsTitleText.getText()));
            // getImageUrls() must have at least one entry, or get(0) throws.
            content.setSobotGoodsImgUrl((String) productActivity.getImageUrls().get(0));
            content.setSobotGoodsLable(String.valueOf(goodsPriceText.getText()));
            String imgUrl = "https://api.shop.example/api/imsdk?" + "type=goodinfo&goodid=" + productActivity.getGoodsIdOrDefault()
                    + "&sign=" + AppUtils.computeImSign(productActivity.getGoodsIdOrDefault());
            content.setSobotGoodsFromUrl(imgUrl);
            information.setConsultingContent(content);
            // 设置客户的基本信息
            if (user != null) {
                information.setUid(user.getUserID());
                information.setUname(user.getNickName());
            }
            information.setInitModeType(2);
            information.setUseVoice(true);
            ZCSobotApi.setChatTitleDisplayMode(activity, SobotChatTitleDisplayMode.ShowCompanyName, "", true);
            ZCSobotApi.setNotificationFlag(getContext(), true, R.drawable.appicon, R.drawable.appicon);
            ZCSobotApi.openZCChat(getContext(), information);
        } else {
            if (StringUtils.isEmpty(serviceQQ)) {
                return;
            }

            try {
                // A purely numeric serviceQQ is wrapped into an mqqwpa chat URI with that number
                // as uin; any other value is parsed as a URI as it stands. A missing handler app
                // lands in the catch, which shows the no_install_qq string.
                if (DensityUtil.isNumeric(serviceQQ)) {
                    serviceQQ = "mqqwpa://im/chat?chat_type=wpa&" + "uin=" + serviceQQ
                            + "&version=1";
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(serviceQQ));
                startActivity(intent);
            } catch (Exception e) {
                showToast(getString(R.string.no_install_qq));
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens SPMainActivity with selectIndex set to 3.
     */
    public void openMainTab() {
        Intent intent = new Intent(productActivity, SPMainActivity.class);
        intent.putExtra("selectIndex", 3);
        startActivity(intent);
    }

    /**
     * Reads the count from CartCountManager. A count of 0 or less hides the badge. Above 99, for
     * example 150, it shows 99+ with 3 dp of side padding. Smaller counts show the number with no
     * padding.
     */
    public void refreshCartBadge() {
        int cartCount = CartCountManager.getInstance(productActivity).getCartCount();
        if (cartCount <= 0) {
            badWaitCartText.setVisibility(View.GONE);
        } else {
            if (cartCount > 99) {
                badWaitCartText.setText("99+");
                screenUtil.setPaddingDp(activity, badWaitCartText, 3, 0, 3, 0);
            } else {
                badWaitCartText.setText(String.valueOf(cartCount));
                screenUtil.setPaddingDp(activity, badWaitCartText, 0, 0, 0, 0);
            }
            badWaitCartText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载商品详情网页
     */
    public void loadWebView() {
        String requestURL = String.format(SPMobileConstants.GOODS_DETAIL_URL_FORMAT, product.getGoodsID()).replace("http://", "https://");
        LogUtils2.info("REQUEST_URL", "webview_url_GET:" + requestURL);
        webView.loadUrl(requestURL);

    }


    /**
     * 刷新关注 按钮
     */
    public void refreshFollowIcon() {
        // Shows the store's follow state from getIsCollect, where 1 means followed. It does so
        // only for virtual or exchange products, the same condition followStore uses.
        if (productActivity.getStore().getIsCollect() == 1) {
            if (productActivity.getProduct().getIsVirtual() == 1 || product.getExchangeIntegral() > 0) {
                attention2Image.setImageResource(R.drawable.icon_attention_checked);
            }
        } else {
            if (productActivity.getProduct().getIsVirtual() == 1 || product.getExchangeIntegral() > 0) {
                attention2Image.setImageResource(R.drawable.icon_attention_normal);
            }
        }
    }

    public static ImageView getAttention2Image(GoodsInfoFragment fragment) {
        return fragment.attention2Image;
    }

    /**
     * 刷新收藏按钮
     */
    public void refreshCollectIcon() {
        //收藏取消
        if (productActivity.getProduct().getIsCollect() == 1) {
            // An isCollect of 1 shows the checked icon and the collected label; any other value
            // shows the normal icon and label.
            collectImage.setImageResource(R.drawable.icon_collect_checked);
            collectText.setText(R.string.title_collect2);
        } else {
            collectImage.setImageResource(R.drawable.icon_collect_normal);
            collectText.setText(R.string.title_collect);
        }
    }

    /**
     * 刷新规格信息
     *
     * @param arg 是否刷新价格显示
     */
    public void refreshSpec(boolean arg) {
        // Recomputes shopPrice, market price, spec text and stock from specMap and the product's
        // activity. arg decides whether the large price text is rewritten; the stock text is
        // always updated.
        SPActivity promotion = null;
        List<SPSpecPriceModel> priceList = productActivity.priceList;
        String goodsSpecKey = "";
        int itemId = 0;
        // With no specs chosen, the key stays empty and itemId stays 0. The key 0_0 gives itemId
        // -1, which later shows the choose-spec prompt; any other key is looked up in
        // specPriceMap.
        if (specMap != null && specMap.size() > 0) {
            goodsSpecKey = SpecPriceHelper.joinSortedIds(specMap.values());
            if (!"0_0".equals(goodsSpecKey) && goodsSpecKey != "0_0") {
                itemId = SpecPriceHelper.itemIdOf(goodsSpecKey, specPriceMap);
            } else {
                itemId = -1;
            }
        }

        int promotionType = -1;
        int storeCount = 0;
        // A promotion type of -1 skips this block. shopPrice then keeps its previous value, and
        // storeCount stays 0 for the display below.
        if (product.getActivity().getPromType() != -1) {
            promotion = product.getActivity();
            promotionType = promotion.getPromType();

            // Type 7 always sells at the activity price, with the activity's goods count as stock.
            // Without a matched item, the product's market price is struck through and the spec
            // text reads the prompt for -1 or one item for 0. With a match, the spec's own price
            // is struck through and its name is shown. The countdown is shown in both cases.
            if (promotionType == 7) {
                if (itemId == 0 || itemId == -1) {
                    //itemId为-1，0表示选择的规格不匹配
                    shopPrice = String.valueOf(product.getActivity().getPromPrice());
                    if (!StringUtils.isEmpty(product.getMarketPrice())) {
                        marketPriceText.setText("¥" + product.getMarketPrice());
                        marketPriceText.setVisibility(View.VISIBLE);
                    } else {
                        marketPriceText.setVisibility(View.GONE);
                    }
                    storeCount = product.getActivity().getGoodsNum();
                    currentSpecText.setText(itemId == -1 ? "请选择规格" : "1件");
                } else {
                    shopPrice = String.valueOf(product.getActivity().getPromPrice());
                    if (!StringUtils.isEmpty(SpecPriceHelper.priceOf(goodsSpecKey, specPriceMap))) {
                        marketPriceText.setText("¥" + SpecPriceHelper.priceOf(goodsSpecKey, specPriceMap));
                        marketPriceText.setVisibility(View.VISIBLE);
                    } else {
                        marketPriceText.setVisibility(View.GONE);
                    }
                    storeCount = product.getActivity().getGoodsNum();
                    currentSpecText.setText(SpecPriceHelper.keyNameOf(goodsSpecKey, specPriceMap));
                }
                showGroupCountdown();
            } else {
                // Other types use the product's price and stock, or the matched spec's price with
                // the product's stock, and hide the countdown block.
                if (itemId == 0 || itemId == -1) {
                    shopPrice = product.getShopPrice();
                    if (!StringUtils.isEmpty(product.getMarketPrice())) {
                        marketPriceText.setText("¥" + product.getMarketPrice());
                        marketPriceText.setVisibility(View.VISIBLE);
                    } else {
                        marketPriceText.setVisibility(View.GONE);
                    }
                    storeCount = product.getStoreCount();
                    currentSpecText.setText(itemId == -1 ? "请选择规格" : "1件");
                } else {
                    shopPrice = SpecPriceHelper.priceOf(goodsSpecKey, specPriceMap);
                    if (!StringUtils.isEmpty(product.getMarketPrice())) {
                        marketPriceText.setText("¥" + product.getMarketPrice());
                        marketPriceText.setVisibility(View.VISIBLE);
                    } else {
                        marketPriceText.setVisibility(View.GONE);
                    }
                    storeCount = product.getStoreCount();
                    currentSpecText.setText(SpecPriceHelper.keyNameOf(goodsSpecKey, specPriceMap));
                }
                groupInfoLayout.setVisibility(View.GONE);
            }
        }

        // For a shopPrice of 59.90 the text is ¥59.90, which is passed to
        // AppUtils.setFirstCharSize with the textSize19sp dimension.
        String priceText = "¥" + shopPrice;
        SpannableString credit = AppUtils.setFirstCharSize(priceText, getResources().getDimension(R.dimen.textSize19sp));
        if (arg) {
            goodsPriceText.setText(credit);
        }
        updateStockText(storeCount, storeCountText);//刷新选择数量库存显示
    }

    /**
     * Fills the image banner from the activity's image URLs; a null or empty list leaves it
     * untouched.
     */
    public void bindBanner() {

        if (productActivity.getImageUrls() == null) {
            return;
        }

        final List<String> imgIdList = productActivity.getImageUrls();
        if (imgIdList == null || imgIdList.size() <= 0) {
            return;
        }

        goodsImageBanner.setCanLoop(imgIdList.size() < 1);
        goodsImageBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new HeadImageHolder();
            }
        }, imgIdList).setPointViewVisible(false);
        pageIndexText.setText(("" + (recommendBanner.getCurrentItem() + 1)));
        // The page count is shown after a slash; for example, 5 images give /5. pageChangeListener
        // updates the index as pages change.
        pageCountText.setText("/" + imgIdList.size());
    }

    /**
     * Builds a small JSON text with status, msg and a result holding the goods id from storeMap
     * plus the product's image, name and price, and puts it on the clipboard. onClick calls this
     * before opening either nearby-store page.
     */
    public void copyProductJson() {
        String product = "{\"status\": 1,\"msg\":\"mallapp\",\"result\": {\"goods_id\":\"" + storeMap.get("goods_id") + "\",\"original_img\":\""
                + this.product.getOriginalImg() + "\",\"goods_name\":\"" + this.product.getGoodsName() + "\",\"shop_price\":\"" + this.product.getShopPrice() + "\"}}";
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("productJson", product);
        clipboardManager.setPrimaryClip(mClipData);
    }

    /**
     * 初始化推荐商品Banner
     */
    public void initRecommendBanner() {
        // Groups the recommended products with SpecPriceHelper.splitIntoRowsOfThree and shows one
        // group per banner page. When there is exactly one group, manual paging and looping are
        // turned off. One RecommendView instance serves every page.
        final RecommendView holder = new RecommendView();
        final List<List<SPProduct>> rows = SpecPriceHelper.splitIntoRowsOfThree(productActivity.getRecommends());
        recommendBanner.setManualPageable(rows.size() != 1);
        recommendBanner.setCanLoop(rows.size() != 1);
        recommendBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return holder;
            }
        }, rows);
        holder.setItemClickListener(new RecommendView.OnRecommendClickListener() {
            @Override
            public void onRecommendClick(int position) {
                // The group comes from the banner's current page, and position indexes into that
                // group to find the product to open.
                List<SPProduct> productList = rows.get(recommendBanner.getCurrentItem());
                Intent intent = new Intent(activity, SPProductDetailActivity_.class);
                intent.putExtra("goodsID", productList.get(position).getGoodsID());
                startActivity(intent);
            }
        });
    }

    /**
     * Stores the image URL list on the application object, then opens the image viewer at the
     * tapped index.
     */
    @Override
    public void onItemClick(int position) {
        LyApplicationLike.getInstance().setImageUrl(productActivity.getImageUrls());
        Intent intent = new Intent(productActivity, SPImageProductActivity_.class);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    /**
     * Shows the spec dialog as a child fragment; the exchange, add-to-cart and spec-row clicks all
     * call this.
     */
    public void showSallerDialog() {
        specDialog.show(getChildFragmentManager(), "tag");
    }

    /**
     * 商品详情上下拉效果切换
     */
    @Override
    public void onStatusChanged(SlideDetailsLayout.Status status) {
        // Opening the details panel shows the back-to-top button and title, hides the tab strip
        // and stops the pager from swiping. Closing reverses this: the tab strip is shown if
        // tabStripEnabled is set, and otherwise setTabStripEnabled(true) is called.
        if (status == SlideDetailsLayout.Status.OPEN) {
            slideUpButton.setVisibility(View.VISIBLE);
            productActivity.viewPager.setNoScroll(true);
            productActivity.titleView.setVisibility(View.VISIBLE);
            productActivity.tabStrip.setVisibility(View.GONE);
        } else {
            slideUpButton.setVisibility(View.GONE);
            productActivity.viewPager.setNoScroll(false);
            productActivity.titleView.setVisibility(View.GONE);
            if (SPProductDetailActivity.tabStripEnabled) {
                productActivity.tabStrip.setVisibility(View.VISIBLE);
            } else {
                productActivity.setTabStripEnabled(true);
            }
        }
    }

    /**
     * When the promotion countdown ends, the activity reloads the product data.
     */
    @Override
    public void onEnd(CountdownView cv) {
        productActivity.loadProductData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns another goods id; the activity switches to it and reloads.
        if (requestCode == 1) {
            if (data == null) return;
            String goodsId = data.getStringExtra("goods_id");
            productActivity.goodsId = goodsId;
            productActivity.loadProductData();
        }
        //收货地址返回
        if (requestCode == 100) {
            // Request code 100 returns a chosen consignee address. Its display text is rebuilt
            // from the province, city and district names, then saved, shown and used to fetch the
            // dispatch fee for its district.
            if (data == null) return;
            if (data.getSerializableExtra("consignee") == null) {
                return;
            }
            address = (SPConsigneeAddress) data
                    .getSerializableExtra("consignee");
            String newAddress = address.getProvinceName() + address.getCityName() + address.getDistrictName();
            address.setAddress(newAddress);
            UserManager.saveConsigneeAddress(productActivity, address);
            sendAddrText.setText(newAddress);
            if (newAddress.length() > 0 && !newAddress.equals("请选择收货人")) {
                sendAddrLayout.setVisibility(View.VISIBLE);
                sendAddrView.setVisibility(View.VISIBLE);
            } else {
                sendAddrLayout.setVisibility(View.GONE);
                sendAddrView.setVisibility(View.GONE);
            }
            requestPrice(address.getDistrict());
        }
    }

    @Override
    public void onClick(View v) {
        // The back-to-top tap first calls hideTitleBar(false). After 100 ms it scrolls to the top,
        // closes the details panel and restores the pull-down text and arrow.
        if (v == slideUpButton) {
            productActivity.hideTitleBar(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getScrollView(GoodsInfoFragment.this).smoothScrollTo(0, 0);
                    getSlideLayout(GoodsInfoFragment.this).smoothClose(true);
                    pullUpText.setText(getString(R.string.pull_down_goodsweb));
                    getPullUpImage(GoodsInfoFragment.this).setImageResource(R.mipmap.icon_down);
                }
            }, 100L);

        } else if (v == bottomCartLayout || v == bottomCartLayout2) {
            startActivity(new Intent(getContext(), SPShopCartActivity.class));//点击购物车去购物车
        } else if (v == buyCartButton) {
            showSallerDialog();//点击立即兑换直接打开弹窗
        } else if (v == promptlyBuyButton) {
            // Buying now requires a login; without one, login opens with request code 108.
            if (!LyApplicationLike.getInstance().isLogined()) {
                Intent intent = new Intent(getActivity(), SPLoginActivity_.class);//去登录页面结果返回到108
                intent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, "finish");
                startActivityForResult(intent, 108);
            } else {
                buyNow();
            }
        } else if (v == addCartButton) {
            showSallerDialog();//加入购物车按钮
        } else if (v == storeNearbyImage) {
            // The full width is measured once and cached. Each tap animates the strip for 300 ms
            // between that width and the toggle image's own width, collapsing when the tag is true
            // and expanding when it is false, then flips the tag.
            if (nearbyWidth <= 0) {
                nearbyWidth = screenUtil.measureSize(storeNearbyLayout, true);
            }
            int wrapWidth = screenUtil.measureSize(storeNearbyImage, true);
            if ((Boolean) storeNearbyImage.getTag()) {
                animator.setTarget(storeNearbyLayout).setProperty("width", nearbyWidth, wrapWidth).start(300);
            } else {
                animator.setTarget(storeNearbyLayout).setProperty("width", wrapWidth, nearbyWidth).start(300);
            }
            storeNearbyImage.setTag(!(Boolean) storeNearbyImage.getTag());
        } else if (v == collectLayout) {
            collectGoods();
        } else if (v == attentionLayout) {

            SPStore store = productActivity.getStore();
            String contact = store.getStoreQQ();
            String appkey = store.getStoreAppkey();
            // With neither a contact value nor an appkey, only a no-contact toast is shown.
            if (StringUtils.isEmpty(contact) && StringUtils.isEmpty(appkey)) {
                showToast(getString(R.string.no_contact));
                return;
            }
            contactSeller(contact, appkey);
        } else if (v == pullUpLayout) {
            // Opens the details panel and switches the pull hint and arrow to their pull-up form.
            slideLayout.smoothOpen(true);
            pullUpText.setText(getString(R.string.pull_up_goodsweb));
            pullUpImage.setImageResource(R.mipmap.icon_top);
        } else if (v == attention2Layout) {//关注店铺
            followStore();
        } else if (v == sendAddrLayout) {
            Intent intent = new Intent(productActivity, SPConsigneeAddressListActivity_.class);
            intent.putExtra("getAddress", "1");
            startActivityForResult(intent, 100);
        } else if (v == commentLayout) {
            // Switches the activity to tab 2.
            productActivity.selectTab(2);
        } else if (v == enterStoreLayout || v == enterStore2Layout || v == goStoreLayout) {
            // Store id 1 shows a string-resource toast instead of opening a store page.
            if (store.getStoreId() == 1) {
                showToast(getString(R.string.tpshop_own_shop));
                return;
            }
            Intent intent = new Intent(getActivity(), SPStoreHomeActivity_.class);
            intent.putExtra("storeId", productActivity.getStore().getStoreId());
            startActivity(intent);
        } else if (v == goodsExplainLayout) {
            Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
            intent.putExtra("web_title", "");
            intent.putExtra("web_url", productActivity.getExplainUrl());
            startActivity(intent);
        } else if (v == normStoreContainer) {
            // Both nearby-store entries copy the product JSON first. This one opens the store
            // street for the goods id, and the next one opens the nearby store's home.
            copyProductJson();//复制商品json
            Intent intent = new Intent(getActivity(), SPStoreStreetActivity_.class);
            intent.putExtra("goods_id", product.getGoodsID());
            startActivity(intent);
        } else if (v == normStoreLayout) {
            copyProductJson();//复制商品json
            Intent intent = new Intent(getContext(), SPStoreHomeActivity_.class);
            // store_id must parse as an integer, or parseInt throws NumberFormatException.
            intent.putExtra("storeId", Integer.parseInt(safeToString(storeMap.get("store_id"))));
            startActivity(intent);

        } else if (v == sallerLayout) {
            // Opens the promotion dialog built from the activity.
            SellerDialog dialog = new SellerDialog.SellerDialogBuilder().setData("促销", productActivity).build();
            dialog.show(getChildFragmentManager(), "saller");
        } else if (v == currentSpecLayout) {
            showSallerDialog();
        } else if (v == videoGoodsText) {
            Intent goodsLook = new Intent(productActivity, VideoActivity.class);
            // Passes videoInfo's url entry to the video player. The label that triggers this is
            // shown only when videoInfo is non-empty.
            goodsLook.putExtra("url", videoInfo.get("url"));
            startActivity(goodsLook);
        } else if (v == rankingLayout) {
            Intent intent = new Intent(getContext(), RankingInfoActivity.class);
            intent.putExtra("goodsid", productActivity.getProduct().getGoodsID());
            startActivity(intent);

        } else if (v == vipLayout) {
            // The ad row needs ad data and a login. Its AdBean entry then picks the target page
            // through AppUtils.openToPage.
            if (product.getAd_197() == null) return;
            if (!LyApplicationLike.getInstance().isLogined()) {
                showUnloginToast();
                startLoginActivity("productDetail");
                return;
            }
            String ad = product.getAd_197().toString();
            AdBean adBean = JsonUtils.fromJson(ad, AdBean.class);
            ToPageBean toPage = new ToPageBean();
            toPage.setEntry(adBean.getEntry());
            AppUtils.openToPage(productActivity, toPage);
        }
    }

}
