package com.altaZo.mall.activity.person.catipal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.TextEditImageView;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

public final class CouponDetailsActivity_ extends com.altaZo.mall.activity.person.catipal.CouponDetailsActivity implements dj.a_2, hj.a_2, hj.b_2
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

    public static com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder builderFromFragment(Fragment fragment){
        return new com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder(fragment);
    }

    public static com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder builderFromContext(Context context){
        return new com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder(context);
    }

    public static com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment fragment){
        return new com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle bundle) {
        hj.c_2 previousInjector = hj.c_2.c(injector);
        this.injectDependencies(bundle);
        super.onCreate(bundle);
        hj.c_2.c(previousInjector);
        setContentView(R.layout.activity_coupon_details);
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
        this.backButton = ((android.widget.ImageButton) viewFinder.C(R.id.btn_coupon_back));
        this.moneyText = ((android.widget.TextView) viewFinder.C(R.id.tv_coupon_money));
        this.qrCodeText = ((android.widget.TextView) viewFinder.C(R.id.tv_coupon_qr_code));
        this.payoutLayout = ((android.widget.LinearLayout) viewFinder.C(R.id.ll_coupon_payout));
        this.payoutIcon = ((android.widget.ImageView) viewFinder.C(R.id.iv_coupon_payout));
        this.payoutText = ((android.widget.TextView) viewFinder.C(R.id.tv_coupon_payout));
        this.detailsLayout = ((android.widget.LinearLayout) viewFinder.C(R.id.ll_coupon_details));
        this.detailsIcon = ((android.widget.ImageView) viewFinder.C(R.id.iv_coupon_details));
        this.couponDetailsText = ((android.widget.TextView) viewFinder.C(R.id.tv_coupon_details));
        this.payoutView = viewFinder.C(R.id.v_coupon_payout);
        this.detailsView = viewFinder.C(R.id.v_coupon_details);
        this.payoutItemLayout = ((android.widget.LinearLayout) viewFinder.C(R.id.ll_coupon_payout_item));
        this.moneyItem = ((TextEditImageView) viewFinder.C(R.id.tei_coupon_money_item));
        this.accountItem = ((TextEditImageView) viewFinder.C(R.id.tei_coupon_account_item));
        this.nameItem = ((TextEditImageView) viewFinder.C(R.id.tei_coupon_name_item));
        this.scanItem = ((android.widget.TextView) viewFinder.C(R.id.tv_coupon_scan_item));
        this.detailsList = ((com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView) viewFinder.C(R.id.srrv_coupon_details_list));
        this.payoutButton = ((android.widget.TextView) viewFinder.C(R.id.btn_coupon_payout));
        this.helpText = ((android.widget.TextView) viewFinder.C(R.id.tv_coupon_help));
        this.emptyLayout = ((android.widget.LinearLayout) viewFinder.C(R.id.ll_not_details));
        this.initViews();
    }

    public static class CouponDetailsIntentBuilder
        extends ej.a_2<com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public CouponDetailsIntentBuilder(Context context) {
            super(context, CouponDetailsActivity_.class);
        }

        public CouponDetailsIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CouponDetailsActivity_.class);
            this.fragment = fragment;
        }

        public CouponDetailsIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CouponDetailsActivity_.class);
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
