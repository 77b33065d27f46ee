/*
 * Wraps the order-confirmation screen with view binding and a launcher. During onCreate the
 * activity registers itself with its own OnViewChangedNotifier and then sets the
 * order_confirm_order layout. Each setContentView override fires that notifier, which calls
 * onViewChanged. onViewChanged looks up views into superclass fields, hooks the pay button to
 * onButtonClick and calls initTitleBar. The nested builder makes an intent for this class from a
 * fragment, support fragment or context, and chooses how to start it for a result.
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

public final class SPConfirmOrderActivity_ extends SPConfirmOrderActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{
  /**
   * Owned by this instance. onCreate makes it the current notifier while the listener registers,
   * and each setContentView override fires it.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  /**
   * Per-class value store. A later putBean call for the same class replaces the earlier value. getBean
   * returns null for a class never stored.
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
   * The bundle is never read. The only effect is registering this activity with whichever notifier
   * replaceNotifier installed, so this call must sit between the two replaceNotifier calls.
   */
  private void injectInstanceState(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Each overload only forwards to the matching builder constructor. The builder remembers which
   * kind of caller it came from, and startForResult uses that.
   */
  public static ConfirmOrderIntentBuilder newIntentBuilder(Fragment paramFragment)
  {
    return new ConfirmOrderIntentBuilder(paramFragment);
  }

  public static ConfirmOrderIntentBuilder newIntentBuilder(androidx.fragment.app.Fragment paramFragment)
  {
    return new ConfirmOrderIntentBuilder(paramFragment);
  }

  public static ConfirmOrderIntentBuilder newIntentBuilder(Context paramContext)
  {
    return new ConfirmOrderIntentBuilder(paramContext);
  }

  /**
   * The cast is unchecked. If the id belongs to a view of another type, the ClassCastException
   * appears where the result is assigned, not here.
   */
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return (T)findViewById(paramInt);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The value returned here is passed back to OnViewChangedNotifier.replaceNotifier right after super.onCreate, so the swap
    // covers only the superclass onCreate.
    OnViewChangedNotifier localInjectionHelper = OnViewChangedNotifier.replaceNotifier(injector);
    injectInstanceState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(localInjectionHelper);
    // The layout is set after super.onCreate. Every setContentView override then calls
    // injector.notifyViewChanged(this), so onViewChanged only runs once views exist.
    setContentView(R.layout.order_confirm_order);
  }

  @Override
  public void onViewChanged(HasViews viewfinder)
  {
	  // These lookups fill fields declared in the superclass. An id absent from the layout leaves
	  // its field null.
	  confirmLayout = viewfinder.internalFindViewById(R.id.confirm_ll);
	  warnLayout    = viewfinder.internalFindViewById(R.id.ll_order_warn);
	  warnContentTextView = viewfinder.internalFindViewById(R.id.tv_warn_content);
	  warnCloseImageView  = viewfinder.internalFindViewById(R.id.iv_warn_close);
	  storeRecyclerView = viewfinder.internalFindViewById(R.id.store_listv);
	  payFeeTextView = viewfinder.internalFindViewById(R.id.payfee_txtv);
	    postFeeTextView = viewfinder.internalFindViewById(R.id.postfee_txtv);

		// The pay button is optional. When the id is not found no listener is set; otherwise each
		// click hands the clicked view to onButtonClick.
		View v = viewfinder.internalFindViewById(R.id.pay_btn);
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

		// Runs last, after every field above has been assigned.
		initTitleBar();
  }

  @Override
  public void setContentView(int paramInt)
  {
    // The superclass inflates first, so the notifier fires only once the new views can be found.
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

  public static class ConfirmOrderIntentBuilder extends ActivityIntentBuilder<ConfirmOrderIntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public ConfirmOrderIntentBuilder(Fragment paramFragment)
    {
      // The fragment's getActivity() result becomes the builder's context, and the fragment itself
      // is kept for startForResult.
      super(paramFragment.getActivity(), SPConfirmOrderActivity_.class);
      this.fragment = paramFragment;
    }

    public ConfirmOrderIntentBuilder(androidx.fragment.app.Fragment fragment)
    {
      super(fragment.getActivity(), SPConfirmOrderActivity_.class);
      this.supportFragment = fragment;
    }
    
    /**
     * This constructor leaves both fragment fields null, so startForResult() uses the Activity branch or the
     * plain-start branch.
     */
    public ConfirmOrderIntentBuilder(Context paramContext)
    {
      super(paramContext, SPConfirmOrderActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      // The branches are tried in order: support fragment, then platform fragment, then an
      // Activity context, then any other context. Only the support fragment branch passes no
      // options bundle.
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
    	  // A plain context cannot deliver a result, so the request code is dropped and the screen
    	  // is started normally.
    	  this.context.startActivity(this.intent, this.lastOptions);
      }
      // The returned starter holds the builder's context, whichever branch ran.
      return new PostActivityStarter(this.context);
    }
  }
}
