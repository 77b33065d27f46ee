/*
 * Profile tab that keeps the app's login state in step with the server. Each onResume calls
 * refreshUserInfo, which, when a login is recorded, fetches the user, stores it in the application
 * object and the cart count manager, and clears loginErrorCode. A login-type error instead records
 * that code and logs out. updateLoginState and checkLoggedIn both read loginErrorCode. Helpers
 * open user details or login, an order list by status, and a web page gated by a server-side login
 * check.
 */
package com.altaZo.mall.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.BadgeView;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.person.order.SPOrderListActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.activity.person.user.SPUserDetailsActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.global.CartCountManager;
import com.altaZo.mall.model.person.SPUser;

import callback.SuccessCallback;
import callback.ErrorCallback;

import app.api.LoginManager;
import app.util.AppUtils;

public class SPPersonFragment extends SPBaseFragment implements View.OnClickListener {

    View aboutLayout, settingLayout, feedbackLayout, supportLayout, helpLayout;
    View walletLayout, pointsLayout, favoriteLayout, storeLayout, settingsLayout;
    View inviteLayout, balanceLayout, shareLayout, messageLayout;
    View couponLayout, collectLayout, cartLayout, footprintLayout, addressLayout;
    public Context context;
    TextView nickNameView, cityText, pointsView, couponCountView;
    TextView footprintCountView, cartCountView, favoriteCountView, balanceView, codeText, signText;
    SimpleDraweeView userAvatarView;
    RelativeLayout relativeLayout;
    View headerLayout, pendingPaymentLayout, pendingDeliveryLayout, pendingReceiptLayout;
    View pendingCommentLayout, refundLayout, serviceLayout ;
    BadgeView unreadBadge, pendingPaymentBadge, pendingDeliveryBadge, pendingCommentBadge, pendingReceiptBadge;
    ImageView arrowIcon, avatarImage, vipIcon;
    String webTitle = "", webUrl = "";
    private CommonUtils commonHelper = new CommonUtils();

    private TextView loginText, nameText, levelText;

    /**
     * Holds the one instance returned by onBannerClick.
     */
    static SPPersonFragment personFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.person_fragment, null, false);
        super.setupView(contentView);
        return contentView;
    }

    /**
     * Creates the shared fragment on the first call and returns that same object on every later
     * call.
     */
    public static SPPersonFragment onBannerClick() {
        if (personFragment == null)
            personFragment = new SPPersonFragment();
        return personFragment;
    }

    private int loginErrorCode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept from the attaching activity so later code has a Context without calling
        // getActivity.
        context = activity;
    }

    @Override
    public void initViews(View contentView) {
        collectLayout = contentView.findViewById(R.id.collectLL);

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View view) {


    }




    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @Override
    public void lazyLoad(View contentView, Bundle savedInstanceState) {

    }

    public void refreshUserInfo() {

        // With no recorded login, no request is made and the state is only re-read.
        if (LyApplicationLike.getInstance().isLogined()) {

            LoginManager.getUserInfo(this, new SuccessCallback() {
                @Override
                public void onSuccess(String desrc, Object obj) {
                    if (obj != null) {
                        SPUser loginUser = (SPUser) obj;
                        LyApplicationLike.getInstance().setLoginUser(loginUser);
                        // The cart count comes from the same user payload, so the cart count
                        // manager is refreshed on each resume while logged in.
                        CartCountManager.getInstance(getActivity()).setCartCount(loginUser.getCartCount());
                        loginErrorCode = 0;
                        updateLoginState();
                    }
                }
            }, new ErrorCallback() {
                @Override
                public void onError(String desrc, int errorNum) {
                    // Only login-type error codes end the session; any other error keeps the login
                    // and just re-reads the state.
                    if (AppUtils.isLoginErrorCode(errorNum)) {
                        loginErrorCode = errorNum;
                        LyApplicationLike.getInstance().exitLogin();
                    }
                    updateLoginState();
                }
            });

        } else {
            updateLoginState();
        }
    }

    private void updateLoginState() {

        // Counts as logged in only when the app has a login and the stored code is not a login
        // error; a successful fetch resets that code to 0.
        if (LyApplicationLike.getInstance().isLogined() && !AppUtils.isLoginErrorCode(loginErrorCode)) {
            SPUser user = LyApplicationLike.getInstance().getLoginUser();
        }

    }

    @Override
    public void initData() {
    }

    private void openUserDetails() {
        // Logged-in users go to their details screen and others go to the login screen. Unlike
        // checkLoggedIn, this ignores loginErrorCode.
        if (LyApplicationLike.getInstance().isLogined()) {
            Intent i = new Intent(getActivity(), SPUserDetailsActivity_.class);
            startActivity(i);
        } else {
            Intent i = new Intent(getActivity(), SPLoginActivity_.class);
            startActivity(i);
        }
    }
    /**
     * 判断登录
     */
    public void checkAuthentication() {
        // Asks the server whether the session is still valid before opening the web page. Errors
        // that are not login errors are dropped without any feedback.
        LoginManager.checkLogin(getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String desrc, Object obj) {
                openWebPage();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errorMsg, int errorNum) {
                if (AppUtils.isLoginErrorCode(errorNum)) {
                    goToLogin();
                }
            }
        });

    }

    /**
     * Uses webTitle and webUrl as they are when called; both start as empty strings.
     */
    public void openWebPage() {
        Intent i = new Intent(getActivity(), SPCommonWebActivity.class);
        i.putExtra("web_title", webTitle);
        i.putExtra("web_url", webUrl);
        startActivity(i);
    }

    /**
     * Returns true under the same condition updateLoginState uses. Otherwise it sends the user to
     * login and returns false, so callers can simply stop when it returns false.
     */
    boolean checkLoggedIn() {
        if (LyApplicationLike.getInstance().isLogined() && !AppUtils.isLoginErrorCode(loginErrorCode)) {
            return true;
        }
        goToLogin();
        return false;
    }


    public void openOrderList(int i) {
        Intent orderL = new Intent(getActivity(), SPOrderListActivity.class);
        // The status integer is forwarded unchanged as the orderStatus extra.
        orderL.putExtra("orderStatus", i);
        startActivity(orderL);
    }

}
