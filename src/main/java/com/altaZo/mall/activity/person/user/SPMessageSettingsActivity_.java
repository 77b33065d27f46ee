package com.altaZo.mall.activity.person.user;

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

public final class SPMessageSettingsActivity_ extends SPMessageSettingsActivity implements dj.a_2, hj.a_2, hj.b_2 {
    private final hj.c_2 viewInjector = new hj.c_2();
    private final Map<Class<?>, Object> objectsByClass = new HashMap<>();

    public static SPMessageSettingsActivity_.IntentBuilder fromFragment(Fragment fragment) {
        return new SPMessageSettingsActivity_.IntentBuilder(fragment);
    }

    public static SPMessageSettingsActivity_.IntentBuilder fromContext(Context context) {
        return new SPMessageSettingsActivity_.IntentBuilder(context);
    }

    public static SPMessageSettingsActivity_.IntentBuilder fromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPMessageSettingsActivity_.IntentBuilder(fragment);
    }

    private void initInjection(Bundle bundle) {
        hj.c_2.b(this);
    }

    @Override
    public <T extends View> T C(int i) {
        return this.findViewById(i);
    }

    @Override
    public void R(hj.a_2 hasViews) {
        this.listView = (ListView)hasViews.C(R.id.message_settings_lstv);
        this.afterViews();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        hj.c_2 previousNotifier = hj.c_2.c(this.viewInjector);
        initInjection(paramBundle);
        super.onCreate(paramBundle);
        hj.c_2.c(previousNotifier);
        setContentView(R.layout.message_settings);
    }

    @Override
    public <T> T r0(Class<T> paramClass) {
        return (T)this.objectsByClass.get(paramClass);
    }

    @Override
    public void setContentView(int paramInt) {
        super.setContentView(paramInt);
        this.viewInjector.a(this);
    }

    @Override
    public <T> void t(Class<T> paramClass, T paramT) {
        this.objectsByClass.put(paramClass, paramT);
    }

    @Override
    public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        super.setContentView(paramView, paramLayoutParams);
        this.viewInjector.a(this);
    }

    @Override
    public void setContentView(View paramView) {
        super.setContentView(paramView);
        this.viewInjector.a(this);
    }

    public static class IntentBuilder extends ej.a_2<SPMessageSettingsActivity_.IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPMessageSettingsActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPMessageSettingsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPMessageSettingsActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public f_2 a(int paramInt) {
            androidx.fragment.app.Fragment currentSupportFragment = this.supportFragment;
            if (currentSupportFragment != null) {
                currentSupportFragment.startActivityForResult(this.b, paramInt);
            } else {
                Fragment currentFragment = this.fragment;
                if (currentFragment != null) {
                    currentFragment.startActivityForResult(this.b, paramInt, this.c);
                } else {
                    Context context = this.a;
                    if (context instanceof Activity) {
                        y.a_2.H((Activity)context, this.b, paramInt, this.c);
                    } else {
                        context.startActivity(this.b, this.c);
                    }
                }
            }

            return new f_2(this.a);
        }
    }
}
