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

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * These suppressions cover the unchecked casts in r0 and C and the deprecated platform Fragment
 * API.
 */
@SuppressWarnings({"unchecked","deprecation"}) 
public final class SPMerchantsShopActivity_
    extends SPMerchantsShopActivity
    implements dj.a_2, hj.a_2, hj.b_2
{

    // There is one injector per activity instance, and every setContentView overload hands this
    // activity to it.
    private final hj.c_2 injector = new hj.c_2();
    // Components are keyed by exact Class, so storing a second one for the same type replaces the
    // first.
    private final Map<Class<?>, Object> components = new HashMap< >();

    @Override
    public <T> T r0(Class<T> type) {
        // This returns null when nothing was stored for the type. The cast is unchecked, so a
        // wrong type only fails where the caller uses the result.
        return ((T) components.get(type));
    }

    @Override
    public <T> void t(Class<T> type, T component) {
        components.put(type, component);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned by c is kept and passed back to c after super.onCreate. This injector
        // is therefore in place only during the dependency step and the superclass setup.
        hj.c_2 previousInjector = hj.c_2.c(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousInjector);
        // This call goes through the override below, so injector.a(this) runs right after the
        // layout is inflated.
        setContentView(R.layout.activity_spmerchants_shop);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // This runs after super so that the new views already exist when the injector receives
        // this activity.
        injector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a(this);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        hj.c_2.b(this);
    }

    // Looks up a view of this activity by id.
    @Override
    public <T extends View> T C(int id) {
        // findViewById returns null when the id is not in the current layout, and the cast to T is
        // unchecked.
        return ((T) findViewById(id));
    }

    // Binds the layout's views to the fields once the content view is set.
    @Override
    public void R(hj.a_2 finder) {
        // Each cast throws ClassCastException if the view under that id has a different type.
        merchantsImg2 = ((ImageView) finder.C(R.id.merchants_img2));
        merchantsImg3 = ((ImageView) finder.C(R.id.merchants_img3));
        merchantsImg4 = ((ImageView) finder.C(R.id.merchants_img4));
        merchantsTxt2 = ((TextView) finder.C(R.id.merchants_txt2));
        merchantsTxt3 = ((TextView) finder.C(R.id.merchants_txt3));
        merchantsTxt4 = ((TextView) finder.C(R.id.merchants_txt4));
        linearLayout1 = ((LinearLayout) finder.C(R.id.linearLayout1));
        merchantsNoticeLl = ((LinearLayout) finder.C(R.id.merchants_notice_ll));
        closeImgv = ((ImageView) finder.C(R.id.close_imgv));
        sallerNameEt = ((EditText) finder.C(R.id.saller_name_et));
        storePhoneEt = ((EditText) finder.C(R.id.store_phone_et));
        storeAddressRl = ((RelativeLayout) finder.C(R.id.store_address_rl));
        storeDistrictTv = ((TextView) finder.C(R.id.store_district_tv));
        addressDetailEt = ((EditText) finder.C(R.id.address_detail_et));
        agreeImg = ((ImageView) finder.C(R.id.agree_img));
        btnNext = ((Button) finder.C(R.id.btn_next));
        linearLayout2 = ((LinearLayout) finder.C(R.id.linearLayout2));
        storeNameEt = ((EditText) finder.C(R.id.store_name_et));
        storeNameImg = ((ImageView) finder.C(R.id.store_name_img));
        storeLoginEt = ((EditText) finder.C(R.id.store_login_et));
        storeTypeRl = ((RelativeLayout) finder.C(R.id.store_type_rl));
        storeTypeTv = ((TextView) finder.C(R.id.store_type_tv));
        sallerTypeRl = ((RelativeLayout) finder.C(R.id.saller_type_rl));
        sallerTypeTv = ((TextView) finder.C(R.id.saller_type_tv));
        btnNext2 = ((Button) finder.C(R.id.btn_next2));
        scrollView3 = ((ScrollView) finder.C(R.id.scrollView3));
        photoImg = ((ImageView) finder.C(R.id.photo_img));
        merchantsBtnImg = ((ImageView) finder.C(R.id.merchants_btn_img));
        timeValidityStart = ((RelativeLayout) finder.C(R.id.time_validity_start));
        timeStartTxt = ((TextView) finder.C(R.id.time_start_txt));
        timeValidityEnd = ((RelativeLayout) finder.C(R.id.time_validity_end));
        timeEndTxt = ((TextView) finder.C(R.id.time_end_txt));
        registEt1 = ((EditText) finder.C(R.id.regist_et1));
        registEt2 = ((EditText) finder.C(R.id.regist_et2));
        btnSubmit = ((Button) finder.C(R.id.btn_submit));
        relativeLayout4 = ((RelativeLayout) finder.C(R.id.relativeLayout4));
        backBtn = ((Button) finder.C(R.id.back_btn));
        // afterViews runs only after every field above is assigned, so it can rely on all of them.
        afterViews();
    }

    public static SPMerchantsShopActivity_ .IntentBuilder newIntentBuilder(Fragment fragment) {
        return new SPMerchantsShopActivity_ .IntentBuilder(fragment);
    }

    public static SPMerchantsShopActivity_ .IntentBuilder newIntentBuilder(Context context) {
        return new SPMerchantsShopActivity_ .IntentBuilder(context);
    }

    public static SPMerchantsShopActivity_ .IntentBuilder newIntentBuilder2(androidx.fragment.app.Fragment fragment) {
        return new SPMerchantsShopActivity_ .IntentBuilder(fragment);
    }

    @SuppressWarnings("all") 
    public static class IntentBuilder
        extends ej.a_2< SPMerchantsShopActivity_ .IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPMerchantsShopActivity_ .class);
        }

        public IntentBuilder(Fragment fragment) {
            // getActivity() is null for a fragment that is not attached, and the builder then gets
            // no context.
            super(fragment.getActivity(), SPMerchantsShopActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPMerchantsShopActivity_ .class);
            this.supportFragment = fragment;
        }

        // Launches through the support fragment, else the platform fragment, else the context.
        @Override
        public f_2 a(int requestCode) {
            // Each constructor sets at most one fragment field, so only one of these branches can
            // apply.
            if (this.supportFragment!= null) {
                this.supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (this.fragment!= null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    // A non-Activity context cannot deliver a result, so requestCode is dropped
                    // and a plain start is used.
                    if (a instanceof Activity) {
                        y.a_2.H(((Activity) a), b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new f_2(a);
        }

    }

}
