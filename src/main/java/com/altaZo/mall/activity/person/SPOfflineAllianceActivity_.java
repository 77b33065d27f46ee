package com.altaZo.mall.activity.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.altaZo.mall.R;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * These suppressions cover the unchecked casts in r0 and C and the deprecated platform Fragment
 * API.
 */
@SuppressWarnings({"unchecked","deprecation"}) 
public final class SPOfflineAllianceActivity_
    extends SPOfflineAllianceActivity
    implements dj.a_2, hj.a_2, hj.b_2
{

    private final hj.c_2 injector = new hj.c_2();
    // Components are keyed by exact Class, and a second put for the same type replaces the first.
    private final Map<Class<?>, Object> components = new HashMap< >();

    @Override
    public <T> T r0(Class<T> type) {
        // This returns null for a type that was never stored.
        return ((T) components.get(type));
    }

    @Override
    public <T> void t(Class<T> type, T component) {
        components.put(type, component);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned by c is restored after super.onCreate, so this injector is in place
        // only during that setup.
        hj.c_2 previousInjector = hj.c_2.c(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousInjector);
        // This goes through the override below, so injector.a(this) runs once the layout exists.
        setContentView(R.layout.activity_spoffline_alliance);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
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
        // This returns null when the id is absent from the current layout.
        return ((T) findViewById(id));
    }

    // Binds the layout's views to the fields once the content view is set.
    @Override
    public void R(hj.a_2 finder) {
        // A view of another type under one of these ids throws ClassCastException here.
        nationalMallImage = ((ImageView) finder.C(R.id.national_mall_image));
        localMallImage = ((ImageView) finder.C(R.id.local_mall_image));
        jobHuntingImage = ((ImageView) finder.C(R.id.job_hunting_image));
        couponCenterImage = ((ImageView) finder.C(R.id.coupon_center_image));
        localNewsImage = ((ImageView) finder.C(R.id.local_news_image));
        fightGroupsImage = ((ImageView) finder.C(R.id.fight_groups_image));
        // This runs only after all six image fields are assigned.
        afterViews();
    }

    public static SPOfflineAllianceActivity_ .IntentBuilder newIntentBuilder(Fragment fragment) {
        return new SPOfflineAllianceActivity_ .IntentBuilder(fragment);
    }

    public static SPOfflineAllianceActivity_ .IntentBuilder newIntentBuilder(Context context) {
        return new SPOfflineAllianceActivity_ .IntentBuilder(context);
    }

    public static SPOfflineAllianceActivity_ .IntentBuilder newIntentBuilder2(androidx.fragment.app.Fragment fragment) {
        return new SPOfflineAllianceActivity_ .IntentBuilder(fragment);
    }

    @SuppressWarnings("all") 
    public static class IntentBuilder
        extends ej.a_2< SPOfflineAllianceActivity_ .IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPOfflineAllianceActivity_ .class);
        }

        public IntentBuilder(Fragment fragment) {
            // getActivity() is null for a fragment that is not attached.
            super(fragment.getActivity(), SPOfflineAllianceActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPOfflineAllianceActivity_ .class);
            this.supportFragment = fragment;
        }

        // Launches through the support fragment, else the platform fragment, else the context.
        @Override
        public f_2 a(int requestCode) {
            if (this.supportFragment!= null) {
                this.supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (this.fragment!= null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        // Only an Activity context can receive a result for requestCode. The
                        // branch below drops it.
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
