/*
 * Wires the annotated activity to its layout: when content is set, onViewChanged looks up the four
 * bound views, routes clicks of the four tabs and two buttons to onViewClick, and calls
 * initTitleBar. onCreate must register this listener while injectorHelper is the current notifier,
 * then set the layout so the lookup runs on real views. The class also keeps components by type
 * and offers IntentBuilder to start the screen with or without a result.
 */
package com.altaZo.mall.activity.person.address;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import java.util.HashMap;
import java.util.Map;

import androidx.core.app.ActivityCompat;

public final class SPCitySelectActivity_ extends SPCitySelectActivity implements BeanHolder, HasViews, OnViewChangedListener {
   /**
    * Components are kept per class. getBean returns null for a type never put.
    */
   private final Map<Class<?>, Object> componentMap = new HashMap();
   private final OnViewChangedNotifier injectorHelper = new OnViewChangedNotifier();

   /**
    * The static register call adds this to whichever notifier is current, which is why onCreate
    * calls it only after swapping injectorHelper in.
    */
   private void injectInjector(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
   }

   /**
    * The fragment variants launch from the fragment's activity and keep the fragment for
    * startForResult.
    */
   public static IntentBuilder intentBuilder(Fragment fragment) {
      return new IntentBuilder(fragment);
   }

   public static IntentBuilder intentBuilder(Context context) {
      return new IntentBuilder(context);
   }

   public static IntentBuilder intentBuilder(androidx.fragment.app.Fragment fragment) {
      return new IntentBuilder(fragment);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return (T) this.findViewById(id);
   }

   @Override
   public void onViewChanged(HasViews finder) {
      // Views absent from the layout come back null, and the listener blocks below skip those.
      this.rightButton = (Button) finder.internalFindViewById(R.id.btn_right);
      this.backButton = (RelativeLayout) finder.internalFindViewById(R.id.btn_back);
      this.scrollView = (HorizontalScrollView) finder.internalFindViewById(R.id.scrollview);
      this.cityListView = (ListView) finder.internalFindViewById(R.id.lv_city);
      // The tab views are not stored here; initData looks them up again for its own array.
      View provinceView = finder.internalFindViewById(R.id.rb_province);
      View cityView = finder.internalFindViewById(R.id.rb_city);
      View districtView = finder.internalFindViewById(R.id.rb_district);
      View townView = finder.internalFindViewById(R.id.rb_town);
      if (provinceView != null) {
         provinceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SPCitySelectActivity_.this.onViewClick(view);
            }
         });
      }

      if (cityView != null) {
         cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SPCitySelectActivity_.this.onViewClick(view);
            }
         });
      }

      if (districtView != null) {
         districtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SPCitySelectActivity_.this.onViewClick(view);
            }
         });
      }

      if (townView != null) {
         townView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SPCitySelectActivity_.this.onViewClick(view);
            }
         });
      }

      if (this.backButton != null) {
         this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SPCitySelectActivity_.this.onViewClick(view);
            }
         });
      }

      if (this.rightButton != null) {
         this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SPCitySelectActivity_.this.onViewClick(view);
            }
         });
      }

      // initTitleBar runs only after every field and listener above is set.
      this.initTitleBar();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // injectorHelper is current only for the registration and super.onCreate; the earlier
      // notifier is then put back.
      OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injectorHelper);
      this.injectInjector(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previous);
      // The layout is set after super.onCreate so the base class can request window features
      // first. This call ends in onViewChanged, through notifyViewChanged.
      this.setContentView(R.layout.consignee_select_citiy);
   }

   @Override
   public <T> T getBean(Class<T> type) {
      return (T) this.componentMap.get(type);
   }

   @Override
   public <T> void putBean(Class<T> type, T component) {
      // A second put for the same type replaces the first.
      this.componentMap.put(type, component);
   }

   @Override
   public void setContentView(int layoutResID) {
      // Notification follows super so the new views exist when onViewChanged looks them up; all
      // three overloads do the same.
      super.setContentView(layoutResID);
      this.injectorHelper.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.injectorHelper.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.injectorHelper.notifyViewChanged(this);
   }

   /**
    * Builds the launch intent for SPCitySelectActivity_; the host it was made from decides how
    * startForResult starts it.
    */
   public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
      private Fragment fragment;
      private androidx.fragment.app.Fragment supportFragment;

      public IntentBuilder(Fragment fragment) {
         super(fragment.getActivity(), SPCitySelectActivity_.class);
         this.fragment = fragment;
      }

      public IntentBuilder(Context context) {
         super(context, SPCitySelectActivity_.class);
      }

      public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
         super(supportFragment.getActivity(), SPCitySelectActivity_.class);
         this.supportFragment = supportFragment;
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         PostActivityStarter result;
         // The support fragment path passes no options, so lastOptions is not used there.
         if (this.supportFragment != null) {
            this.supportFragment.startActivityForResult(this.intent, requestCode);
            result = new PostActivityStarter(this.context);
         } else {
            if (this.fragment != null) {
               this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
               ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else {
               this.context.startActivity(this.intent, this.lastOptions);
            }

            result = new PostActivityStarter(this.context);
         }

         return result;
      }
   }
}
