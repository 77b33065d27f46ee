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
 * Concrete subclass that binds the virtual-order views by id once the layout is set. Start it
 * through VirtualOrderIntentBuilder.
 */
public final class SPConfirmVirtualOrderActivity_ extends SPConfirmVirtualOrderActivity
  implements dj.a_2, hj.a_2, hj.b_2
{
  private final hj.c_2 injector = new hj.c_2();
  /**
   * Per-class value store. t overwrites any earlier value for the same class. r0 gives null for a
   * class never stored.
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

  public static VirtualOrderIntentBuilder newIntentBuilder(Fragment paramFragment)
  {
    return new VirtualOrderIntentBuilder(paramFragment);
  }

  public static VirtualOrderIntentBuilder newIntentBuilder2(androidx.fragment.app.Fragment paramFragment)
  {
    return new VirtualOrderIntentBuilder(paramFragment);
  }

  public static VirtualOrderIntentBuilder newIntentBuilder(Context paramContext)
  {
    return new VirtualOrderIntentBuilder(paramContext);
  }

  @Override
  public <T extends View> T C(int paramInt)
  {
    return (T)findViewById(paramInt);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The value returned here goes back to hj.c_2.c right after super.onCreate, so the swap covers
    // only that call.
    hj.c_2 localInjectionHelper = hj.c_2.c(injector);
    injectInstanceState(savedInstanceState);
    super.onCreate(savedInstanceState);
    hj.c_2.c(localInjectionHelper);
    // The layout is set after super.onCreate. The setContentView overrides call injector.a(this),
    // and that leads into R.
    setContentView(R.layout.order_confirm_virtual_order);
  }

  @Override
  public void R(hj.a_2 viewfinder)
  {
    // None of these lookups is null-checked. A missing id leaves its field null when init reads
    // it. payButton is only stored here; no listener is attached at this point.
    phoneEditText = viewfinder.C(R.id.phone_edtv);
    messageEditText = viewfinder.C(R.id.message_edtv);
	goodImage     = viewfinder.C(R.id.goodImg);
    goodNameTextView = viewfinder.C(R.id.goodName);
    goodPriceTextView = viewfinder.C(R.id.goodPrice);
    goodNumTextView = viewfinder.C(R.id.goodNum);
	totalFeeTextView= viewfinder.C(R.id.totalFee);
	payButton       = viewfinder.C(R.id.pay_btn);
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

  public static class VirtualOrderIntentBuilder extends ej.a_2<VirtualOrderIntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    /**
     * getActivity() is read at construction, so the fragment must already be attached.
     */
    public VirtualOrderIntentBuilder(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), SPConfirmVirtualOrderActivity_.class);
      this.fragment = paramFragment;
    }

	public VirtualOrderIntentBuilder(androidx.fragment.app.Fragment fragment)
	{
	  super(fragment.getActivity(), SPConfirmVirtualOrderActivity_.class);
	  this.supportFragment = fragment;
	}
    
    public VirtualOrderIntentBuilder(Context paramContext)
    {
      super(paramContext, SPConfirmVirtualOrderActivity_.class);
    }

    @Override
    public f_2 a(int paramInt)
    {
      // Order of precedence is support fragment, then platform fragment, then Activity. The final
      // branch starts with no request code, so no result is delivered.
      if (this.supportFragment != null)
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
