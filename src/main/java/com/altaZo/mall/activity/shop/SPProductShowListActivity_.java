package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.altaZo.mall.R;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass that the static intent methods launch; they target this class, not
 * SPProductShowListActivity.
 */
public final class SPProductShowListActivity_ extends SPProductShowListActivity
    implements dj.a_2, hj.a_2, hj.b_2
{

    private final hj.c_2 onViewChangedNotifier_ = new hj.c_2();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back to the same call once super.onCreate has run, so
        // init_ and super.onCreate both run between the two calls.
        hj.c_2 previousNotifier = hj.c_2.c(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousNotifier);
        // The layout is set only after that restore, so setContentView runs outside that window.
        setContentView(R.layout.product_show_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Called after super so the layout is already attached when this activity is handed over;
        // C finds views with findViewById, which finds nothing before content is set.
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a(this);
    }

    private void init_(Bundle savedInstanceState) {
        hj.c_2.b(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T C(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void R(hj.a_2 hasViews) {
        // Only the list view is bound, and onViewsInjected runs after the field is assigned.
        productListView = ((ListView) hasViews.C(R.id.product_listv));
        onViewsInjected();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T r0(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void t(Class<T> key, T value) {
        beans_.put(key, value);
    }

    public static SPProductShowListActivity_ .IntentBuilder_ intent(Context context) {
        return new SPProductShowListActivity_ .IntentBuilder_(context);
    }

    public static SPProductShowListActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SPProductShowListActivity_ .IntentBuilder_(fragment);
    }

    public static SPProductShowListActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SPProductShowListActivity_ .IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ej.a_2<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, SPProductShowListActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SPProductShowListActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPProductShowListActivity_ .class);
            supportFragment_ = fragment;
        }

        @Override
        public f_2 a(int requestCode) {
            // A support fragment takes priority and c is not passed on; a plain fragment comes
            // next, then an Activity context; any other context starts with no request code.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(b, requestCode);
            } else {
                if (fragment_ == null) {
                    if (a instanceof Activity) {
                        y.a_2.H(((Activity) a), b, requestCode, c);
                        return new f_2(a);
                    }
                }
                if (fragment_!= null) {
                    fragment_.startActivityForResult(b, requestCode, c);
                } else {
                    a.startActivity(b, c);
                }
            }
            return new f_2(a);
        }

    }

}
