/*
 * Binds the views of the pay-password layout to fields of SPPayPwdActivity and gives callers a
 * builder that starts this activity. In onCreate, the activity registers itself with its own
 * view-change notifier before the parent runs, then restores the previous notifier. The later
 * setContentView call fires that notifier, which runs onViewChanged to look up each view and then
 * initTitleBar.
 */
package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

/**
 * Start through intent(...) so this subclass runs. Its onViewChanged is where the parent's view
 * fields get assigned.
 */
public final class SPPayPwdActivity_ extends SPPayPwdActivity implements HasViews, OnViewChangedListener {
    /**
     * Owned by this instance. Any setContentView override uses it to notify onViewChanged once the
     * layout exists.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so the swap must
        // come before injectExtras or this activity would be registered with another notifier.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the outer notifier back so that views set up later elsewhere are not sent to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previous);
        // Runs after super.onCreate, so the view fields are assigned here only at this point, not
        // while the parent's onCreate runs.
        setContentView(R.layout.activity_sppay_pwd);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails only at the caller's cast in
        // onViewChanged.
        return (T) findViewById(id);
    }

    private void injectExtras(Bundle savedInstanceState) {
        final Object extraSource = this;
        // Only registers the activity as a listener. No intent extras or saved state are read.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) extraSource);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after inflation so the lookups in onViewChanged find the new views.
        this.injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged((HasViews) this);
    }

    public static SPPayPwdIntentBuilder intent(Context context) {
        return new SPPayPwdIntentBuilder(context);
    }

    public static SPPayPwdIntentBuilder intent(Fragment fragment) {
        return new SPPayPwdIntentBuilder(fragment);
    }

    public static SPPayPwdIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SPPayPwdIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // An id missing from the layout leaves its field null, and the casts assume each id's view
        // type.
        validateLayout = (RelativeLayout) finder.internalFindViewById(R.id.validate_layout);
        phoneNumberText = (TextView) finder.internalFindViewById(R.id.tv_phone_number);
        picCodeEdit = (EditText) finder.internalFindViewById(R.id.edit_pic_code);
        randomCodeImage = (ImageView) finder.internalFindViewById(R.id.txt_rand_code);
        verificationCodeEdit = (EditText) finder.internalFindViewById(R.id.edit_verification_code);
        sendCodeButton = (Button) finder.internalFindViewById(R.id.btn_verification_code);
        okButton = (TextView) finder.internalFindViewById(R.id.ok_btn);
        // afterViews runs only after every field is assigned. No click listener is attached in
        // this method.
        initTitleBar();
    }

    /**
     * Holds at most one fragment, which sets how startForResult launches.
     */
    public static class SPPayPwdIntentBuilder extends ActivityIntentBuilder<SPPayPwdIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SPPayPwdIntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the builder's context.
            super(fragment.getActivity(), SPPayPwdActivity_.class);
            this.fragment = fragment;
        }

        public SPPayPwdIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPPayPwdActivity_.class);
            supportFragment = fragment;
        }

        public SPPayPwdIntentBuilder(Context context) {
            super(context, SPPayPwdActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment, then an Activity
            // context. The support path does not pass lastOptions.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A context that is not an Activity can't receive a result, so requestCode is
                // dropped here.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
