/*
 * A subclass of the invoice activity, built on the AndroidAnnotations API, that binds its
 * @ViewById fields and builds launch intents. onCreate installs its own notifier and registers
 * itself, runs the parent's onCreate, then restores the previous notifier. It then sets the
 * order_invoce layout; every setContentView overload notifies the injector, so onViewChanged looks
 * up each view by id and then calls initTitleBar. Callers launch it through builderFor or
 * builderForSupportFragment, whose intents target this subclass.
 */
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

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import java.util.HashMap;
import java.util.Map;

public final class SPOrderInvoceActivity_ extends SPOrderInvoceActivity
    implements OnViewChangedListener, HasViews, BeanHolder
{

    /**
     * Collects the listeners registered while it is the current notifier; setContentView tells
     * them when views exist.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentMap = new HashMap();

    /**
     * The static register call adds to whichever notifier is current, so this must run while
     * injector is installed.
     */
    private void injectComponents(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    /**
     * Unchecked cast; a view of the wrong type fails only at the assignment in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * All fields are assigned before initTitleBar, so code run from there can use them; an id
     * absent from the layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        sureButton = (TextView) finder.internalFindViewById(R.id.sure_btn);
        warnLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_invoice_warn);
        warnContent = (TextView) finder.internalFindViewById(R.id.tv_warn_content);
        warnCloseIcon = (ImageView) finder.internalFindViewById(R.id.iv_invoice_warn_close);
        invoiceSwitch = (SwitchButton) finder.internalFindViewById(R.id.sb_invoice_switch);
        messageLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_invoice_message);
        groupRadioGroup = (RadioGroup) finder.internalFindViewById(R.id.rb_invoice_group);
        personRadio = (RadioButton) finder.internalFindViewById(R.id.rb_invoice_person);
        companyRadio = (RadioButton) finder.internalFindViewById(R.id.rb_invoice_company);
        personNameEdit = (InvoiceMsgEditText) finder.internalFindViewById(R.id.imt_invoice_person_name);
        personCardEdit = (InvoiceMsgEditText) finder.internalFindViewById(R.id.imt_invoice_person_card);
        companyMessageLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_invoice_company_message);
        companyNameEdit = (InvoiceMsgEditText) finder.internalFindViewById(R.id.imt_invoice_company_name);
        companyIdentifyEdit = (InvoiceMsgEditText) finder.internalFindViewById(R.id.imt_invoice_company_identify);
        companyAddressEdit = (InvoiceMsgEditText) finder.internalFindViewById(R.id.imt_invoice_company_address);
        companyPhoneEdit = (InvoiceMsgEditText) finder.internalFindViewById(R.id.imt_invoice_company_phone);
        companyBankEdit = (InvoiceMsgEditText) finder.internalFindViewById(R.id.imt_invoice_company_bank);
        companyAccountEdit = (InvoiceMsgEditText) finder.internalFindViewById(R.id.imt_invoice_company_account);
        takerPhoneEdit = (InvoiceMsgEditText) finder.internalFindViewById(R.id.imt_invoice_taker_phone);
        takerMailEdit = (InvoiceMsgEditText) finder.internalFindViewById(R.id.imt_invoice_taker_mail);
        contextFlowLayout = (TagFlowLayout) finder.internalFindViewById(R.id.tfl_invoice_context);
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier afterwards keeps this activity's registration out of
        // other components' injection.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injector);
        injectComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Views bind only here, after the parent's onCreate has returned.
        setContentView(R.layout.order_invoce);
    }

    @Override
    public <T> T getBean(Class<T> componentType) {
        // Returns null for a type that was never registered through putBean.
        return (T) componentMap.get(componentType);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    /**
     * Keyed by class, so a second component of the same type replaces the first.
     */
    @Override
    public <T> void putBean(Class<T> componentType, T component) {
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

    /**
     * startForResult launches through the support fragment first, then the platform fragment, then
     * the context, so results go back to whichever was given.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            }else if (fragment!= null) {
                // Unlike the support fragment path, this path passes lastOptions.
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // With a non-activity context no result can be returned and the request code
                    // is not used.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder(Context context) {
            super(context, SPOrderInvoceActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment must be attached to an activity, or the builder gets a null context.
            super(fragment.getActivity(), SPOrderInvoceActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPOrderInvoceActivity_.class);
            this.supportFragment = fragment;
        }

    }

}
