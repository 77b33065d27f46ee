/*
 * Backs a user screen: it inflates its layout, binds the collect layout and reloads the logged-in
 * user on every resume. refreshUserInfoAsync fetches the user through LoginManager when the
 * application reports a login. It then stores the SPUser and its cart count, or keeps a login
 * error code in errorCode and logs out. ensureLogin and refreshUserInfo treat a stored login error
 * as logged out. Other helpers start the login, user-detail, order-list and web pages, and
 * fetchWebLink checks the login first.
 */
package app.fragment;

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
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.BadgeView;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.person.order.SPOrderListActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.activity.person.user.SPUserDetailsActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;

import app.api.LoginManager;
import callback.ErrorCallback;
import callback.SuccessCallback;
import com.altaZo.mall.global.CartCountManager;
import app.storage.CommonUtils;
import app.util.AppUtils;

public class PersonFragment2 extends BaseFragment implements View.OnClickListener {
  public ImageView settingIcon, arrowIcon, vipIcon;
  public TextView balanceText, couponText, serviceText, helpText;
  private TextView pointsText, settingText, ordersTitleText;

  public View myOrdersLayout, pendingPayLayout, pendingShipLayout, pendingReceiveLayout;
  public View completedLayout, refundLayout, addressLayout, cartLayout;
  public View collectLayout, couponLayout, messageLayout, pointsLayout;
  public View feedbackLayout, accountLayout, loginLayout;
  public View shareLayout, inviteLayout, promoLayout;
  public View historyLayout, walletLayout, supportLayout, serviceLayout, helpLayout, aboutLayout;
  public View settingLayout;

  public SimpleDraweeView avatarView;
  public RelativeLayout headerLayout;
  public TextView nicknameText, vipLevelText, pendingPayText, couponCountText, addressText;
  public BadgeView pendingShipBadge, pendingReceiveBadge, messageBadge;
  public BadgeView favoriteBadge;
  public TextView cartCountText;
  public BadgeView cartBadge;

  /**
   * Set in onAttach to the host activity.
   */
  public Context activity;
  private CommonUtils dataStore;

  /**
   * Created lazily by getInstance; the public constructor still lets other instances exist beside
   * it.
   */
  public static PersonFragment2 instance;
  /**
   * Passed unchanged as extras by openWebPage; both stay empty unless a caller sets them first.
   */
  public String webTitle = "", webUrl = "";

  /**
   * Holds the last login error from getUserInfo, or 0 after a successful fetch; while it holds a
   * login error, ensureLogin and refreshUserInfo act as if logged out.
   */
  private int errorCode;

  public View signLayout;

  public PersonFragment2() {
    dataStore = new CommonUtils();
  }

  @Override
  public void initViews(View view) {
    collectLayout = view.findViewById(R.id.collectLL);
  }

  @Override
  public void initListeners() {
  }

  @Override
  public void lazyLoad(View view, Bundle bundle) {
  }

  @Override
  public void onClick(View view) {
  }

  /**
   * Returns true only when logged in with no stored login error; otherwise it starts the login
   * page and returns false so the caller can stop.
   */
  public boolean ensureLogin() {
    if (LyApplicationLike.getInstance().isLogined() && !AppUtils.isLoginErrorCode(errorCode)) {
      return true;
    }
    startLoginActivity();
    return false;
  }

  private void openUserCenter() {
    if (LyApplicationLike.getInstance().isLogined()) {
      startActivity(new Intent(getActivity(), SPUserDetailsActivity_.class));
    } else {
      startActivity(new Intent(getActivity(), SPLoginActivity_.class));
    }
  }

  public static PersonFragment2 getInstance() {
    if (instance == null) {
      instance = new PersonFragment2();
    }
    return instance;
  }

  /**
   * Opens the web page only when checkLogin succeeds; a login error code leads to the login page,
   * and other errors do nothing.
   */
  public void fetchWebLink() {
    LoginManager.checkLogin(getContext(), new SuccessCallback() {
      @Override
      public void onSuccess(String str, Object obj) {
        openWebPage();
      }
    }, new ErrorCallback() {
      @Override
      public void onError(String str, int i) {
        if (AppUtils.isLoginErrorCode(i)) {
          startLoginActivity();
        }
      }
    });
  }

  @Override
  public void initData() {
  }

  public void refreshUserInfoAsync() {
    if (LyApplicationLike.getInstance().isLogined()) {
      LoginManager.getUserInfo(this, new SuccessCallback() {
        @Override
        public void onSuccess(String location, Object object) {
          // A null user is ignored: errorCode keeps its old value and refreshUserInfo is not
          // called.
          if (object != null) {
            SPUser user = (SPUser) object;
            LyApplicationLike.getInstance().setLoginUser(user);
            // Keeps the shared cart count in step with the count the server reports for this user.
            CartCountManager.getInstance(getActivity()).setCartCount(user.getCartCount());
            errorCode = 0;
            PersonFragment2.this.refreshUserInfo();
          }
        }
      }, new ErrorCallback() {
        @Override
        public void onError(String str, int i) {
          // Only login error codes are stored and end the session; other failures keep the login
          // and errorCode, and the refresh below runs in both cases.
          if (AppUtils.isLoginErrorCode(i)) {
            errorCode = i;
            LyApplicationLike.getInstance().exitLogin();
          }
          PersonFragment2.this.refreshUserInfo();
        }
      });
    } else {
      refreshUserInfo();
    }
  }

  private void refreshUserInfo() {
    if (LyApplicationLike.getInstance().isLogined() && !AppUtils.isLoginErrorCode(errorCode)) {
      LyApplicationLike.getInstance().getLoginUser();
    }
  }

  /**
   * The argument is passed through unchanged as the orderStatus extra.
   */
  public void openOrderList(int i) {
    Intent intent = new Intent(getActivity(), SPOrderListActivity.class);
    intent.putExtra("orderStatus", i);
    startActivity(intent);
  }

  public void openWebPage() {
    Intent intent = new Intent(getActivity(), SPCommonWebActivity.class);
    intent.putExtra("web_title", webTitle);
    intent.putExtra("web_url", webUrl);
    startActivity(intent);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.person_fragment, null, false);
    super.setupView(view);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so a login or logout made on another screen is picked up here.
    refreshUserInfoAsync();
  }
}
