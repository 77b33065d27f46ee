/*
 * Adds view binding, click wiring and launch helpers to the order-detail screen. onCreate swaps in
 * its own notifier and registers this activity as its listener. It then runs the parent's
 * onCreate, restores the earlier notifier and only then sets the layout. Every setContentView
 * override fires the notifier, so onViewChanged fills the parent's view fields, attaches click
 * handlers that forward to onViewClick, and calls initTitleBar. A map keyed by class holds beans.
 * IntentBuilder starts this screen from a context, a platform fragment or an androidx fragment.
 */
package com.altaZo.mall.activity.person.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPOrderDetailActivity_ extends SPOrderDetailActivity implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Holds the listener registered in injectDependencies; notifyViewChanged(this) calls
     * onViewChanged on it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier stateHolder = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Keeps one object per class key; storing a second object under the same class replaces the
     * first.
     */
    private final Map<Class<?>, Object> objectsByType = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // replaceNotifier installs stateHolder as the current notifier and returns the one it
        // replaced, so the registration in injectDependencies lands on stateHolder.
        org.androidannotations.api.view.OnViewChangedNotifier previousHolder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(stateHolder);
        // Must run between the swap and the restore: called after the restore, the listener would
        // join whatever notifier was current then and would never be told about this activity's
        // views.
        injectDependencies(savedInstanceState);
        // The parent's onCreate runs before any layout is set, so the view fields filled by
        // onViewChanged are still null during it.
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps later registrations elsewhere from being attached
        // to this activity's stateHolder.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHolder);
        // The layout is set only after the parent's onCreate has run. Every setContentView
        // override then calls stateHolder.notifyViewChanged(this) once the view tree exists.
        setContentView(R.layout.order_details);
    }

    /**
     * The bundle is not read; the only work is registering this activity with the notifier
     * installed at that moment.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T> T getBean(Class<T> componentType) {
        // Returns null for any type never stored through putBean. The cast is unchecked, so a mismatched
        // type fails only where the caller uses the result.
        return (T) objectsByType.get(componentType);
    }

    @Override
    public <T> void putBean(Class<T> componentType, T component) {
        // A null component is stored as given, and getBean then returns null for that class.
        objectsByType.put(componentType, component);
    }

    /**
     * Each of the three overloads sets the content first and notifies second, so onViewChanged
     * always sees the new view tree.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        stateHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        stateHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        stateHolder.notifyViewChanged(this);
    }

    /**
     * Returns null when no view has the id; an unchecked cast means a wrong type only fails at the
     * assignment in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Runs once per setContentView call and assigns every field again each time. A field whose id
     * is absent from the current layout becomes null. initTitleBar is called last, after all
     * fields are in place.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        orderDetailRl = hasViews.internalFindViewById(R.id.order_detail_rl);
        confirmScrollv = hasViews.internalFindViewById(R.id.confirm_scrollv);
        addressRl = hasViews.internalFindViewById(R.id.address_rl);
        orderConsigneeTxtv = hasViews.internalFindViewById(R.id.order_consignee_txtv);
        orderMobileTxtv = hasViews.internalFindViewById(R.id.order_mobile_txtv);
        orderAddressTxtv = hasViews.internalFindViewById(R.id.order_address_txtv);
        productListLayout = hasViews.internalFindViewById(R.id.product_list_layout);
        orderButtonGalleryLayout = hasViews.internalFindViewById(R.id.order_button_gallery_lyaout);
        storeNameTxtv = hasViews.internalFindViewById(R.id.store_name_txtv);
        titleGetphoneTxtv = hasViews.internalFindViewById(R.id.title_getphone_txtv);
        phoneNumberTxtv = hasViews.internalFindViewById(R.id.phone_number_txtv);
        codeLl = hasViews.internalFindViewById(R.id.code_ll);
        feeOrdersnTxtv = hasViews.internalFindViewById(R.id.fee_ordersn_txtv);
        orderStatusTxtv = hasViews.internalFindViewById(R.id.order_status_txtv);
        feeAddtimeTxtv = hasViews.internalFindViewById(R.id.fee_addtime_txtv);
        titleGetpointTxtv = hasViews.internalFindViewById(R.id.title_getpoint_txtv);
        feeGetpointTxtv = hasViews.internalFindViewById(R.id.fee_getpoint_txtv);
        feePaytypeTxtv = hasViews.internalFindViewById(R.id.fee_paytype_txtv);
        rlInvoiceLayout = hasViews.internalFindViewById(R.id.rl_invoice_layout);
        feeTypeTxtv = hasViews.internalFindViewById(R.id.fee_type_txtv);
        feeInvoceTxtv = hasViews.internalFindViewById(R.id.fee_invoce_txtv);
        feeContextTxtv = hasViews.internalFindViewById(R.id.fee_context_txtv);
        titleTypeTxtv = hasViews.internalFindViewById(R.id.title_type_txtv);
        titleInvoceTxtv = hasViews.internalFindViewById(R.id.title_invoce_txtv);
        titleContextTxtv = hasViews.internalFindViewById(R.id.title_context_txtv);
        rlOrderTypeBack = hasViews.internalFindViewById(R.id.rl_order_type_back);
        tvOrderTypeName = hasViews.internalFindViewById(R.id.tv_order_type_name);
        tvOrderTypeTime = hasViews.internalFindViewById(R.id.tv_order_type_time);
        rlStripTypeCode = hasViews.internalFindViewById(R.id.rl_strip_type_code);
        tvStripTypeCode = hasViews.internalFindViewById(R.id.tv_strip_type_code);
        ivStripTypeCode = hasViews.internalFindViewById(R.id.iv_strip_type_code);
        vStripTypeCode = hasViews.internalFindViewById(R.id.v_strip_type_code);
        tvStripTypeNum = hasViews.internalFindViewById(R.id.tv_strip_type_num);
        recyclerPrice = hasViews.internalFindViewById(R.id.recycler_price);
        // Kept as locals, not fields, because they are needed only to attach click listeners.
        View contactCustomerBtn = hasViews.internalFindViewById(R.id.contact_customer_btn);
        View callPhoneBtn = hasViews.internalFindViewById(R.id.call_phone_btn);
        // Each of the three click targets is checked for null, so a layout without that view is
        // skipped instead of failing.
        if (storeNameTxtv != null) {
            storeNameTxtv.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // All three listeners call the same onViewClick, which can tell them apart
                    // only by the view passed in.
                    SPOrderDetailActivity_.this.onViewClick(view);
                }
            });
        }
        if (contactCustomerBtn != null) {
            contactCustomerBtn.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SPOrderDetailActivity_.this.onViewClick(view);
                }
            });
        }
        if (callPhoneBtn != null) {
            callPhoneBtn.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SPOrderDetailActivity_.this.onViewClick(view);
                }
            });
        }
        initTitleBar();
    }

    /**
     * Takes the launching context from the fragment's host activity; startForResult later sends
     * the result back to that fragment.
     */
    public static SPOrderDetailActivity_.IntentBuilder builderFromFragment(Fragment fragment) {
        return new SPOrderDetailActivity_.IntentBuilder(fragment);
    }

    public static SPOrderDetailActivity_.IntentBuilder builderFromContext(Context context) {
        return new SPOrderDetailActivity_.IntentBuilder(context);
    }

    public static SPOrderDetailActivity_.IntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPOrderDetailActivity_.IntentBuilder(fragment);
    }

    /**
     * Remembers at most one fragment: the constructor used decides whether fragment,
     * supportFragment or neither is set.
     */
    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<SPOrderDetailActivity_.IntentBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPOrderDetailActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPOrderDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPOrderDetailActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Picks the launcher in this order: androidx fragment, platform fragment, then the context
         * if it is an Activity. With a requestCode of 7 from a fragment, the result arrives in
         * that fragment, not in its activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else
            if (context instanceof Activity) {
                // ActivityCompat lets the options bundle be passed through on any platform level.
                androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                // A context that is not an Activity cannot receive a result, so requestCode is
                // dropped and the screen is just started.
                context.startActivity(intent, lastOptions);
            }
            // The returned object wraps the context.
            return new PostActivityStarter(context);
        }
    }
}
