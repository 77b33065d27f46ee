package com.altaZo.mall.activity.person.catipal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

public final class SPCapitalManageActivity_
    extends SPCapitalManageActivity
    implements dj.a_2, hj.a_2, hj.b_2
{

    private final hj.c_2 injector = new hj.c_2();
    private final Map<Class<?> , Object> components = new HashMap<Class<?> , Object>();

    @Override
    public <ComponentT >ComponentT r0(Class<ComponentT> componentClass) {
        return ((ComponentT) components.get(componentClass));
    }

    @Override
    public <ComponentT >void t(Class<ComponentT> componentClass, ComponentT component) {
        components.put(componentClass, component);
    }


    private void injectFields(Bundle savedInstanceState) {
        hj.c_2.b(this);
    }

    public static SPCapitalManageActivity_.CapitalManageIntentBuilder intentFor(Fragment fragment) {
        return new SPCapitalManageActivity_.CapitalManageIntentBuilder(fragment);
    }

    public static SPCapitalManageActivity_.CapitalManageIntentBuilder intentFor(Context context) {
        return new SPCapitalManageActivity_.CapitalManageIntentBuilder(context);
    }

    public static SPCapitalManageActivity_.CapitalManageIntentBuilder intentFor2(androidx.fragment.app.Fragment fragment) {
        return new SPCapitalManageActivity_.CapitalManageIntentBuilder(fragment);
    }

    @Override
    public <T extends View> T C(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a(this);
    }

    @Override
    public void R(hj.a_2 finder) {
        backView = ((View) finder.C(R.id.v_spcapital_back));
        tipText = ((TextView) finder.C(R.id.tv_spcapital_tip));
        balanceText = ((TextView) finder.C(R.id.tv_spcapital_balance));
        freezeText = ((TextView) finder.C(R.id.tv_spcapital_freeze));
        leftText = ((TextView) finder.C(R.id.tv_spcapital_left_text));
        leftBalanceText = ((TextView) finder.C(R.id.tv_spcapital_left_balance));
        rightText = ((TextView) finder.C(R.id.tv_spcapital_right_text));
        rightBalanceText = ((TextView) finder.C(R.id.tv_spcapital_right_balance));
        moduleRecycler = ((RecyclerView) finder.C(R.id.rv_spcapital_modules));
        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        hj.c_2 viewNotifier = hj.c_2.c(injector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(viewNotifier);
        setContentView(R.layout.activity_spcapital_manage);
    }

    public static class CapitalManageIntentBuilder
        extends ej.a_2<SPCapitalManageActivity_.CapitalManageIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public CapitalManageIntentBuilder(Context context) {
            super(context, SPCapitalManageActivity_.class);
        }

        public CapitalManageIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPCapitalManageActivity_.class);
            this.fragment = fragment;
        }

        public CapitalManageIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPCapitalManageActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public f_2 a(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        Activity activity = ((Activity) a);
                        y.a_2.H(activity, b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new f_2(a);
        }

    }

}
