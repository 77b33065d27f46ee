package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;

import builder.ActivityBuilderBase;
import builder.ActivityStarter;

import binding.BindingTarget;
import binding.ViewBinder;
import binding.ViewFinder;

/**
 * Start through intent(...) so this subclass runs. Its injectViews is where the parent's view
 * fields get assigned.
 */
public final class SPPayPwdActivity_ extends SPPayPwdActivity implements ViewFinder, BindingTarget {
    private final ViewBinder injector = new ViewBinder();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's binder is made current only for the duration of super.onCreate, then the
        // previous one is restored.
        ViewBinder previous = ViewBinder.replaceCurrent(injector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        ViewBinder.replaceCurrent(previous);
        // The layout is set after super.onCreate returns, and the setContentView override then
        // notifies the binder.
        setContentView(R.layout.activity_sppay_pwd);
    }

    @Override
    public <T extends View> T findTypedViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
        // assignment.
        return (T) findViewById(id);
    }

    private void injectExtras(Bundle savedInstanceState) {
        final Object extraSource = this;
        ViewBinder.register((BindingTarget) extraSource);
    }

    /**
     * All three setContentView overloads notify the binder, so the fields follow whichever content
     * was set last.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injector.notifyViewsChanged((ViewFinder) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewsChanged((ViewFinder) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewsChanged((ViewFinder) this);
    }

    public static SPPayPwdIntentBuilder intent(Context context) {
        return new SPPayPwdIntentBuilder(context);
    }

    public static SPPayPwdIntentBuilder intent(Fragment fragment) {
        return new SPPayPwdIntentBuilder(fragment);
    }

    public static SPPayPwdIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SPPayPwdIntentBuilder(supportFragment);
    }

    @Override
    public void injectViews(ViewFinder finder) {
        validateLayout = (RelativeLayout) finder.findTypedViewById(R.id.validate_layout);
        phoneText = (TextView) finder.findTypedViewById(R.id.tv_phone_number);
        picCodeEdit = (EditText) finder.findTypedViewById(R.id.edit_pic_code);
        picCodeImg = (ImageView) finder.findTypedViewById(R.id.txt_rand_code);
        verificationEdit = (EditText) finder.findTypedViewById(R.id.edit_verification_code);
        verificationBtn = (Button) finder.findTypedViewById(R.id.btn_verification_code);
        okBtn = (TextView) finder.findTypedViewById(R.id.ok_btn);
        // initTitleBar runs only after every field is assigned. No click listener is attached in
        // this method.
        initTitleBar();
    }

    public static class SPPayPwdIntentBuilder extends ActivityBuilderBase<SPPayPwdIntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public SPPayPwdIntentBuilder(Fragment fragment) {
            // getActivity() must be non-null, so the fragment has to be attached when the builder
            // is created.
            super(fragment.getActivity(), SPPayPwdActivity_.class);
            this.fragment = fragment;
        }

        public SPPayPwdIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SPPayPwdActivity_.class);
            supportFragment = fragment;
        }

        public SPPayPwdIntentBuilder(Context context) {
            super(context, SPPayPwdActivity_.class);
        }

        @Override
        public ActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, options);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, options);
            } else {
                // A non-Activity context cannot receive a result, so requestCode is not used on
                // this path.
                context.startActivity(intent, options);
            }
            return new ActivityStarter(context);
        }
    }
}
