package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.InvoiceMsgEditText;
import com.altaZo.mall.widget.SwitchButton;
import com.zhy.view.flowlayout.TagFlowLayout;

import bean.Injectable;
import builder.ActivityResult;
import builder.IntentBuilderBase;
import compat.ActivityLauncher;
import inject.ComponentHost;
import inject.InjectionHelper;
import inject.ViewFinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass that binds the annotated views, manages the injection helper and provides the intent
 * builders used to launch this page.
 */
public final class SPOrderInvoceActivity_ extends SPOrderInvoceActivity
    implements Injectable, ViewFinder, ComponentHost
{

    private final InjectionHelper injector = new InjectionHelper();
    private final Map<Class<?>, Object> componentMap = new HashMap();

    /**
     * The bundle is not used. Only this activity's listener registration happens here.
     */
    private void injectComponents(Bundle bundle) {
        InjectionHelper.registerListener(this);
    }

    public static IntentBuilder builderFor(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder builderFor(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder builderForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Each view is looked up by its id and cast to the field's type. afterViewsInjected is called
     * only once every field is set, so setup code can use any of them.
     */
    @Override
    public void injectViews(ViewFinder finder) {
        sureButton = (TextView) finder.findView(R.id.sure_btn);
        warnLayout = (LinearLayout) finder.findView(R.id.ll_invoice_warn);
        warnContent = (TextView) finder.findView(R.id.tv_warn_content);
        warnCloseIcon = (ImageView) finder.findView(R.id.iv_invoice_warn_close);
        invoiceSwitch = (SwitchButton) finder.findView(R.id.sb_invoice_switch);
        messageLayout = (LinearLayout) finder.findView(R.id.ll_invoice_message);
        groupRadioGroup = (RadioGroup) finder.findView(R.id.rb_invoice_group);
        personRadio = (RadioButton) finder.findView(R.id.rb_invoice_person);
        companyRadio = (RadioButton) finder.findView(R.id.rb_invoice_company);
        personNameEdit = (InvoiceMsgEditText) finder.findView(R.id.imt_invoice_person_name);
        personCardEdit = (InvoiceMsgEditText) finder.findView(R.id.imt_invoice_person_card);
        companyMessageLayout = (LinearLayout) finder.findView(R.id.ll_invoice_company_message);
        companyNameEdit = (InvoiceMsgEditText) finder.findView(R.id.imt_invoice_company_name);
        companyIdentifyEdit = (InvoiceMsgEditText) finder.findView(R.id.imt_invoice_company_identify);
        companyAddressEdit = (InvoiceMsgEditText) finder.findView(R.id.imt_invoice_company_address);
        companyPhoneEdit = (InvoiceMsgEditText) finder.findView(R.id.imt_invoice_company_phone);
        companyBankEdit = (InvoiceMsgEditText) finder.findView(R.id.imt_invoice_company_bank);
        companyAccountEdit = (InvoiceMsgEditText) finder.findView(R.id.imt_invoice_company_account);
        takerPhoneEdit = (InvoiceMsgEditText) finder.findView(R.id.imt_invoice_taker_phone);
        takerMailEdit = (InvoiceMsgEditText) finder.findView(R.id.imt_invoice_taker_mail);
        contextFlowLayout = (TagFlowLayout) finder.findView(R.id.tfl_invoice_context);
        afterViewsInjected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's helper is installed globally only while the parent onCreate runs.
        // Afterwards the previous helper is put back, so registrations during that call reach this
        // activity's injector.
        InjectionHelper previousHelper = InjectionHelper.replaceHelper(injector);
        injectComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceHelper(previousHelper);
        // The layout is set after the parent onCreate, so invoiceStore and userId are already
        // assigned when the injector is notified of the new content.
        setContentView(R.layout.order_invoce);
    }

    @Override
    public <T> T getComponent(Class<T> componentType) {
        // Returns null for a type that was never registered through putComponent.
        return (T) componentMap.get(componentType);
    }

    /**
     * Every setContentView variant notifies the injector, so views are bound again whenever the
     * content is replaced.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public <T> void putComponent(Class<T> componentType, T component) {
        componentMap.put(componentType, component);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    public static class IntentBuilder
        extends IntentBuilderBase<IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        /**
         * Picks a launcher in this order: support fragment, then platform fragment, then an
         * Activity context. Any other context starts the page without a result.
         */
        @Override
        public ActivityResult startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            }else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, options);
            } else {
                if (context instanceof Activity) {
                    ActivityLauncher.startActivityForResult(((Activity) context), intent, requestCode, options);
                } else {
                    context.startActivity(intent, options);
                }
            }
            return new ActivityResult(context);
        }

        public IntentBuilder(Context context) {
            super(context, SPOrderInvoceActivity_.class);
        }

        /**
         * The fragment must be attached, because its activity becomes the builder's context.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPOrderInvoceActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPOrderInvoceActivity_.class);
            this.supportFragment = fragment;
        }

    }

}
