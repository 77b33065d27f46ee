package com.altaZo.mall.activity.person.catipal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.altaZo.mall.R;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

public final class SPTopUpActivity_
    extends SPTopUpActivity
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

    public static SPTopUpActivity_.TopUpIntentBuilder intentFor(Fragment fragment) {
        return new SPTopUpActivity_.TopUpIntentBuilder(fragment);
    }

    public static SPTopUpActivity_.TopUpIntentBuilder intentFor(Context context) {
        return new SPTopUpActivity_.TopUpIntentBuilder(context);
    }

    public static SPTopUpActivity_.TopUpIntentBuilder intentFor2(androidx.fragment.app.Fragment fragment) {
        return new SPTopUpActivity_.TopUpIntentBuilder(fragment);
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
        submitButton = ((Button) finder.C(R.id.btn_submit));
        moneyEdit = ((EditText) finder.C(R.id.txt_top_up_money));
        remarkEdit = ((EditText) finder.C(R.id.top_up_remark));
        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        hj.c_2 viewNotifier = hj.c_2.c(injector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(viewNotifier);
        setContentView(R.layout.activity_top_up);
    }

    public static class TopUpIntentBuilder
        extends ej.a_2<SPTopUpActivity_.TopUpIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public TopUpIntentBuilder(Context context) {
            super(context, SPTopUpActivity_.class);
        }

        public TopUpIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPTopUpActivity_.class);
            this.fragment = fragment;
        }

        public TopUpIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPTopUpActivity_.class);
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
