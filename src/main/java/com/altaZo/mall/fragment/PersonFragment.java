/*
 * Shows the signed-in user's personal page: avatar, nickname and level icon, four fund counters,
 * order-status badges, a top banner, a carousel, a service grid, a new-user privilege grid and an
 * about-us image, and sends taps to other screens. A refresh starts from onResume or
 * onHiddenChanged and goes to refreshUserInfo, which does nothing until visible is true. Otherwise
 * it calls UserApi2.loadHome, parses the reply into userBean and the userInfo map, and then calls
 * refreshViews. Taps go through onClickAll or the grid and carousel listeners to dispatchAction,
 * openWebUrl, openOrderList or loginThenOpenWeb. Most of these first pass checkLogin, which reads
 * the shared errorCode.
 */
package com.altaZo.mall.fragment;

import app.adapter.CornerImageHolder;
import app.adapter.PrivilegeAdapter;
import app.adapter.ServiceAdapter;
import app.api.LoginManager;
import app.api.UserApi2;
import app.fragment.BaseFragment;
import app.util.AppUtils;
import app.util.JsonUtils;
import util.OrderStatusHelper;
import app.util.StatusBarUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.IndicatorView;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.person.SPBrowsingHistoryActivity_;
import com.altaZo.mall.activity.person.SPCollectListActivity_;
import com.altaZo.mall.activity.person.SPCouponListActivity_;
import com.altaZo.mall.activity.person.SPSettingListActivity_;
import com.altaZo.mall.activity.person.catipal.SPCapitalManageActivity_;
import com.altaZo.mall.activity.person.distribution.SPDistributionCenterActivityVIP_;
import com.altaZo.mall.activity.person.order.SPCommentCenterActivity_;
import com.altaZo.mall.activity.person.order.SPOrderListActivity;
import com.altaZo.mall.activity.person.user.SPMessageCenterActivity_;
import com.altaZo.mall.activity.person.user.SPUserDetailsActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.entity.ToPageBean;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.model.person.ShowUserBean;
import com.altaZo.mall.widget.HeadScrollView;
import com.altaZo.mall.widget.HighGridView;
import com.altaZo.mall.widget.SPArrowRowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.ErrorCallback;
import callback.SuccessCallback;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import org.json.JSONObject;

import app.storage.StringUtils;

/**
 * 我的页面
 */
public class PersonFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * ButterKnife fills these views in onCreateView and releases them in onDestroyView, so they
     * can only be used between those two calls.
     */
    @BindView(R.id.head_mimgv)
    public SimpleDraweeView headMimgv;
    @BindView(R.id.nickname_txtv)
    public TextView nicknameTxtv;
    @BindView(R.id.nickname_txtv_tip)
    public TextView nicknameTxtvTip;
    @BindView(R.id.nickname_levelicon)
    public SimpleDraweeView nicknameLevelicon;
    @BindView(R.id.setting_btn)
    public ImageView settingBtn;
    @BindView(R.id.message_btn)
    public ImageView messageBtn;
    @BindView(R.id.personal_order_waitpay_layout)
    public LinearLayout personalOrderWaitpayLayout;
    @BindView(R.id.personal_order_waitsend_layout)
    public LinearLayout personalOrderWaitsendLayout;
    @BindView(R.id.personal_order_waitreceive_layout)
    public LinearLayout personalOrderWaitreceiveLayout;
    @BindView(R.id.personal_order_waitcomment_layout)
    public LinearLayout personalOrderWaitcommentLayout;
    @BindView(R.id.personal_order_returned)
    public LinearLayout personalOrderReturned;
    @BindView(R.id.iv_person_sign)
    public SimpleDraweeView ivPersonSign;
    /**
     * Fund slots are not in list order: refreshViews puts funds 0, 1, 2 and 3 into the "2", "1",
     * "3" and "4" views, and the focusLL, collectLL, recordLL and recordLL4 taps use the same
     * indexes.
     */
    @BindView(R.id.person_money2)
    public TextView personMoney2;
    @BindView(R.id.person_money_txt2)
    public TextView personMoneyTxt2;
    @BindView(R.id.person_money1)
    public TextView personMoney1;
    @BindView(R.id.person_money_txt1)
    public TextView personMoneyTxt1;
    @BindView(R.id.person_money3)
    public TextView personMoney3;
    @BindView(R.id.person_money_txt3)
    public TextView personMoneyTxt3;
    @BindView(R.id.person_money4)
    public TextView personMoney4;
    @BindView(R.id.person_money_txt4)
    public TextView personMoneyTxt4;
    @BindView(R.id.person_layout)
    public LinearLayout personLayout;
    @BindView(R.id.hsv_person_scroll)
    public HeadScrollView hsvPersonScroll;
    @BindView(R.id.person_order_aview)
    public SPArrowRowView personOrderAview;
    @BindView(R.id.person_myserivce_aview)
    public SPArrowRowView personMyserivceAview;
    @BindView(R.id.hgv_person_service_list)
    public HighGridView hgvPersonServiceList;
    @BindView(R.id.person_newperson_aview)
    public SPArrowRowView personNewpersonAview;
    @BindView(R.id.hgv_person_newperson_list)
    public HighGridView hgvPersonNewpersonList;
    @BindView(R.id.ll_person_move)
    public LinearLayout llPersonMove;
    @BindView(R.id.ll_person_message)
    public LinearLayout llPersonMessage;
    @BindView(R.id.rl_person_head_bg)
    public RelativeLayout rlPersonHeadBg;
    @BindView(R.id.rl_person_top)
    public RelativeLayout rlPersonTop;
    @BindView(R.id.home_advertising_indicator)
    public IndicatorView homeAdvertisingIndicator;
    @BindView(R.id.iv_person_banner)
    public ConvenientBanner ivPersonBanner;
    /**
     * These badges show order counts; refreshViews hides each one whose count is zero and hides
     * all of them when logged out.
     */
    @BindView(R.id.bad_Wait_Pay)
    public TextView badWaitPay;
    @BindView(R.id.bad_Wait_Send)
    public TextView badWaitSend;
    @BindView(R.id.bad_Wait_Receive)
    public TextView badWaitReceive;
    @BindView(R.id.bad_Un_Comment)
    public TextView badUnComment;
    @BindView(R.id.bad_Return_Goods)
    public TextView badReturnGoods;

    @BindView(R.id.collectLL)
    public LinearLayout collectLL;
    @BindView(R.id.focusLL)
    public LinearLayout focusLL;
    @BindView(R.id.recordLL)
    public LinearLayout recordLL;
    @BindView(R.id.recordLL4)
    public LinearLayout recordLL4;
    @BindView(R.id.iv_person_aboutUs)
    public ImageView ivPersonAboutUs;
    @BindView(R.id.recordLLimg)
    public LinearLayout recordLLimg;
    @BindView(R.id.linear_my_service)
    public LinearLayout linearMyService;
    @BindView(R.id.iv_person_top_banner)
    public ImageView ivPersonTopBanner;
    @BindView(R.id.relative_banner_person)
    public RelativeLayout relativeBannerPerson;
    @BindView(R.id.linear_new_privilege)
    public LinearLayout linearNewPrivilege;
    @BindView(R.id.collectLL_nickname)
    public LinearLayout collectLLNickname;

    /**
     * Only onHiddenChanged writes this. It starts false, so onResume loads nothing until the
     * fragment has been shown through onHiddenChanged(false) at least once.
     */
    private boolean visible;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * String values for nickname, head_pic, grade_img and level, copied from the loadHome reply.
     * initData seeds the first three as empty strings, so the String casts and isEmpty checks in
     * refreshViews work before the first load.
     */
    public HashMap<String, Object> userInfo = new HashMap<String, Object>();
    public HashMap<String, Object> extraInfo = new HashMap<String, Object>();

    /**
     * Holds the last login-related error code from loadHome and is reset to 0 on success.
     * checkLogin and refreshViews treat a login error here as logged out, and the settings screen
     * receives it as an extra.
     */
    private int errorCode;
    /**
     * Both adapters are created in initListeners and filled in refreshViews from the same userBean
     * lists the click handlers index into.
     */
    private ServiceAdapter serviceAdapter;
    private PrivilegeAdapter newPersonAdapter;
    /**
     * The parsed loadHome payload. It stays null until the first successful load, which is why
     * every handler checks it and its result before use.
     */
    private ShowUserBean userBean;
    /**
     * These hold the page that loginThenOpenWeb opens. They must be set before that call, because
     * startWebPage reads them only after the asynchronous login check succeeds.
     */
    private String webUrl;
    private String webTitle;
    /**
     * The hosting activity, stored in onAttach. The adapters and openWebUrl use it.
     */
    public Context context;
    /**
     * getInstance creates this on its first call and then returns the same fragment.
     */
    public static PersonFragment instance = null;
    public static boolean active;

    /**
     * Maps a server template name to a screen. An unknown name does nothing. Every branch except
     * HG_URL first requires checkLogin and stops when it returns false. title and url are used
     * only by HG_URL. The "index" extra picks the list tab: 0 for goods, 1 for stores.
     */
    private void dispatchAction(String action, String title, String url) {
        Intent i;
        switch (action) {
            case "HG_GOODS_COLLECT"://商品收藏
                if (!checkLogin()) {
                    return;
                }
                trackEvent("12-6", new String[0], new String[0]);
                i = new Intent(getActivity(), SPCollectListActivity_.class);
                i.putExtra("index", 0);
                startActivity(i);
                break;
            case "HG_BROWSE_TRACK"://浏览记录(足迹)

                if (!checkLogin()) {
                    return;
                }
                trackEvent("12-7", new String[0], new String[0]);
                startActivity(new Intent(getActivity(), SPBrowsingHistoryActivity_.class));
                break;
            case "HG_STORE_FOCUS"://店铺收藏 我的关注
                if (!checkLogin()) {
                    return;
                }
                trackEvent("12-6", new String[0], new String[0]);
                i = new Intent(getActivity(), SPCollectListActivity_.class);
                i.putExtra("index", 1);
                startActivity(i);
                break;
            case "HG_D_CENTER"://个人中心相关的列表跳转
                if (!checkLogin()) {
                    return;
                }
                startActivity(new Intent(getActivity(), SPDistributionCenterActivityVIP_.class));
                break;
            case "HG_URL":
                openWebUrl(title, url);
                break;
            case "HG_MY_COUPON":
                if (!checkLogin()) {
                    return;
                }
                startActivity(new Intent(getActivity(), SPCouponListActivity_.class));
                break;
            case "HG_MY_BALANCE":
                if (!checkLogin()) {
                    return;
                }
                trackEvent("12-18", new String[]{"title"}, new String[]{"查询余额"});
                startActivity(new Intent(getActivity(), SPCapitalManageActivity_.class));
                break;
        }
    }

    /**
     * The first call creates the fragment and later calls return that same object.
     */
    public static PersonFragment getInstance() {
        if (null == instance) {
            instance = new PersonFragment();
        }
        return instance;
    }

    /**
     * 新人专享特权
     */
    private ArrayList<HashMap<String, Object>> buildPrivilegeList() {
        // Builds one map per new-user privilege with keys id (the position), icon and url, in
        // server order. This order matches the privilege grid's click handler. A missing userBean
        // or result gives an empty list.
        ArrayList<HashMap<String, Object>> listPerson = new ArrayList<HashMap<String, Object>>();
        if (null == userBean || null == userBean.getResult()) {
            return new ArrayList<>();
        }
        for (int i = 0; i < userBean.getResult().getUserNewRegisterPrivilege().size(); ++i) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("id", i);
            item.put("icon", userBean.getResult().getUserNewRegisterPrivilege().get(i).getIcon());
            item.put("url", userBean.getResult().getUserNewRegisterPrivilege().get(i).getEntry().getQuery().getUrl());
            listPerson.add(item);
        }
        return listPerson;
    }

    @Override
    public void initListeners() {
        // 配置我的服务
        serviceAdapter = new ServiceAdapter(context);
        // A service item click reads service_module at the clicked position. refreshViews gives
        // the adapter that same list, so positions line up.
        hgvPersonServiceList.setAdapter(serviceAdapter);
        hgvPersonServiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null == userBean || null == userBean.getResult()) {
                    return;
                }
                // The entry template picks the action, and the ad name and query url are only used
                // when the template is HG_URL.
                dispatchAction(userBean.getResult().getService_module().get(position).getEntry
                        ().getTemplate(), userBean.getResult().getService_module
                        ().get(position).getAd_name(), userBean.getResult().getService_module()
                        .get(position).getEntry().getQuery().getUrl());
            }
        });

        // 新人专享
        newPersonAdapter = new PrivilegeAdapter(context);
        // The privilege grid's positions index userNewRegisterPrivilege in the same order
        // buildPrivilegeList uses to fill this adapter.
        hgvPersonNewpersonList.setAdapter(newPersonAdapter);

        //利用标志改变指示器 indicator
        homeAdvertisingIndicator.setTag(false);
        hgvPersonNewpersonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null == userBean || null == userBean.getResult()) {
                    return;
                }
                dispatchAction(userBean.getResult().getUserNewRegisterPrivilege().get(position)
                        .getEntry().getTemplate(), userBean.getResult()
                        .getUserNewRegisterPrivilege().get(position).getAd_name(), userBean
                        .getResult().getUserNewRegisterPrivilege().get(position).getEntry()
                        .getQuery().getUrl());
            }
        });

        // 默认4秒后轮播banner
        ivPersonBanner.startTurning(4000L);
        ivPersonBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // The clicked position indexes mbanner_new, which is the order refreshViews used
                // to build the banner URL list.
                if (null == userBean || null == userBean.getResult()) {
                    return;
                }
                AppUtils.openToPage(getActivity(), userBean.getResult().getMbanner_new().get
                        (postion));
            }
        });
    }

    /**
     * 广告跳转
     */
    public void openWebUrl(String title, String url) {
        // 对url为空的处理
        String webUrl = url;
        if (StringUtils.isEmpty(url)) {
            webUrl = "https://img.mall.example/ad/default/development.html?v=2018081311";
        }
        Intent i = new Intent(getActivity(), SPCommonWebActivity.class);
        i.putExtra("web_title", title);
        i.putExtra("web_url", webUrl);
        // Starts through the context stored in onAttach, not through the fragment's own
        // startActivity.
        this.context.startActivity(i);
    }


    @Override
    public void initData() {
        // Seeds empty strings so refreshViews can cast these entries and check isEmpty before any
        // data arrives.
        userInfo.put("nickname", "");
        userInfo.put("head_pic", "");
        userInfo.put("grade_img", "");
    }


    /**
     * Returns false and opens the login screen when the app reports no login, or when the last
     * loadHome failed with a login error. Callers must return on false. For example, after a
     * login-error reply sets errorCode, every guarded tap goes to login until a later load
     * succeeds and resets it to 0.
     */
    public boolean checkLogin() {
        if (!LyApplicationLike.getInstance().isLogined() || AppUtils.isLoginErrorCode(errorCode)) {
            startLoginActivity();
            return false;
        }
        return true;
    }


    public void loginThenOpenWeb() {
        // Asks LoginManager asynchronously. On success it opens webTitle and webUrl. A login error
        // opens the login screen, and any other error is ignored without feedback.
        LoginManager.checkLogin(getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String api, Object data) {
                startWebPage();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String api, int errCode) {
                if (AppUtils.isLoginErrorCode(errCode)) {
                    startLoginActivity();
                }
            }
        });
    }

    public void startWebPage() {
        // Reads the fields set by the caller before loginThenOpenWeb, not the local values in
        // openWebUrl.
        Intent i = new Intent(getActivity(), SPCommonWebActivity.class);
        i.putExtra("web_title", webTitle);
        i.putExtra("web_url", webUrl);
        startActivity(i);
    }


    @Override
    public void onAttach(Activity activity) {
        // Uses the Activity overload of onAttach and keeps the activity as the fragment's context.
        super.onAttach(activity);
        this.context = activity;
    }

    /**
     * ButterKnife sends clicks on every listed id here. An id added to the switch must also be
     * added to this list, or it is never called.
     */
    @OnClick({
            R.id.setting_btn, R.id.message_btn, R.id.head_mimgv, R.id.collectLL_nickname,
            R.id.iv_person_sign, R.id.focusLL, R.id.collectLL, R.id.recordLL, R.id.recordLL4,
            R.id.iv_person_top_banner, R.id.person_order_aview, R.id.personal_order_waitpay_layout,
            R.id.personal_order_waitsend_layout, R.id.personal_order_waitreceive_layout,
            R.id.personal_order_waitcomment_layout, R.id.personal_order_returned,
            R.id.iv_person_aboutUs
    })
    public void onClickAll(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_person_top_banner:// 顶部banner
                if (userBean != null && userBean.getResult() != null) {
                    // The first top_ad entry supplies both the title and the link, and
                    // refreshViews loads the same entry's icon into this view.
                    openWebUrl(userBean.getResult().getTop_ad().get(0).getAd_name(), userBean
                            .getResult().getTop_ad().get(0).getEntry().getQuery()
                            .getUrl());
                }
                break;
            case R.id.head_mimgv:// 头像
            // Both the avatar and the nickname row open the profile screen after the login check.
            case R.id.collectLL_nickname:
                if (!checkLogin()) {
                    return;
                }
                // 个人信息
                trackEvent("12-3", new String[0], new String[0]);
                intent = new Intent(getActivity(), SPUserDetailsActivity_.class);
                startActivity(intent);
                break;
            // Each of the four fund cells sends its fund's template with an empty title and url.
            // For example, a fund whose template is HG_URL would reach openWebUrl with an empty
            // url and so open the default page.
            case R.id.recordLL:
                if (userBean != null && userBean.getResult() != null) {
                    dispatchAction(userBean.getResult().getFunds().get(2).getEntry()
                            .getTemplate(), "", "");
                }

                break;
            case R.id.recordLL4:
                if (userBean != null && userBean.getResult() != null) {
                    dispatchAction(userBean.getResult().getFunds().get(3).getEntry()
                            .getTemplate(), "", "");
                }
                break;
            case R.id.collectLL:
                if (userBean != null && userBean.getResult() != null) {
                    dispatchAction(userBean.getResult().getFunds().get(1).getEntry()
                            .getTemplate(), "", "");
                }

                break;
            case R.id.focusLL:
                if (userBean != null && userBean.getResult() != null) {
                    dispatchAction(userBean.getResult().getFunds().get(0).getEntry()
                            .getTemplate(), "", "");
                }

                break;
            case R.id.iv_person_sign://签到
                // Login is checked before the data guard, so a logged-out user goes to login even
                // if no data has loaded.
                if (!checkLogin()) {
                    return;
                }
                if (userBean != null && userBean.getResult() != null) {
                    trackEvent("12-4", new String[0], new String[0]);
                    ToPageBean bean = userBean.getResult().getPromote_btn();
                    AppUtils.openToPage(getActivity(), bean);
                }
                break;
            case R.id.iv_person_aboutUs:
                // Unlike the top banner, this case checks that the promise list is not empty
                // before reading its first entry.
                if (userBean != null && userBean.getResult() != null && userBean.getResult().getPromise().size() > 0) {
                    dispatchAction(userBean
                            .getResult().getPromise().get(0).getEntry
                                    ().getTemplate(), userBean.getResult().getPromise()
                            .get(0).getAd_name(), userBean.getResult().getPromise().get
                            (0).getEntry().getQuery().getUrl());
                }
                break;

            case R.id.personal_order_returned: // 退货、退款
                if (!checkLogin()) {
                    return;
                }
                trackEvent("12-14", new String[0], new String[0]);
                // Sets the fields first, then calls loginThenOpenWeb, which checks with the server
                // again before opening the page.
                webTitle = getResources().getString(R.string.title_exchange_list);
                webUrl = SPMobileConstants.EXCHANGE_LIST_URL;
                loginThenOpenWeb();
                break;

            case R.id.personal_order_waitpay_layout:// 待付款
                if (!checkLogin()) {
                    return;
                }
                trackEvent("12-10", new String[0], new String[0]);
                // Each order shortcut passes an OrderStatusHelper status value, and "My orders"
                // passes the all value.
                openOrderList(OrderStatusHelper.OrderStatus.waitPay.value());
                break;
            case R.id.personal_order_waitsend_layout:// 待发货
                if (!checkLogin()) {
                    return;
                }
                trackEvent("12-11", new String[0], new String[0]);
                openOrderList(OrderStatusHelper.OrderStatus.waitSend.value());
                break;
            case R.id.personal_order_waitreceive_layout:// 待收货
                if (!checkLogin()) {
                    return;
                }
                trackEvent("12-12", new String[0], new String[0]);
                openOrderList(OrderStatusHelper.OrderStatus.waitReceive.value());
                break;
            case R.id.personal_order_waitcomment_layout:// 我要评论
                if (!checkLogin()) {
                    return;
                }
                trackEvent("12-13", new String[0], new String[0]);
                intent = new Intent(this.getActivity(), SPCommentCenterActivity_.class);
                // The comment center receives the written, unwritten and service counts from the
                // app's stored login user, not from userBean.
                SPUser user = LyApplicationLike.getInstance().getLoginUser();
                intent.putExtra("had", user.getCommentCount());
                intent.putExtra("no", user.getUnCommentCount());
                intent.putExtra("serve", user.getServiceCount());
                startActivity(intent);
                break;
            case R.id.person_order_aview:// 我的订单
                if (!checkLogin()) {
                    return;
                }
                trackEvent("12-9", new String[0], new String[0]);
                openOrderList(OrderStatusHelper.OrderStatus.all.value());
                break;


            // The only shortcut with no login check. It passes errorCode so the settings screen
            // can see a login failure.
            case R.id.setting_btn: // 个人设置页面
                trackEvent("12-1", new String[0], new String[0]);
                intent = new Intent(this.getActivity(), SPSettingListActivity_.class);
                intent.putExtra("error", errorCode);
                startActivity(intent);
                break;
            case R.id.message_btn: // 消息中心页面
                if (!checkLogin()) {
                    return;
                }
                trackEvent("12-2", new String[0], new String[0]);
                startActivity(new Intent(this.getActivity(), SPMessageCenterActivity_.class));
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent and attach set to false, the inflated layout is returned on its own
        // and not attached to container.
        View view = inflater.inflate(R.layout.new_person_fragment, null, false);
        // Views must be bound before super.setupView runs, so any code it triggers sees filled
        // fields.
        unbinder = ButterKnife.bind(this, view);
        super.setupView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views so the fragment does not keep the destroyed view tree.
        super.onDestroyView();
        // Unbind the Butterknife stuff
        unbinder.unbind();
    }


    @Override
    public void initViews(View view) {
    }

    @Override
    public void lazyLoad(View view, Bundle savedInstanceState) {
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The assignment runs on every call. Hiding sets visible to false, which also makes later
        // onResume refreshes return early. Showing sets the status bar color and reloads.
        if ((visible = !hidden)) {
            StatusBarUtils.setStatusBarColor(getActivity(), getActivity().getResources().getColor(R.color.color_ff));
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reload only happens while visible is true.
        refreshUserInfo();
    }

    /**
     * 获取用户信息
     */
    public void refreshUserInfo() {
        // Stops the network call while the fragment is not shown.
        if (!visible) {
            return;
        }
        // 获取服务器上的用户信息
        UserApi2.loadHome(new SuccessCallback() {
            @Override
            public void onSuccess(String api, Object data) {
                if (null == data) {
                    return;
                }
                // A successful reply clears any earlier login error before parsing.
                errorCode = 0;
                // userBean comes from the whole payload as text, while the header fields below are
                // read straight from the JSON.
                userBean = JsonUtils.fromJson(data.toString(), ShowUserBean.class);
                try {
                    // Assumes data is a JSONObject with a result object. Any exception here,
                    // including a failed cast, still falls through to refreshViews with whatever
                    // userBean was parsed.
                    JSONObject json = ((JSONObject) data).getJSONObject("result");
                    // Keys missing from user_info keep their earlier values in userInfo.
                    if (json.has("user_info")) {
                        if (json.getJSONObject("user_info").has("nickname")) {
                            userInfo.put("nickname", json.getJSONObject("user_info").getString
                                    ("nickname"));
                        }
                        if (json.getJSONObject("user_info").has("head_pic")) {
                            userInfo.put("head_pic", json.getJSONObject("user_info").getString
                                    ("head_pic"));
                        }
                        if (json.getJSONObject("user_info").has("grade_img")) {
                            userInfo.put("grade_img", json.getJSONObject("user_info").getString
                                    ("grade_img"));
                        }
                        if (json.getJSONObject("user_info").has("level")) {
                            // A level that is not an integer throws here, so the level entry below
                            // is not written and the catch redraws the views.
                            LyApplicationLike.getInstance().setUserLevel(Integer.valueOf(json
                                    .getJSONObject
                                    ("user_info").getString("level")));
                            userInfo.put("level", json.getJSONObject("user_info").getString
                                    ("level"));
                        }
                    }

                    refreshViews();
                } catch (Exception e) {
                    refreshViews();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String api, int errCode) {
                // Only login errors are recorded, and they also log the app out. Other errors keep
                // the previous errorCode and userBean, so the redraw shows the last good data.
                if (AppUtils.isLoginErrorCode(errCode)) {
                    errorCode = errCode;
                    LyApplicationLike.getInstance().exitLogin();
                }
                refreshViews();
            }
        });
    }


    /**
     * 配置广告图
     */
    public void showBanner(final List<String> banners) {
        // Casts the tag set in initListeners, so showBanner only works after initListeners has
        // run.
        if (!(boolean) homeAdvertisingIndicator.getTag()) {
            homeAdvertisingIndicator.setIndicatorsSize(banners.size());
            homeAdvertisingIndicator.setTag(true);
        }
        // 设置轮播图片内容
        ivPersonBanner.setPages(
                new CBViewHolderCreator() {

                    @Override
                    public Object createHolder() {
                        return new CornerImageHolder();
                    }

                }, banners).setPointViewVisible(false).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (homeAdvertisingIndicator != null) {
                    // The modulo maps the selected position into the banner list. For example,
                    // position 7 with 3 banners selects dot 1.
                    homeAdvertisingIndicator.setSelectIndex(position %
                            banners.size());
                }
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });

    }

    /**
     * 刷新用户与View界面
     */
    public void refreshViews() {
        // Uses the same logged-out test as checkLogin. The first branch resets the header to
        // defaults, and the second fills it from the loaded data.
        if (!LyApplicationLike.getInstance().isLogined() || AppUtils
                .isLoginErrorCode(errorCode)) {
            nicknameTxtvTip.setVisibility(View.VISIBLE);
            nicknameLevelicon.setVisibility(View.GONE);

            // Builds a res-scheme URI from the drawable id so the avatar view loads the bundled
            // default image.
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.head_portrait_logo))
                    .build();
            headMimgv.setImageURI(uri);
            nicknameTxtv.setText(R.string.person_nickname);
            badWaitPay.setVisibility(View.GONE);
            badWaitSend.setVisibility(View.GONE);
            badWaitReceive.setVisibility(View.GONE);
            badUnComment.setVisibility(View.GONE);
            badReturnGoods.setVisibility(View.GONE);

            // Funds are shown only when there are exactly four. When logged out, the names come
            // from the server but every amount shows "0".
            if (userBean != null && userBean.getResult() != null && userBean.getResult().getFunds().size() == 4) {
                List<ShowUserBean.ResultBean.FundsBean> funds = userBean.getResult().getFunds();
                personMoney2.setText("0");
                personMoneyTxt2.setText(funds.get(0).getName());

                personMoney1.setText("0");
                personMoneyTxt1.setText(funds.get(1).getName());
                personMoney3.setText("0");
                personMoneyTxt3.setText(funds.get(2).getName());
                personMoney4.setText("0");
                personMoneyTxt4.setText(funds.get(3).getName());
            }

        } else {
            // Counts default to 0 when the order block is missing, which hides every badge below.
            int waitPay = 0;
            int waitSend = 0;
            int waitReceive = 0;
            int returnGoods = 0;
            int unComment = 0;
            if (null != userBean && userBean.getResult() != null && userBean.getResult().getOrder() != null) {
                waitPay = userBean.getResult().getOrder().getWaitPay();
                waitSend = userBean.getResult().getOrder().getWaitSend();
                waitReceive = userBean.getResult().getOrder().getWaitReceive();
                returnGoods = userBean.getResult().getOrder().getReturn_count();
                unComment = userBean.getResult().getOrder().getUncomment_count();
            }

            // A count of 3 shows the badge with the text "3", and a count of 0 hides it.
            if (waitPay != 0) {
                badWaitPay.setVisibility(View.VISIBLE);
                badWaitPay.setText(String.valueOf(waitPay));
            } else {
                badWaitPay.setVisibility(View.GONE);
            }

            if (waitSend != 0) {
                badWaitSend.setVisibility(View.VISIBLE);
                badWaitSend.setText(String.valueOf(waitSend));
            } else {
                badWaitSend.setVisibility(View.GONE);
            }

            if (waitReceive != 0) {
                badWaitReceive.setVisibility(View.VISIBLE);
                badWaitReceive.setText(String.valueOf(waitReceive));
            } else {
                badWaitReceive.setVisibility(View.GONE);
            }

            if (unComment != 0) {
                badUnComment.setVisibility(View.VISIBLE);
                badUnComment.setText(String.valueOf(unComment));
            } else {
                badUnComment.setVisibility(View.GONE);
            }

            if (returnGoods != 0) {
                badReturnGoods.setVisibility(View.VISIBLE);
                badReturnGoods.setText(String.valueOf(returnGoods));
            } else {
                badReturnGoods.setVisibility(View.GONE);
            }

            // The full URL of the avatar is also stored in the static
            // SPMobileConstants.userHeadPic before being loaded into the view.
            if (!StringUtils.isEmpty((String) userInfo.get("head_pic"))) {
                SPMobileConstants.userHeadPic = AppUtils.toFullUrl((String) userInfo
                        .get("head_pic"));
                headMimgv.setImageURI(AppUtils.getFileUri(getActivity(),
                        SPMobileConstants.userHeadPic));
            }
            // An empty nickname leaves the current text unchanged.
            if (!StringUtils.isEmpty((String) userInfo.get("nickname"))) {
                nicknameTxtv
                        .setText(userInfo.get("nickname").toString());
            }
            // A non-empty grade image hides the tip text and shows the level icon. An empty one
            // leaves both as they were.
            if (!StringUtils.isEmpty((String) userInfo.get("grade_img"))) {
                nicknameTxtvTip.setVisibility(View.GONE);
                nicknameLevelicon.setVisibility(View.VISIBLE);

                nicknameLevelicon.setImageURI(AppUtils.getFileUri(getActivity(),
                        userInfo.get("grade_img").toString()));
            }

            // Same four-fund check as the logged-out branch, but with the real amounts.
            if (userBean != null && userBean.getResult() != null && userBean.getResult().getFunds().size() == 4) {
                List<ShowUserBean.ResultBean.FundsBean> funds = userBean.getResult().getFunds();
                personMoney2.setText(String.valueOf(funds.get(0).getNum()));
                personMoneyTxt2.setText(funds.get(0).getName());
                personMoney1.setText(String.valueOf(funds.get(1).getNum()));
                personMoneyTxt1.setText(funds.get(1).getName());
                personMoney3.setText(String.valueOf(funds.get(2).getNum()));
                personMoneyTxt3.setText(funds.get(2).getName());
                personMoney4.setText(String.valueOf(funds.get(3).getNum()));
                personMoneyTxt4.setText(funds.get(3).getName());
            }
        }
        // These sections depend only on loaded data, so they are filled whether or not the user is
        // logged in.
        if (userBean != null && userBean.getResult() != null) {

            ivPersonSign.setImageURI(AppUtils.getFileUri(getActivity(), userBean.getResult().getPromote_btn().getIcon()));
            // An empty top_ad list hides the top banner, which keeps its click handler from
            // reading a missing entry.
            if (userBean.getResult().getTop_ad().size() > 0) {
                ivPersonTopBanner.setVisibility(View.VISIBLE);
                // 加载背景图
                Glide.with(getActivity())
                        .load(AppUtils.toFullUrl(userBean.getResult().getTop_ad().get(0)
                                .getIcon())).into(ivPersonTopBanner);
            } else {
                ivPersonTopBanner.setVisibility(View.GONE);
            }
            if (userBean.getResult().getMbanner_new().size() > 0) {
                relativeBannerPerson.setVisibility(View.VISIBLE);
                List<String> banners = new ArrayList<>();
                // URLs are added in mbanner_new order so carousel positions match the click
                // handler's indexes.
                for (int i = 0; i < userBean.getResult().getMbanner_new().size(); i++) {
                    banners.add(AppUtils.toFullUrl(userBean.getResult().getMbanner_new().get(i)
                            .getIcon()));
                }
                showBanner(banners);
            } else {
                relativeBannerPerson.setVisibility(View.GONE);
            }
            // 如果关闭则不显示我的服务
            if (userBean.getResult().getService_module().size() > 0) {
                linearMyService.setVisibility(View.VISIBLE);
                serviceAdapter.setItems(userBean.getResult().getService_module());
            } else {
                linearMyService.setVisibility(View.GONE);
            }

            // 如果关闭则不显示新用户特权
            if (buildPrivilegeList().size() > 0) {
                linearNewPrivilege.setVisibility(View.VISIBLE);
                newPersonAdapter.setPrivileges(buildPrivilegeList());
            } else {
                linearNewPrivilege.setVisibility(View.GONE);
            }
            if (userBean.getResult().getPromise().size() > 0) {

                ivPersonAboutUs.setVisibility(View.VISIBLE);
                // 加载背景图
                Glide.with(getActivity())
                        .load(userBean.getResult().getPromise().get(0).getIcon()).into(ivPersonAboutUs);
            }else {
                ivPersonAboutUs.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the order list, passing the status under the "orderStatus" key.
     */
    public void openOrderList(int orderStatus) {
        Intent i = new Intent(getActivity(), SPOrderListActivity.class);
        i.putExtra("orderStatus", orderStatus);
        startActivity(i);
    }

    /**
     * Needed by the declared interface. The grids use their own listeners from initListeners, so
     * this stays empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Needed by the declared interface. Taps go to onClickAll through ButterKnife instead.
     */
    @Override
    public void onClick(View arg0) {
    }
}
