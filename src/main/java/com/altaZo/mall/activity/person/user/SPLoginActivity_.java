/*
 * Binds the login screen's views to the fields of SPLoginActivity, wires three of them to the
 * parent's shared click handler, and offers builders that start this screen. In onCreate the
 * activity swaps in its own notifier, registers itself, runs the parent's onCreate, restores the
 * previous notifier and inflates activity_splogin. That inflation goes through a setContentView
 * override, which makes the notifier call onViewChanged. onViewChanged looks up the views,
 * attaches the listeners and finally calls initTitleBar. Beans live in a class-keyed map, and
 * LoginBuilder picks a fragment, an Activity or a bare context to launch from.
 */
package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

public final class SPLoginActivity_
  extends SPLoginActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{
  /**
   * The notifier that calls onViewChanged. It fires only from the setContentView overrides below,
   * so the view fields are null before a layout is set.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  /**
   * Holds one object per class for getBean and putBean; a second put for the same class overwrites
   * the first.
   */
  private final Map<Class<?>, Object> components = new HashMap();

  /**
   * Registration goes to the notifier installed at call time, which onCreate has just made
   * this.injector; the bundle is ignored.
   */
  private void injectState(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * The fragment's getActivity() becomes the context, so this must be called while the fragment is
   * attached.
   */
  public static LoginBuilder fragmentBuilder(Fragment paramFragment)
  {
    return new LoginBuilder(paramFragment);
  }

  public static LoginBuilder contextBuilder(Context paramContext)
  {
    return new LoginBuilder(paramContext);
  }

  public static LoginBuilder supportFragmentBuilder(androidx.fragment.app.Fragment paramFragment)
  {
    return new LoginBuilder(paramFragment);
  }

  /**
   * No type check happens here: T is taken from the receiving field, so a mismatched view type
   * throws ClassCastException at the assignment in onViewChanged.
   */
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return (T) findViewById(paramInt);
  }

  @Override
  public void onViewChanged(HasViews paramViewFinder)
  {
    // These lookups are not null-checked; an id missing from the inflated layout just leaves its
    // field null.
    this.phoneNumEdit = ((EditText)paramViewFinder.internalFindViewById(R.id.edit_phone_num));
    this.passwordEdit = ((EditText)paramViewFinder.internalFindViewById(R.id.edit_password));
    this.validateCodeEdit = ((EditText)paramViewFinder.internalFindViewById(R.id.validate_code_edtv));
    this.loginBtn = ((TextView)paramViewFinder.internalFindViewById(R.id.btn_login));
    this.registerText = ((TextView)paramViewFinder.internalFindViewById(R.id.txt_register));
    this.forgetPwdText = ((TextView)paramViewFinder.internalFindViewById(R.id.txt_forget_pwd));
    this.testAccountText = ((TextView)paramViewFinder.internalFindViewById(R.id.test_account_txtv));
    this.testPwdText = ((TextView)paramViewFinder.internalFindViewById(R.id.test_pwd_txtv));
    this.qqIconText = ((TextView)paramViewFinder.internalFindViewById(R.id.qq_icon_txt));
    this.wxIconImage = ((ImageView)paramViewFinder.internalFindViewById(R.id.wx_icon_txt));
    this.wxLayout = paramViewFinder.internalFindViewById(R.id.wx_layout);
    this.qqLayout = paramViewFinder.internalFindViewById(R.id.qq_layout);
    this.viewPwdImage = ((ImageView)paramViewFinder.internalFindViewById(R.id.img_view_pwd));
    this.loginDownImage = ((ImageView)paramViewFinder.internalFindViewById(R.id.iv_login_down));
    this.loginCloseImage = ((ImageView)paramViewFinder.internalFindViewById(R.id.iv_login_close));
    this.phoneImage = ((ImageView)paramViewFinder.internalFindViewById(R.id.txt_phone));
    this.line2 = paramViewFinder.internalFindViewById(R.id.line2);
    this.line5 = paramViewFinder.internalFindViewById(R.id.line5);
    this.checkPasswordLayout = paramViewFinder.internalFindViewById(R.id.ll_check_password);
    this.checkPasswordImage = ((ImageView)paramViewFinder.internalFindViewById(R.id.iv_check_password));
    this.loginPasswordRelativeLayout = ((RelativeLayout)paramViewFinder.internalFindViewById(R.id.rl_login_password));
    this.loginPasswordLayout = ((LinearLayout)paramViewFinder.internalFindViewById(R.id.ll_login_password));
    this.validateCodeLayout = ((RelativeLayout)paramViewFinder.internalFindViewById(R.id.rl_validate_code));
    this.checkCodeLayout = ((LinearLayout)paramViewFinder.internalFindViewById(R.id.check_code_layout));
    this.randCodeImage = ((ImageView)paramViewFinder.internalFindViewById(R.id.txt_rand_code));
    this.checkCodeEdit = ((EditText)paramViewFinder.internalFindViewById(R.id.check_code_edtv));
    this.sendCodeBtn = ((Button)paramViewFinder.internalFindViewById(R.id.send_code_btn));
    this.loginWayText = ((TextView)paramViewFinder.internalFindViewById(R.id.txt_login_way));
    this.registerAgreementText = ((TextView)paramViewFinder.internalFindViewById(R.id.tv_xieyi_zhuce));
    this.privacyAgreementText = ((TextView)paramViewFinder.internalFindViewById(R.id.tv_xieyi_yinsi));
    this.agreementIcon = ((ImageView)paramViewFinder.internalFindViewById(R.id.icon_xieyi));
    // Unlike the other bindings, each click listener is attached only when its view was found, so
    // a layout without that view skips the listener instead of throwing.
    TextView localTextView = this.qqIconText;
    if (localTextView != null)
      localTextView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          // All three listeners forward to the same onClickListener, which receives the clicked
          // view and can tell the three apart from it.
          SPLoginActivity_.this.onClickListener(paramAnonymousView);
        }
      });
    ImageView localWxImage = this.wxIconImage;
    if (localWxImage != null) {
      localWxImage.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          SPLoginActivity_.this.onClickListener(paramAnonymousView);
        }
      });
    }
    ImageView localPwdImage = this.viewPwdImage;
    if (localPwdImage != null) {
      localPwdImage.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          SPLoginActivity_.this.onClickListener(paramAnonymousView);
        }
      });
    }
    // Runs only after every field and listener is set, so initTitleBar() sees the whole bound screen.
    initTitleBar();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // Saves the current notifier so it can be reinstalled after the parent's setup.
    OnViewChangedNotifier localInjectionHelper = OnViewChangedNotifier.replaceNotifier(this.injector);
    injectState(paramBundle);
    // this.injector is still installed here, so any listener registered during the parent's
    // onCreate also ends up on it.
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localInjectionHelper);
    // Triggers the binding: the override below calls notifyViewChanged, so fields and listeners
    // are set before onCreate returns.
    setContentView(R.layout.activity_splogin);
  }

  @Override
  public <T> T getBean(Class<T> paramClass)
  {
    // Returns null when no bean of that class has been put.
    return (T) this.components.get(paramClass);
  }

  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Runs after the parent has installed the layout, so findViewById can see the new views; each
    // later call rebinds the fields and repeats initTitleBar.
    this.injector.notifyViewChanged(this);
  }

  @Override
  public <T> void putBean(Class<T> paramClass, T paramT)
  {
    this.components.put(paramClass, paramT);
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.injector.notifyViewChanged(this);
  }

  public static class LoginBuilder
    extends ActivityIntentBuilder<LoginBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public LoginBuilder(Context paramContext)
    {
      super(paramContext, SPLoginActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      // Order decides where the result goes: a support fragment wins over a platform fragment,
      // which wins over an Activity context. With a non-Activity context the last branch uses
      // startActivity, so the request code has no effect.
      androidx.fragment.app.Fragment localFragment = this.supportFragment;
      if (localFragment != null)
        localFragment.startActivityForResult(this.intent, paramInt);
      else if (this.fragment != null)
        this.fragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, paramInt, this.lastOptions);
      else
        this.context.startActivity(this.intent, this.lastOptions);
      // The starter is built from the builder's context even when a fragment did the launching.
      return new PostActivityStarter(this.context);
    }

    public LoginBuilder(Fragment paramFragment)
    {
      // The fragment is kept so startForResult launches through it and its own onActivityResult
      // receives the result.
      super(paramFragment.getActivity(), SPLoginActivity_.class);
      this.fragment = paramFragment;
    }

    public LoginBuilder(androidx.fragment.app.Fragment paramFragment)
    {
      super(paramFragment.getActivity(), SPLoginActivity_.class);
      this.supportFragment = paramFragment;
    }
  }
}
