/*
 * Extends SPMerchantsShopActivity and binds its view fields from the activity_spmerchants_shop
 * layout through AndroidAnnotations' OnViewChangedNotifier. onCreate makes its own notifier
 * current, registers the activity as a listener, runs the superclass setup, restores the previous
 * notifier, and then sets the layout. Each setContentView overload fires the notifier, which calls
 * onViewChanged to look up every view by id and then run initTitleBar. A class-keyed map serves as
 * the bean holder. The nested IntentBuilder starts this activity from a Context, a platform
 * Fragment or a support Fragment.
 */
package com.altaZo.mall.activity.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

/**
 * These suppressions cover the unchecked casts in getBean and internalFindViewById and the deprecated platform Fragment
 * API.
 */
@SuppressWarnings({"unchecked","deprecation"}) 
public final class SPMerchantsShopActivity_
    extends SPMerchantsShopActivity
    implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    // Notifier owned by this activity; a listener registered while it is current is called each
    // time notifyViewChanged runs on it.
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();
    // One bean per class key; an instance exists per activity, so beans are not shared between
    // activities.
    private final Map<Class<?>, Object> components = new HashMap< >();

    @Override
    public <T> T getBean(Class<T> type) {
        // The cast holds because putBean ties each value to its key's type; a class never stored
        // gives null.
        return ((T) components.get(type));
    }

    @Override
    public <T> void putBean(Class<T> type, T component) {
        // Storing a second bean under the same class replaces the first.
        components.put(type, component);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned by replaceNotifier is kept and passed back to replaceNotifier after super.onCreate. This injector
        // is therefore in place only during the dependency step and the superclass setup.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        // Registration comes before super.onCreate, so a setContentView call made during the
        // superclass setup already reaches onViewChanged.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring lets any notifier that was current before this call keep receiving
        // registrations after it.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // This call goes through the override below, so injector.notifyViewChanged(this) runs right after the
        // layout is inflated.
        setContentView(R.layout.activity_spmerchants_shop);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflation must finish before the notification, otherwise the lookups in onViewChanged
        // would find no views and leave the fields null.
        super.setContentView(layoutResId);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is this activity's injector while
        // onCreate runs.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Looks up a view of this activity by id.
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast defers type checking to the explicit casts in onViewChanged, where a
        // mismatched view type fails with ClassCastException.
        return ((T) findViewById(id));
    }

    // Binds the layout's views to the fields once the content view is set.
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Runs again on every setContentView call, so all fields are rebound from the newest
        // content view.
        merchantsImg2 = ((ImageView) finder.internalFindViewById(R.id.merchants_img2));
        merchantsImg3 = ((ImageView) finder.internalFindViewById(R.id.merchants_img3));
        merchantsImg4 = ((ImageView) finder.internalFindViewById(R.id.merchants_img4));
        merchantsTxt2 = ((TextView) finder.internalFindViewById(R.id.merchants_txt2));
        merchantsTxt3 = ((TextView) finder.internalFindViewById(R.id.merchants_txt3));
        merchantsTxt4 = ((TextView) finder.internalFindViewById(R.id.merchants_txt4));
        linearLayout1 = ((LinearLayout) finder.internalFindViewById(R.id.linearLayout1));
        merchantsNoticeLl = ((LinearLayout) finder.internalFindViewById(R.id.merchants_notice_ll));
        closeImgv = ((ImageView) finder.internalFindViewById(R.id.close_imgv));
        sallerNameEt = ((EditText) finder.internalFindViewById(R.id.saller_name_et));
        storePhoneEt = ((EditText) finder.internalFindViewById(R.id.store_phone_et));
        storeAddressRl = ((RelativeLayout) finder.internalFindViewById(R.id.store_address_rl));
        storeDistrictTv = ((TextView) finder.internalFindViewById(R.id.store_district_tv));
        addressDetailEt = ((EditText) finder.internalFindViewById(R.id.address_detail_et));
        agreeImg = ((ImageView) finder.internalFindViewById(R.id.agree_img));
        btnNext = ((Button) finder.internalFindViewById(R.id.btn_next));
        linearLayout2 = ((LinearLayout) finder.internalFindViewById(R.id.linearLayout2));
        storeNameEt = ((EditText) finder.internalFindViewById(R.id.store_name_et));
        storeNameImg = ((ImageView) finder.internalFindViewById(R.id.store_name_img));
        storeLoginEt = ((EditText) finder.internalFindViewById(R.id.store_login_et));
        storeTypeRl = ((RelativeLayout) finder.internalFindViewById(R.id.store_type_rl));
        storeTypeTv = ((TextView) finder.internalFindViewById(R.id.store_type_tv));
        sallerTypeRl = ((RelativeLayout) finder.internalFindViewById(R.id.saller_type_rl));
        sallerTypeTv = ((TextView) finder.internalFindViewById(R.id.saller_type_tv));
        btnNext2 = ((Button) finder.internalFindViewById(R.id.btn_next2));
        scrollView3 = ((ScrollView) finder.internalFindViewById(R.id.scrollView3));
        photoImg = ((ImageView) finder.internalFindViewById(R.id.photo_img));
        merchantsBtnImg = ((ImageView) finder.internalFindViewById(R.id.merchants_btn_img));
        timeValidityStart = ((RelativeLayout) finder.internalFindViewById(R.id.time_validity_start));
        timeStartTxt = ((TextView) finder.internalFindViewById(R.id.time_start_txt));
        timeValidityEnd = ((RelativeLayout) finder.internalFindViewById(R.id.time_validity_end));
        timeEndTxt = ((TextView) finder.internalFindViewById(R.id.time_end_txt));
        registEt1 = ((EditText) finder.internalFindViewById(R.id.regist_et1));
        registEt2 = ((EditText) finder.internalFindViewById(R.id.regist_et2));
        btnSubmit = ((Button) finder.internalFindViewById(R.id.btn_submit));
        relativeLayout4 = ((RelativeLayout) finder.internalFindViewById(R.id.relativeLayout4));
        backBtn = ((Button) finder.internalFindViewById(R.id.back_btn));
        // Called last so the title bar setup can rely on every field above being assigned,
        // including backBtn.
        initTitleBar();
    }

    public static SPMerchantsShopActivity_ .IntentBuilder newIntentBuilder(Fragment fragment) {
        return new SPMerchantsShopActivity_ .IntentBuilder(fragment);
    }

    public static SPMerchantsShopActivity_ .IntentBuilder newIntentBuilder(Context context) {
        return new SPMerchantsShopActivity_ .IntentBuilder(context);
    }

    public static SPMerchantsShopActivity_ .IntentBuilder newIntentBuilder(androidx.fragment.app.Fragment fragment) {
        return new SPMerchantsShopActivity_ .IntentBuilder(fragment);
    }

    @SuppressWarnings("all") 
    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder< SPMerchantsShopActivity_ .IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPMerchantsShopActivity_ .class);
        }

        public IntentBuilder(Fragment fragment) {
            // The builder's context is the fragment's host activity as it is at construction time.
            super(fragment.getActivity(), SPMerchantsShopActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPMerchantsShopActivity_ .class);
            this.supportFragment = fragment;
        }

        // Launches through the support fragment, else the platform fragment, else the context.
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment!= null) {
                this.supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (this.fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result, so ActivityCompat is used here with
                    // the stored options.
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot deliver a result, so requestCode is dropped and
                        // the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Built from the builder's context whichever branch did the launch.
            return new PostActivityStarter(context);
        }

    }

}
