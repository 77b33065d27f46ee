/*
 * Wraps the flash-sale screen. onCreate registers this activity with a private notifier and then
 * sets the flash_sale layout. Each setContentView override fires the notifier, and onViewChanged
 * copies the indicator, pager and ad image into the superclass's @ViewById fields before calling
 * initTitleBar. The nested builder makes an intent for this class and starts it from the support
 * fragment, platform fragment or context that created it.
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

public final class SPFlashSaleActivity_ extends SPFlashSaleActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{
  /**
   * Fired by every setContentView override. During onCreate it is also the current notifier while
   * this activity registers as its listener.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  /**
   * Keyed by class. putBean replaces any earlier value for a class, and getBean returns null for a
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
   * The bundle is unused. Registration goes to the notifier that onCreate just made current.
   */
  private void injectInstanceState(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Each overload only forwards to the builder constructor taking the same caller type.
   */
  public static FlashSaleIntentBuilder newIntentBuilder(Fragment paramFragment)
  {
    return new FlashSaleIntentBuilder(paramFragment);
  }

  public static FlashSaleIntentBuilder newIntentBuilder(androidx.fragment.app.Fragment fragment)
  {
	  return new FlashSaleIntentBuilder(fragment);
  }
  
  public static FlashSaleIntentBuilder newIntentBuilder(Context paramContext)
  {
    return new FlashSaleIntentBuilder(paramContext);
  }

  /**
   * The cast is unchecked, so a type mismatch surfaces at the assignment in onViewChanged.
   */
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return (T)findViewById(paramInt);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The value returned here is handed back to OnViewChangedNotifier.replaceNotifier right after super.onCreate, so the swap
    // covers only that call.
    OnViewChangedNotifier localInjectionHelper = OnViewChangedNotifier.replaceNotifier(injector);
    injectInstanceState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(localInjectionHelper);
    // The layout is set after super.onCreate, which is where the superclass configures its title
    // bar. The overrides below then call injector.notifyViewChanged(this).
    setContentView(R.layout.flash_sale);
  }

  @Override
  public void onViewChanged(HasViews viewfinder)
  {
    // The ids match the superclass's @ViewById annotations. None of the lookups is null-checked.
    tabIndicator = viewfinder.internalFindViewById(R.id.magic_indicator);
    pager = viewfinder.internalFindViewById(R.id.view_pager);
    adImage = viewfinder.internalFindViewById(R.id.group_ad_imgv);
    // This is the superclass's @AfterViews method, called once the three fields are bound; the
    // superclass override only delegates to its base.
    initTitleBar();
  }

  @Override
  public void setContentView(int paramInt)
  {
    // Inflation happens before notifying, so onViewChanged finds the new views.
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

  public static class FlashSaleIntentBuilder extends ActivityIntentBuilder<FlashSaleIntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public FlashSaleIntentBuilder(Fragment paramFragment)
    {
      // getActivity() of the fragment becomes the builder's context, and the fragment is kept for
      // startForResult.
      super(paramFragment.getActivity(), SPFlashSaleActivity_.class);
      this.fragment = paramFragment;
    }

    public FlashSaleIntentBuilder(androidx.fragment.app.Fragment paramFragment)
    {
      super(paramFragment.getActivity(), SPFlashSaleActivity_.class);
      this.supportFragment = paramFragment;
    }

    
    /**
     * No fragment is stored, so startForResult chooses between the Activity branch and a plain
     * start.
     */
    public FlashSaleIntentBuilder(Context paramContext)
    {
      super(paramContext, SPFlashSaleActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      // The support fragment wins over the platform fragment, which wins over an Activity context.
      // Only the support fragment call omits lastOptions.
      if (supportFragment != null)
    	  this.supportFragment.startActivityForResult(this.intent, paramInt);
      else if (this.fragment != null)
      {
        this.fragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
      }
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, paramInt, this.lastOptions);
      else
      {
    	  // A context that is not an Activity cannot receive a result, so the request code is
    	  // ignored.
    	  this.context.startActivity(this.intent, this.lastOptions);
      }
      // Created from the builder's context regardless of which branch started the activity.
      return new PostActivityStarter(this.context);
    }
  }
}
