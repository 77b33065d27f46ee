package com.altaZo.mall.activity.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.SideBar;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

public final class PinYinActivity_
    extends PinYinActivity
    implements dj.a_2, hj.a_2, hj.b_2
{

    private final hj.c_2 injectionHelper = new hj.c_2();
    private final Map<Class<?>, Object> componentMap = new HashMap<Class<?>, Object>();

    /**
     * Runs before super.onCreate, which is why onCreate swaps injectionHelper in around this call.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        hj.c_2.b(this);
    }

    public static com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder intentForContext(Context context) {
        return new com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder(context);
    }

    public static com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder intentForFragment(Fragment supportFragment) {
        return new com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder(supportFragment);
    }

    public static com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder(fragment);
    }

    @Override
    public<T extends View> T C(int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
        // assignment. A missing id yields null.
        return (T)findViewById(id);
    }

    @Override
    public void R(hj.a_2 finder) {
        // Both views are assigned before afterViews runs, so afterViews can use them.
        sideBar = ((SideBar) finder.C(R.id.sidrbar));
        textDialog = ((TextView) finder.C(R.id.mTextDialog));
        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // injectionHelper is passed in only for injection and super.onCreate; the returned
        // previous value is passed back afterwards, before the layout is set.
        hj.c_2 previousHelper = hj.c_2.c(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousHelper);
        setContentView(R.layout.activity_pin_yin);
    }

    @Override
    public<T> T r0(Class<T> componentClass) {
        // Returns null for a class never registered through t.
        return (T) componentMap.get(componentClass);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Runs after the layout is attached, so the views exist when they are looked up. All three
        // setContentView overloads must keep this call.
        injectionHelper.a(this);
    }

    @Override
    public<T> void t(Class<T> componentClass, T component) {
        // A second registration for the same class replaces the first.
        componentMap.put(componentClass, component);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        injectionHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.a(this);
    }

    public static class IntentBuilder
        extends ej.a_2<com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        @Override
        public f_2 a(int requestCode) {
            // Precedence is support fragment, then platform fragment, then Activity context. Any
            // other context starts without a request code, so no result comes back.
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

        public IntentBuilder(Context context) {
            super(context, PinYinActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // getActivity() is read here, so the fragment must already be attached or the context
            // is null.
            super(fragment.getActivity(), PinYinActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PinYinActivity_.class);
            supportFragment = fragment;
        }

    }

}
