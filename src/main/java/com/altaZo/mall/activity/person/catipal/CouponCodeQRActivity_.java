/*
 * Subclass that binds the activity's views from the layout and builds intents that start it.
 * onCreate installs this class's own notifier while the parent onCreate runs, registers the
 * activity on it, then restores the previous notifier and sets the layout. Every setContentView
 * overload then notifies the listener, and onViewChanged fills each view field and calls
 * initTitleBar. IntentBuilder aims intents at this subclass and starts them from a context, a
 * framework fragment or a support fragment.
 */
package com.altaZo.mall.activity.person.catipal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.altaZo.mall.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponCodeQRActivity_ extends CouponCodeQRActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this activity; only it receives the registration made in initInjections.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Store behind getBean and putBean, keyed by class, so a later put for the same class replaces
     * the earlier component.
     */
    private final Map<Class<?>, Object> objectMap = new HashMap<>();

    private void initInjections(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder intentForFragment(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentForContext(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type shows up as a ClassCastException
        // where the caller casts and assigns it.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // 顶部栏
        couponCodeBackLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_coupon_code_back);
        couponCodeBackButton = (ImageButton) finder.internalFindViewById(R.id.btn_coupon_code_back);
        couponCodeText = (TextView) finder.internalFindViewById(R.id.tv_coupon_code_text);
        couponCodeExitLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_coupon_code_exit);
        couponCodeExitIcon = (ImageView) finder.internalFindViewById(R.id.iv_coupon_code_exit);
        couponCodeExitText = (TextView) finder.internalFindViewById(R.id.tv_coupon_code_exit);
        couponCodeEnterLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_coupon_code_enter);
        couponCodeEnterIcon = (ImageView) finder.internalFindViewById(R.id.iv_coupon_code_enter);
        couponCodeEnterText = (TextView) finder.internalFindViewById(R.id.tv_coupon_code_enter);
        // 二维码
        couponCodeHintText = (TextView) finder.internalFindViewById(R.id.tv_coupon_code_hint);
        couponCodeImage = (ImageView) finder.internalFindViewById(R.id.iv_coupon_code_image);
        scanCodeTypeIcon = (ImageView) finder.internalFindViewById(R.id.iv_scan_code_type);
        scanCodeTypeText = (TextView) finder.internalFindViewById(R.id.tv_scan_code_type);
        // 底部栏
        couponRecordLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_coupon_record);
        couponRecordIcon = (ImageView) finder.internalFindViewById(R.id.iv_coupon_record_icon);
        couponRecordText = (TextView) finder.internalFindViewById(R.id.tv_coupon_record_text);
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around super.onCreate and then put back, so the
        // registration in initInjections lands on this activity's notifier alone.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set after super.onCreate, which keeps the parent's requestWindowFeature
        // call ahead of any content view; the override below then triggers view binding.
        setContentView(R.layout.activity_coupon_qr_code);
    }

    @Override
    public <T> T getBean(Class<T> componentClass) {
        // Returns null for a class that was never stored; the cast is unchecked.
        return (T) objectMap.get(componentClass);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after the layout is installed, so the finder lookups can find the views.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> componentClass, T component) {
        objectMap.put(componentClass, component);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        /**
         * At most one of these fields is set, depending on the constructor used; neither is set
         * when building from a plain context.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, CouponCodeQRActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CouponCodeQRActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CouponCodeQRActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, then framework fragment, then an activity
            // context, so a result goes back to whichever of these started the screen. Any other
            // context cannot receive a result, so it falls back to a plain start and the request
            // code goes unused.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }
}
