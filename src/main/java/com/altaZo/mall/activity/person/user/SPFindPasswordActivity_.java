/*
 * Binds the find-password screen's views to the fields of SPFindPasswordActivity and offers
 * builders that launch this screen. onCreate installs this activity's own notifier, registers the
 * activity with it, runs the parent's onCreate, puts the earlier notifier back, and then inflates
 * find_password_activity. Each setContentView override fires the notifier, which calls
 * onViewChanged to look up every view by id and then run initTitleBar. A class-keyed map backs
 * getBean and putBean.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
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

public final class SPFindPasswordActivity_
  extends SPFindPasswordActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this activity; fields stay null until a setContentView override makes it
   * call onViewChanged.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  /**
   * Beans keyed by class: putBean with a class already present replaces its value, and getBean
   * returns null for a class never put.
   */
  private final Map<Class<?>, Object> components = new HashMap();

  /**
   * The static call adds this activity to whichever notifier is installed at that moment, so it
   * must run while onCreate has this.injector in place; the bundle is not read.
   */
  private void injectState(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static FindPasswordBuilder fragmentBuilder(Fragment paramFragment)
  {
    return new FindPasswordBuilder(paramFragment);
  }

  public static FindPasswordBuilder contextBuilder(Context paramContext)
  {
    return new FindPasswordBuilder(paramContext);
  }

  public static FindPasswordBuilder supportFragmentBuilder(androidx.fragment.app.Fragment paramFragment)
  {
    return new FindPasswordBuilder(paramFragment);
  }

  /**
   * The cast is unchecked, so a view of the wrong class only fails with a ClassCastException when
   * onViewChanged assigns it to a typed field.
   */
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return (T) findViewById(paramInt);
  }

  /**
   * Every field is assigned before initTitleBar() runs, so initTitleBar() can rely on them. None of these lookups
   * is null-checked here.
   */
  @Override
  public void onViewChanged(HasViews paramViewFinder)
  {
    this.randCodeImage = (ImageView)paramViewFinder.internalFindViewById(R.id.txt_rand_code);
    this.accountNameEdit = (EditText)paramViewFinder.internalFindViewById(R.id.account_name);
    this.checkCodeEdit = (EditText)paramViewFinder.internalFindViewById(R.id.check_code_edtv);
    this.firstLayout = (RelativeLayout)paramViewFinder.internalFindViewById(R.id.layout_first);
    this.secondLayout = (RelativeLayout)paramViewFinder.internalFindViewById(R.id.layout_second);
    this.thirdLayout = (RelativeLayout)paramViewFinder.internalFindViewById(R.id.layout_third);
    this.firstNextBtn = ((TextView)paramViewFinder.internalFindViewById(R.id.btn_first_next));
    this.secondNextBtn = ((TextView)paramViewFinder.internalFindViewById(R.id.btn_second_next));
    this.doneBtn = ((TextView)paramViewFinder.internalFindViewById(R.id.btn_done));
    this.phoneNumberText = ((TextView)paramViewFinder.internalFindViewById(R.id.txt_phone_number));
    this.accountNameText = ((TextView)paramViewFinder.internalFindViewById(R.id.txt_account_name));
    this.textView13 = ((TextView)paramViewFinder.internalFindViewById(R.id.textView13));
    this.textView9 = ((TextView)paramViewFinder.internalFindViewById(R.id.textView9));
    this.verificationCodeEdit = ((EditText)paramViewFinder.internalFindViewById(R.id.edit_verification_code));
    this.verificationCodeBtn = ((Button)paramViewFinder.internalFindViewById(R.id.btn_verification_code));
    this.showPwdBtn = ((ImageButton)paramViewFinder.internalFindViewById(R.id.btn_show_pwd));
    this.newPwdEdit = ((EditText)paramViewFinder.internalFindViewById(R.id.txt_new_pwd));
    this.headImage = ((SimpleDraweeView)paramViewFinder.internalFindViewById(R.id.find_head_mimgv));
    initTitleBar();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // Keeps the previously installed notifier so it can be restored once the parent's setup is
    // done.
    OnViewChangedNotifier localInjectionHelper = OnViewChangedNotifier.replaceNotifier(this.injector);
    injectState(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localInjectionHelper);
    // Inflating here fires notifyViewChanged, so by the time onCreate returns every field is bound
    // and initTitleBar has run.
    setContentView(R.layout.find_password_activity);
  }

  @Override
  public <T> T getBean(Class<T> paramClass)
  {
    return (T) this.components.get(paramClass);
  }

  /**
   * Notifies only after the parent has set the layout; calling any overload again rebinds every
   * field and runs initTitleBar again.
   */
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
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

  public static class FindPasswordBuilder
    extends ActivityIntentBuilder<FindPasswordBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public FindPasswordBuilder(Context paramContext)
    {
      super(paramContext, SPFindPasswordActivity_.class);
    }

    /**
     * Tries launchers in a fixed order: support fragment, platform fragment, Activity, plain
     * context. A builder made from an application Context reaches the last branch, which calls
     * startActivity, so the request code is dropped and no result returns. The support-fragment
     * branch passes only the intent and request code.
     */
    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      androidx.fragment.app.Fragment localFragment = this.supportFragment;
      if (localFragment != null)
        localFragment.startActivityForResult(this.intent, paramInt);
      else if (this.fragment != null)
        this.fragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, paramInt, this.lastOptions);
      else
        this.context.startActivity(this.intent, this.lastOptions);
      return new PostActivityStarter(this.context);
    }

    /**
     * getActivity() supplies the launching context, so the fragment must be attached; keeping it
     * lets startForResult route the result back to this fragment.
     */
    public FindPasswordBuilder(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), SPFindPasswordActivity_.class);
      this.fragment = paramFragment;
    }

    public FindPasswordBuilder(androidx.fragment.app.Fragment paramFragment)
    {
      super(paramFragment.getActivity(), SPFindPasswordActivity_.class);
      this.supportFragment = paramFragment;
    }
  }
}
