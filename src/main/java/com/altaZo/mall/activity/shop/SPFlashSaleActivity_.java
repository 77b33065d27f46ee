package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Concrete subclass that binds the flash-sale views by id once the layout is set. Start it through
 * FlashSaleIntentBuilder.
 */
public final class SPFlashSaleActivity_ extends SPFlashSaleActivity
  implements dj.a_2, hj.a_2, hj.b_2
{
  private final hj.c_2 injector = new hj.c_2();
  /**
   * Per-class value store. A repeated class overwrites the earlier value, and an unknown class
   * returns null.
   */
  private final Map<Class<?>, Object> components = new HashMap();

  @Override
  public <T> T r0(Class<T> paramClass)
  {
    return (T) components.get(paramClass);
  }

  @Override
  public <T> void t(Class<T> paramClass, T paramT)
  {
    components.put(paramClass, paramT);
  }

  private void injectInstanceState(Bundle paramBundle)
  {
    hj.c_2.b(this);
  }

  public static FlashSaleIntentBuilder newIntentBuilder(Fragment paramFragment)
  {
    return new FlashSaleIntentBuilder(paramFragment);
  }

  public static FlashSaleIntentBuilder newIntentBuilder2(androidx.fragment.app.Fragment fragment)
  {
	  return new FlashSaleIntentBuilder(fragment);
  }
  
  public static FlashSaleIntentBuilder newIntentBuilder(Context paramContext)
  {
    return new FlashSaleIntentBuilder(paramContext);
  }

  @Override
  public <T extends View> T C(int paramInt)
  {
    return (T)findViewById(paramInt);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The value returned here is handed back to hj.c_2.c right after super.onCreate, so the swap
    // covers only that call.
    hj.c_2 localInjectionHelper = hj.c_2.c(injector);
    injectInstanceState(savedInstanceState);
    super.onCreate(savedInstanceState);
    hj.c_2.c(localInjectionHelper);
    // The layout is set after super.onCreate, which is where the superclass configures its title
    // bar. The overrides below then call injector.a(this).
    setContentView(R.layout.flash_sale);
  }

  @Override
  public void R(hj.a_2 viewfinder)
  {
    // These fields stay null if an id is missing. setupTabs uses tabIndicator and pager without
    // checks.
    tabIndicator = viewfinder.C(R.id.magic_indicator);
    pager = viewfinder.C(R.id.view_pager);
    adImage = viewfinder.C(R.id.group_ad_imgv);
    // init runs after all three views are assigned.
    init();
  }

  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    injector.a(this);
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    injector.a(this);
  }

  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    injector.a(this);
  }

  public static class FlashSaleIntentBuilder extends ej.a_2<FlashSaleIntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    /**
     * getActivity() is read here, so the fragment must be attached.
     */
    public FlashSaleIntentBuilder(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), SPFlashSaleActivity_.class);
      this.fragment = paramFragment;
    }

    public FlashSaleIntentBuilder(androidx.fragment.app.Fragment paramFragment)
    {
      super(paramFragment.getActivity(), SPFlashSaleActivity_.class);
      this.supportFragment = paramFragment;
    }

    
    public FlashSaleIntentBuilder(Context paramContext)
    {
      super(paramContext, SPFlashSaleActivity_.class);
    }

    @Override
    public f_2 a(int paramInt)
    {
      // Support fragment is tried first, then platform fragment, then Activity. Only the final
      // branch starts without a request code, so no result returns.
      if (supportFragment != null)
    	  this.supportFragment.startActivityForResult(this.b, paramInt);
      else if (this.fragment != null)
      {
        this.fragment.startActivityForResult(this.b, paramInt, this.c);
      }
      else if ((this.a instanceof Activity))
        y.a_2.H((Activity)this.a, this.b, paramInt, this.c);
      else
      {
    	  this.a.startActivity(this.b, this.c);
      }
      return new f_2(this.a);
    }
  }
}
