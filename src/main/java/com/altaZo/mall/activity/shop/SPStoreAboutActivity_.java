/*
 * Subclass of SPStoreAboutActivity that binds its views and click handlers through
 * AndroidAnnotations and provides an intent builder for it. onCreate installs its own
 * OnViewChangedNotifier, registers this activity and runs the parent onCreate. It then restores
 * the previous notifier and sets the store_about layout. Any setContentView overload fires the
 * notifier, and onViewChanged looks up 23 fields, attaches the seven clickable views to
 * onButtonClick, and finally calls initTitleBar. getBean and putBean share one class-keyed map,
 * and IntentBuilder_ starts the activity from a context, a platform fragment or an AndroidX
 * fragment.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.SPDrawableHorizontalButton;

import androidx.core.app.ActivityCompat;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPStoreAboutActivity_ extends SPStoreAboutActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener; firing it from setContentView is what fills the
     * parent's view fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Empty until putBean is called, so lookups for classes never stored return null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Registration must happen while this notifier is installed, since
     * registerOnViewChangedListener adds to whichever notifier replaceNotifier last set. Because
     * the layout is set only after super.onCreate, every view field is still null during the
     * parent onCreate, which only sets the title bar and reads storeId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.store_about);
    }

    /**
     * Each overload rebinds after the new content is in place. Calling setContentView again
     * re-runs onViewChanged and attaches fresh listeners to the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fields are bound before listeners are wired, so the null checks below test the views just
     * looked up. A view missing from the layout leaves its field null and gets no listener. The
     * service and phone rows are kept only as locals, since onButtonClick identifies them by id.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.about_scrollv));
        storeLogo = ((ImageView) hasViews.internalFindViewById(R.id.store_logo_imgv));
        storeName = ((TextView) hasViews.internalFindViewById(R.id.store_name_txtv));
        sellerName = ((TextView) hasViews.internalFindViewById(R.id.seller_name_txtv));
        collectButton = ((SPDrawableHorizontalButton) hasViews.internalFindViewById(R.id.collect1_btn));
        collectedButton = ((SPDrawableHorizontalButton) hasViews.internalFindViewById(R.id.collect2_btn));
        sellerCountText = ((TextView) hasViews.internalFindViewById(R.id.seller_count_txtv));
        sellerTel = ((TextView) hasViews.internalFindViewById(R.id.seller_tel));
        storeCountText = ((TextView) hasViews.internalFindViewById(R.id.store_count_txtv));
        newText = ((TextView) hasViews.internalFindViewById(R.id.new_txtv));
        hotText = ((TextView) hasViews.internalFindViewById(R.id.hot_txtv));
        storeCountLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_store_count));
        newLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_new));
        hotLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_hot));
        locationText = ((TextView) hasViews.internalFindViewById(R.id.value_location_txtv));
        timeText = ((TextView) hasViews.internalFindViewById(R.id.value_time_txtv));
        companyNameText = ((TextView) hasViews.internalFindViewById(R.id.company_name_txt));
        descCreditText = ((TextView) hasViews.internalFindViewById(R.id.desccredit_txt));
        descCreditIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageView2));
        serviceCreditText = ((TextView) hasViews.internalFindViewById(R.id.servicecredit_txt));
        serviceCreditIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageView3));
        deliveryCreditText = ((TextView) hasViews.internalFindViewById(R.id.deliverycredit_txt));
        deliveryCreditIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageView4));
        View view_service_online_rl = hasViews.internalFindViewById(R.id.service_online_rl);
        View view_seller_tel_rl = hasViews.internalFindViewById(R.id.seller_tel_rl);
        // Every listener forwards to the same onButtonClick, which switches on the clicked view's
        // id; the seven wired views match the seven ids in the parent's Click annotation.
        if (storeCountLayout!= null) {
            storeCountLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        if (newLayout!= null) {
            newLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        if (hotLayout!= null) {
            hotLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        if (collectButton!= null) {
            collectButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        if (collectedButton!= null) {
            collectedButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        if (view_service_online_rl!= null) {
            view_service_online_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        if (view_seller_tel_rl!= null) {
            view_seller_tel_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        // Runs last, so the parent's AfterViews method sees every field already assigned.
        initTitleBar();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, SPStoreAboutActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SPStoreAboutActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPStoreAboutActivity_.class);
            supportFragment_ = fragment;
        }

        /**
         * Precedence: an AndroidX fragment first, called without options; then an Activity context
         * when no platform fragment was given; then the platform fragment. A non-Activity context
         * with no fragment falls back to startActivity, which loses the request code, so no result
         * is delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                        return new PostActivityStarter(context);
                    }
                }
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
