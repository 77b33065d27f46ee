package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.SPDrawableHorizontalButton;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass that binds the layout's views into the parent's fields and routes their clicks to
 * onButtonClick; the static intent methods launch this class.
 */
public final class SPStoreAboutActivity_ extends SPStoreAboutActivity
    implements dj.a_2, hj.a_2, hj.b_2
{

    private final hj.c_2 onViewChangedNotifier_ = new hj.c_2();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back to the same call after super.onCreate, so the
        // parent's onCreate, which reads storeId, runs between the two calls.
        hj.c_2 previousNotifier = hj.c_2.c(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousNotifier);
        // The layout is set after super.onCreate, so no views are bound while the parent sets its
        // title and reads its intent extras.
        setContentView(R.layout.store_about);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Called after super so the layout is attached before this activity is handed over; C
        // finds views with findViewById.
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
        // Each cast must match the view type in store_about, or a ClassCastException is thrown
        // here.
        scrollView = ((ScrollView) hasViews.C(R.id.about_scrollv));
        storeLogo = ((ImageView) hasViews.C(R.id.store_logo_imgv));
        storeName = ((TextView) hasViews.C(R.id.store_name_txtv));
        sellerName = ((TextView) hasViews.C(R.id.seller_name_txtv));
        collectButton = ((SPDrawableHorizontalButton) hasViews.C(R.id.collect1_btn));
        collectedButton = ((SPDrawableHorizontalButton) hasViews.C(R.id.collect2_btn));
        sellerCountText = ((TextView) hasViews.C(R.id.seller_count_txtv));
        sellerTel = ((TextView) hasViews.C(R.id.seller_tel));
        storeCountText = ((TextView) hasViews.C(R.id.store_count_txtv));
        newText = ((TextView) hasViews.C(R.id.new_txtv));
        hotText = ((TextView) hasViews.C(R.id.hot_txtv));
        storeCountLayout = ((LinearLayout) hasViews.C(R.id.ll_store_count));
        newLayout = ((LinearLayout) hasViews.C(R.id.ll_new));
        hotLayout = ((LinearLayout) hasViews.C(R.id.ll_hot));
        locationText = ((TextView) hasViews.C(R.id.value_location_txtv));
        timeText = ((TextView) hasViews.C(R.id.value_time_txtv));
        companyNameText = ((TextView) hasViews.C(R.id.company_name_txt));
        descCreditText = ((TextView) hasViews.C(R.id.desccredit_txt));
        descCreditIcon = ((ImageView) hasViews.C(R.id.imageView2));
        serviceCreditText = ((TextView) hasViews.C(R.id.servicecredit_txt));
        serviceCreditIcon = ((ImageView) hasViews.C(R.id.imageView3));
        deliveryCreditText = ((TextView) hasViews.C(R.id.deliverycredit_txt));
        deliveryCreditIcon = ((ImageView) hasViews.C(R.id.imageView4));
        // These two rows have no field; they are looked up only to attach the click handler.
        View view_service_online_rl = hasViews.C(R.id.service_online_rl);
        View view_seller_tel_rl = hasViews.C(R.id.seller_tel_rl);
        // A view missing from the layout comes back null and simply gets no listener.
        if (storeCountLayout!= null) {
            storeCountLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        if (newLayout!= null) {
            newLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        if (hotLayout!= null) {
            hotLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        if (collectButton!= null) {
            collectButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        if (collectedButton!= null) {
            collectedButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        if (view_service_online_rl!= null) {
            view_service_online_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        if (view_seller_tel_rl!= null) {
            view_seller_tel_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPStoreAboutActivity_.this.onButtonClick(view);
                }

            });
        }
        // Runs last, after every field and listener has been set.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ej.a_2<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, SPStoreAboutActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so
            // startActivityForResult goes through it and the result returns to it.
            super(fragment.getActivity(), SPStoreAboutActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPStoreAboutActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public f_2 a(int requestCode) {
            // The request code is used only with a fragment or an Activity context; any other
            // context starts with startActivity and drops it.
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
