package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.altaZo.mall.R;

import ej.f_2;
import hj.b_2;
import hj.c_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the shown overrides and fields are added to SPUserGenderActivity; the rest of the screen's
 * behaviour comes from the superclass.
 */
public final class SPUserGenderActivity_
        extends SPUserGenderActivity
        implements dj.a_2, hj.a_2, b_2
{

    private final c_2 injector = new c_2();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object> ();

    private void injectExtras(Bundle savedInstanceState) {
        c_2.b(this);
    }

    public static SPUserGenderActivity_.IntentBuilder builderFromFragment(Fragment fragment) {
        return new SPUserGenderActivity_.IntentBuilder(fragment);
    }

    public static SPUserGenderActivity_.IntentBuilder builderFromContext(Context context) {
        return new SPUserGenderActivity_.IntentBuilder(context);
    }

    public static SPUserGenderActivity_.IntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPUserGenderActivity_.IntentBuilder(fragment);
    }

    @Override
    public<T extends View> T C(int id) {
        // The cast is unchecked, so a wrong target type fails only where the result is used. An id
        // missing from the current layout gives null.
        return ((T) findViewById(id));
    }

    @Override
    public void R(hj.a_2 finder) {
        maleRadioButton = ((RadioButton) finder.C(R.id.rad_male));
        femaleRadioButton = ((RadioButton) finder.C(R.id.rad_female));
        // init() runs only after both radio buttons are assigned, so it can rely on them.
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier while the superclass is created, then restore the previous one
        c_2 previousInjector = c_2.c(injector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousInjector);
        // This call goes through the override below, so the injector runs once the layout exists.
        setContentView(R.layout.activity_user_gender);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T r0(Class<T> kclass) {
        // Gives null when nothing was stored for that class.
        return ((T) components.get(kclass));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.a(this);
    }

    @Override
    public<T> void t(Class<T> kclass, T component) {
        // A second component for the same class replaces the first.
        components.put(kclass, component);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a(this);
    }

    public static class IntentBuilder
            extends ej.a_2<SPUserGenderActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, com.altaZo.mall.activity.person.user.SPUserGenderActivity_.class);
        }

        @Override
        public f_2 a(int requestCode) {
            // The order is support fragment, then platform fragment, then an Activity context. The
            // plain-context path starts without a request code, so no result comes back.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        y.a_2.H(((Activity) a), b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new f_2(a);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment must already be attached, because getActivity() supplies the context.
            super(fragment.getActivity(), com.altaZo.mall.activity.person.user.SPUserGenderActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), com.altaZo.mall.activity.person.user.SPUserGenderActivity_.class);
            supportFragment = fragment;
        }

    }

}
