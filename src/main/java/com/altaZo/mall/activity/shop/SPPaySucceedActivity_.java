package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaZo.mall.R;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Launch through the intent(...) builders, which target this class, so the setup below runs for
 * SPPaySucceedActivity.
 */
public final class SPPaySucceedActivity_
    extends SPPaySucceedActivity
    implements dj.a_2, hj.a_2, hj.b_2
{

    private final hj.c_2 viewHelper = new hj.c_2();
    private final Map<Class<?>, Object> componentMap = new HashMap<Class<?>, Object>();

    /**
     * extras_ is not read; the method only hands this to hj.c_2.b.
     */
    private void injectExtras(Bundle extras_) {
        hj.c_2.b(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here goes back into hj.c_2.c after super.onCreate, so keep the pair
        // wrapped around it. The base onCreate reads the intent extras before the layout is set
        // below.
        hj.c_2 previousValue = hj.c_2.c(viewHelper);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousValue);
        setContentView(R.layout.activity_pay_succeed);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.a(this);
    }

    @Override
    public <T extends View> T C(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public <T> T r0(Class<T> klass) {
        // Null for a class never registered through t; t replaces any earlier component of the
        // same class.
        return ((T)(componentMap.get(klass)));
    }

    @Override
    public <T> void t(Class<T> klass, T component) {
        componentMap.put(klass, component);
    }

    public static SPPaySucceedActivity_.IntentBuilder intent(Context context) {
        return new SPPaySucceedActivity_.IntentBuilder(context);
    }

    @SuppressWarnings("deprecation")
    public static SPPaySucceedActivity_.IntentBuilder intent(Fragment fragment) {
        return new SPPaySucceedActivity_.IntentBuilder(fragment);
    }

    public static SPPaySucceedActivity_.IntentBuilder intent2(androidx.fragment.app.Fragment fragment) {
        return new SPPaySucceedActivity_.IntentBuilder(fragment);
    }

    @Override
    public void R(hj.a_2 finder) {
        closeButton = ((ImageView) finder.C(R.id.iv_pay_succeed_close));
        moneyText = ((TextView) finder.C(R.id.tv_pay_succeed_money));
        orderNumText = ((TextView) finder.C(R.id.tv_pay_succeed_order_num));
        homeText = ((TextView) finder.C(R.id.tv_pay_succeed_home));
        orderText = ((TextView) finder.C(R.id.tv_pay_succeed_order));
        lotteryText = ((TextView) finder.C(R.id.tv_pay_succeed_lottery));
        titleText = ((TextView) finder.C(R.id.tv_title));
        numberText = ((TextView) finder.C(R.id.tv_pay_succeed_number));
        lotteryLayout = ((LinearLayout) finder.C(R.id.linear_lottery));
        initViews();
    }

    public static class IntentBuilder
        extends ej.a_2<SPPaySucceedActivity_.IntentBuilder>
    {

        @SuppressWarnings("deprecation")
        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPPaySucceedActivity_.class);
        }

        @SuppressWarnings("deprecation")
        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SPPaySucceedActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPPaySucceedActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public f_2 a(int requestCode) {
            // supportFragment wins, then fragment; each constructor sets at most one. An Activity
            // context goes through y.a_2.H with requestCode. Any other context starts without it,
            // so no result comes back.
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

    }

}
