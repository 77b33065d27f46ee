/*
 * Wraps the virtual-order confirmation screen. onCreate registers this activity with a private
 * notifier and sets the order_confirm_virtual_order layout. Each setContentView override then
 * fires the notifier, and onViewChanged copies the phone, message, goods and fee views into
 * superclass fields before calling initTitleBar. The nested builder makes an intent for this class
 * and picks the start method from whichever fragment or context created it.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;

import androidx.core.app.ActivityCompat;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPConfirmVirtualOrderActivity_ extends SPConfirmVirtualOrderActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{
  /**
   * Owned by this instance. onCreate makes it current only while registering, and all three
   * setContentView overrides fire it.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  /**
   * Per-class value store. putBean overwrites any earlier value for the same class. getBean gives null for a
   * class never stored.
   */
  private final Map<Class<?>, Object> components = new HashMap();

  @Override
  public <T> T getBean(Class<T> paramClass)
  {
    return (T) components.get(paramClass);
  }

  @Override
  public <T> void putBean(Class<T> paramClass, T paramT)
  {
    components.put(paramClass, paramT);
  }

  /**
   * Ignores the bundle. It only registers this activity with the notifier installed just before it
   * in onCreate, so it depends on that order.
   */
  private void injectInstanceState(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Each factory only forwards to the builder constructor of the same parameter type.
   */
  public static VirtualOrderIntentBuilder newIntentBuilder(Fragment paramFragment)
  {
    return new VirtualOrderIntentBuilder(paramFragment);
  }

  public static VirtualOrderIntentBuilder newIntentBuilder(androidx.fragment.app.Fragment paramFragment)
  {
    return new VirtualOrderIntentBuilder(paramFragment);
  }

  public static VirtualOrderIntentBuilder newIntentBuilder(Context paramContext)
  {
    return new VirtualOrderIntentBuilder(paramContext);
  }

  /**
   * Unchecked cast: a view of another type than the target field fails when the value is assigned.
   */
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return (T)findViewById(paramInt);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The value returned here goes back to OnViewChangedNotifier.replaceNotifier right after super.onCreate, so the swap covers
    // only that call.
    OnViewChangedNotifier localInjectionHelper = OnViewChangedNotifier.replaceNotifier(injector);
    injectInstanceState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(localInjectionHelper);
    // The layout is set after super.onCreate. The setContentView overrides call injector.notifyViewChanged(this),
    // and that leads into onViewChanged.
    setContentView(R.layout.order_confirm_virtual_order);
  }

  @Override
  public void onViewChanged(HasViews viewfinder)
  {
    // None of these lookups is null-checked. A missing id leaves its field null when initTitleBar reads
    // it. payButton is only stored here; no listener is attached at this point.
    phoneEditText = viewfinder.internalFindViewById(R.id.phone_edtv);
    messageEditText = viewfinder.internalFindViewById(R.id.message_edtv);
	goodImage     = viewfinder.internalFindViewById(R.id.goodImg);
    goodNameTextView = viewfinder.internalFindViewById(R.id.goodName);
    goodPriceTextView = viewfinder.internalFindViewById(R.id.goodPrice);
    goodNumTextView = viewfinder.internalFindViewById(R.id.goodNum);
	totalFeeTextView= viewfinder.internalFindViewById(R.id.totalFee);
	payButton       = viewfinder.internalFindViewById(R.id.pay_btn);
    // Called after all seven fields are set, so initTitleBar can read any of them.
    initTitleBar();
  }

  @Override
  public void setContentView(int paramInt)
  {
    // Inflating before notifying means onViewChanged always searches the freshly set layout.
    super.setContentView(paramInt);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    injector.notifyViewChanged(this);
  }

  public static class VirtualOrderIntentBuilder extends ActivityIntentBuilder<VirtualOrderIntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public VirtualOrderIntentBuilder(Fragment paramFragment)
    {
      // The fragment's host from getActivity() serves as the intent context, and the fragment is
      // stored so that it can start the activity itself.
      super(paramFragment.getActivity(), SPConfirmVirtualOrderActivity_.class);
      this.fragment = paramFragment;
    }

	public VirtualOrderIntentBuilder(androidx.fragment.app.Fragment fragment)
	{
	  super(fragment.getActivity(), SPConfirmVirtualOrderActivity_.class);
	  this.supportFragment = fragment;
	}
    
    /**
     * Neither fragment field is set here, so startForResult falls through to the Activity check or
     * to a plain start.
     */
    public VirtualOrderIntentBuilder(Context paramContext)
    {
      super(paramContext, SPConfirmVirtualOrderActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      // The support fragment is preferred, then the platform fragment, then an Activity context.
      // The support fragment call is the only one without lastOptions.
      if (this.supportFragment != null)
        this.supportFragment.startActivityForResult(this.intent, paramInt);
      else if (this.fragment != null)
      {
        this.fragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
      }
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, paramInt, this.lastOptions);
      else
      {
    	  // A non-Activity context cannot return a result, so the request code is not used here.
    	  this.context.startActivity(this.intent, this.lastOptions);
      }
      // Built from the builder's context in every branch.
      return new PostActivityStarter(this.context);
    }
  }
}
