package com.altaZo.mall.activity.person.catipal;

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

public final class CouponTransferActivity_ extends com.altaZo.mall.activity.person.catipal.CouponTransferActivity implements dj.a_2, hj.a_2, hj.b_2
{

    private final hj.c_2 injector = new hj.c_2();
    private final Map<java.lang.Class<?>,Object> instanceMap = new HashMap<>();

    private void injectDependencies(Bundle bundle) {
        hj.c_2.b(this);
    }

    @Override
    public<T> void t(Class<T> clazz, T instance){
        instanceMap.put(clazz, instance);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T r0(Class<T> clazz){
        return (T) instanceMap.get(clazz);
    }

    public static com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder builderFromFragment(Fragment fragment){
        return new com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder(fragment);
    }

    public static com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder builderFromContext(Context context){
        return new com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder(context);
    }

    public static com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment fragment){
        return new com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle bundle) {
        hj.c_2 previousInjector = hj.c_2.c(injector);
        this.injectDependencies(bundle);
        super.onCreate(bundle);
        hj.c_2.c(previousInjector);
        setContentView(R.layout.activity_coupon_transfer);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        injector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params){
        super.setContentView(view, params);
        injector.a(this);
    }

    @Override
    public void setContentView(View view){
        super.setContentView(view);
        injector.a(this);
    }

    @Override
    public <T extends View> T C(int id)
    {
        return (T)findViewById(id);
    }

    @Override
    public void R(hj.a_2 viewFinder) {
        this.numberInput = ((android.widget.EditText) viewFinder.C(R.id.et_transfer_number));
        this.contactsIcon = ((android.widget.ImageView) viewFinder.C(R.id.iv_transfer_contacts));
        this.nextButton = ((android.widget.TextView) viewFinder.C(R.id.tv_transfer_next));
        this.initViews();
    }

    public static class CouponTransferIntentBuilder
        extends ej.a_2<com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public CouponTransferIntentBuilder(Context context) {
            super(context, CouponTransferActivity_.class);
        }

        public CouponTransferIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CouponTransferActivity_.class);
            this.fragment = fragment;
        }

        public CouponTransferIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CouponTransferActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public f_2 a(int code) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(b, code);
            } else {
                if (this.fragment!= null) {
                    fragment.startActivityForResult(b, code, c);
                } else {
                    if (a instanceof Activity) {
                        Activity activity = ((Activity) a);
                        y.a_2
                            .H(activity, b, code, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new f_2(a);
        }

    }

}
