/*
 * Extends SPFastRegisterActivity to do its AndroidAnnotations wiring. onCreate installs a private
 * OnViewChangedNotifier, and every setContentView call fires it, so onViewChanged looks up the
 * parent's views by id, attaches both button click listeners to onViewClick and then calls
 * initTitleBar. The static buildFor methods return an IntentBuilder that starts this class from a
 * Context, a platform fragment or an AndroidX fragment. A small map keyed by class serves getBean
 * and putBean.
 */
package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPFastRegisterActivity_
    extends SPFastRegisterActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{
    /**
     * Owned by this activity; each setContentView overload calls it to trigger onViewChanged.
     */
    private final OnViewChangedNotifier selfInjectionHelper = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean with one object per class key; a later put replaces the earlier
     * one.
     */
    private final Map<Class<?>, Object> selfInjectableObjectMap = new HashMap<>();

    private void injectExtras(
        Bundle savedInstanceState) {
        // No extras are read. This only registers the activity with whichever notifier is current,
        // which onCreate has just set to selfInjectionHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SPFastRegisterActivity_.IntentBuilder buildForFragment(Fragment fragment) {
        return new SPFastRegisterActivity_.IntentBuilder(fragment);
    }

    public static SPFastRegisterActivity_.IntentBuilder buildForContext(Context context) {
        return new SPFastRegisterActivity_.IntentBuilder(context);
    }

    /**
     * AndroidX version of the Fragment.
     * Create the intent builder for the current activity with the supplied
     * AndroidX fragment already wrapped within it.
     *
     * @param fragment The AndroidX fragment used to create intent from
     * @return The IntentBuilder to start the
     *         current annotated activity from the supplied fragment
     */
    public static SPFastRegisterActivity_.IntentBuilder buildForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPFastRegisterActivity_.IntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a mismatch shows up as ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Views are looked up again on every notification, so calling setContentView again
        // refreshes all these fields.
        phoneNumEdit = ((EditText) finder.internalFindViewById(R.id.phone_num_edtv));
        validateCodeEdit = ((EditText) finder.internalFindViewById(R.id.validate_code_edtv));
        randCodeImage = ((ImageView) finder.internalFindViewById(R.id.txt_rand_code));
        checkCodeEdit = ((EditText) finder.internalFindViewById(R.id.check_code_edtv));
        submitButton = ((TextView) finder.internalFindViewById(R.id.submit_btn));
        sendCodeButton = ((Button) finder.internalFindViewById(R.id.send_code_btn));
        registerAgreementText = ((TextView) finder.internalFindViewById(R.id.tv_xieyi_zhuce));
        privacyPolicyText = ((TextView) finder.internalFindViewById(R.id.tv_xieyi_yinsi));
        agreementCheckIcon = ((ImageView) finder.internalFindViewById(R.id.icon_xieyi));
        {
            // A layout without this id gives null, so the listener is skipped instead of throwing.
            if (submitButton!= null) {
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SPFastRegisterActivity_.this.onViewClick(view);
                    }

                });
            }
        }
        {
            if (sendCodeButton!= null) {
                sendCodeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SPFastRegisterActivity_.this.onViewClick(view);
                    }

                });
            }
        }
        // initTitleBar is the parent's @AfterViews method and runs only after all the views above
        // are assigned.
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the notifier is swapped in so injectExtras registers this activity with
        // it, the parent's onCreate runs, the previous notifier is restored, and only then does
        // setContentView fire selfInjectionHelper to bind the views.
        OnViewChangedNotifier previousViewGroupInjectionHelper = OnViewChangedNotifier.replaceNotifier(selfInjectionHelper);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewGroupInjectionHelper);
        setContentView(R.layout.activity_fast_register);
    }

    @Override
    public <_T_> _T_ getBean(final Class<_T_> clazz) {
        // Returns null when nothing has been put for the class.
        return((_T_) selfInjectableObjectMap.get(clazz));
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        selfInjectionHelper.notifyViewChanged(this);
    }

    @Override
    public <_T_> void putBean(final Class<_T_> clazz, final _T_ object) {
        selfInjectableObjectMap.put(clazz, object);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        selfInjectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        selfInjectionHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<SPFastRegisterActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPFastRegisterActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(final int requestCode) {
            // Start order is the AndroidX fragment (without options), then the platform fragment,
            // then an Activity context through ActivityCompat; any other context gets a plain
            // startActivity, which ignores requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), SPFastRegisterActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Instantiates the builder with the current {@link Context} for
         * starting activities and the corresponding {@link
         * androidx.fragment.app.Fragment}.
         *
         * @param fragment The corresponding
         *     {@link androidx.fragment.app.Fragment}
         */
        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPFastRegisterActivity_.class);
            this.supportFragment = fragment;
        }

    }

}
