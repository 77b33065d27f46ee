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
 * Concrete subclass that binds this screen's views by id once the layout is set. Start it through
 * ConfirmOrderIntentBuilder.
 */
public final class SPConfirmOrderActivity_ extends SPConfirmOrderActivity
  implements dj.a_2, hj.a_2, hj.b_2
{
  private final hj.c_2 injector = new hj.c_2();
  /**
   * Per-class value store. A later t call for the same class replaces the earlier value. r0
   * returns null for a class never stored.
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

  public static ConfirmOrderIntentBuilder newIntentBuilder(Fragment paramFragment)
  {
    return new ConfirmOrderIntentBuilder(paramFragment);
  }

  public static ConfirmOrderIntentBuilder newIntentBuilder2(androidx.fragment.app.Fragment paramFragment)
  {
    return new ConfirmOrderIntentBuilder(paramFragment);
  }

  public static ConfirmOrderIntentBuilder newIntentBuilder(Context paramContext)
  {
    return new ConfirmOrderIntentBuilder(paramContext);
  }

  @Override
  public <T extends View> T C(int paramInt)
  {
    return (T)findViewById(paramInt);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The value returned here is passed back to hj.c_2.c right after super.onCreate, so the swap
    // covers only the superclass onCreate.
    hj.c_2 localInjectionHelper = hj.c_2.c(injector);
    injectInstanceState(savedInstanceState);
    super.onCreate(savedInstanceState);
    hj.c_2.c(localInjectionHelper);
    // The layout is set after super.onCreate. Every setContentView override then calls
    // injector.a(this), so R only runs once views exist.
    setContentView(R.layout.order_confirm_order);
  }

  @Override
  public void R(hj.a_2 viewfinder)
  {
	  // These fields take null if the id is missing from the layout. Only pay_btn is checked
	  // before use.
	  confirmLayout = viewfinder.C(R.id.confirm_ll);
	  warnLayout    = viewfinder.C(R.id.ll_order_warn);
	  warnContentTextView = viewfinder.C(R.id.tv_warn_content);
	  warnCloseImageView  = viewfinder.C(R.id.iv_warn_close);
	  storeRecyclerView = viewfinder.C(R.id.store_listv);
	  payFeeTextView = viewfinder.C(R.id.payfee_txtv);
	    postFeeTextView = viewfinder.C(R.id.postfee_txtv);

		View v = viewfinder.C(R.id.pay_btn);
	    if (v != null )
	    {
    	  v.setOnClickListener(new View.OnClickListener()
    	  {
		    @Override
		    public void onClick(View view)
		    {
		      onButtonClick(view);
		    }
		  });
		}

		// init runs only after every view field has been assigned.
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

  public static class ConfirmOrderIntentBuilder extends ej.a_2<ConfirmOrderIntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    /**
     * getActivity() is read here, so the fragment has to be attached when the builder is made.
     */
    public ConfirmOrderIntentBuilder(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), SPConfirmOrderActivity_.class);
      this.fragment = paramFragment;
    }

    public ConfirmOrderIntentBuilder(androidx.fragment.app.Fragment fragment)
    {
      super(fragment.getActivity(), SPConfirmOrderActivity_.class);
      this.supportFragment = fragment;
    }
    
    /**
     * This constructor leaves both fragment fields null, so a() uses the Activity branch or the
     * plain-start branch.
     */
    public ConfirmOrderIntentBuilder(Context paramContext)
    {
      super(paramContext, SPConfirmOrderActivity_.class);
    }

    @Override
    public f_2 a(int paramInt)
    {
      // Branches are tried in this order: support fragment, platform fragment, Activity. Only the
      // last branch starts without a request code, so no result comes back from it.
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
