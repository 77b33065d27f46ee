/*
 * Concrete subclass of SPRegisterActivity that fills its @ViewById fields once a content view is
 * set, wires the submit and send-code views to onViewClick and then calls initTitleBar. onCreate
 * makes this instance's notifier current while registering itself as listener, restores the
 * previous notifier, and only then sets the layout. Every setContentView overload fires the
 * notifier, so the fields are looked up again whenever the content changes. IntentBuilder opens
 * this subclass from a Context or from either kind of Fragment.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SPRegisterActivity_
    extends SPRegisterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; onViewChanged is registered on it in onCreate, and it fires
     * from setContentView.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes viewBinder current so the registration in injectExtras lands on
        // it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
        // Setting the layout fires viewBinder, which binds the views and calls initTitleBar.
        setContentView(R.layout.register_forget);
    }

    @Override
    public< T extends View> T internalFindViewById(int resId) {
        // Unchecked cast: the caller's expected type must match the view that has this id.
        return ((T) findViewById(resId));
    }

    private void injectExtras(Bundle savedInstanceState) {
        // No extras are read; the method only registers this activity on the current notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewBinder.notifyViewChanged(this);
    }

    public static SPRegisterActivity_ .IntentBuilder intentBuilder(Context context) {
        return new SPRegisterActivity_ .IntentBuilder(context);
    }

    public static SPRegisterActivity_ .IntentBuilder intentBuilder(Fragment fragment) {
        return new SPRegisterActivity_ .IntentBuilder(fragment);
    }

    public static SPRegisterActivity_ .IntentBuilder intentBuilder(androidx.fragment.app.Fragment supportFragment) {
        return new SPRegisterActivity_ .IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A lookup gives null when the layout lacks that id; only the two click targets are
        // null-checked before use.
        phoneEdit = ((EditText) finder.internalFindViewById(R.id.phone_num_edtv));
        checkCodeEdit = ((EditText) finder.internalFindViewById(R.id.check_code_edtv));
        submitView = ((TextView) finder.internalFindViewById(R.id.submit_btn));
        sendCodeButton = ((Button) finder.internalFindViewById(R.id.send_code_btn));
        passwordEdit = ((EditText) finder.internalFindViewById(R.id.password_edtv));
        repasswordEdit = ((EditText) finder.internalFindViewById(R.id.repassword_edtv));
        passwordToggleButton = ((ImageButton) finder.internalFindViewById(R.id.img_view_pwd));
        repasswordToggleButton = ((ImageButton) finder.internalFindViewById(R.id.img_view_repwd));
        validateCodeEdit = ((EditText) finder.internalFindViewById(R.id.validate_code_edtv));
        randomCodeImage = ((ImageView) finder.internalFindViewById(R.id.txt_rand_code));
        lawInfoView = ((TextView) finder.internalFindViewById(R.id.txt_law_info));
        // The submit and send-code views both route to onViewClick, which branches on the view id.
        if (submitView != null) {
            submitView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    SPRegisterActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (sendCodeButton != null) {
            sendCodeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    SPRegisterActivity_.this.onViewClick(view);
                }

            }
            );
        }
        // initTitleBar runs after every rebinding, so once per setContentView call.
        initTitleBar();
    }

    /**
     * Keeps the starting fragment, if any, so a result goes back to that fragment rather than only
     * to its activity.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<SPRegisterActivity_ .IntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, SPRegisterActivity_ .class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), SPRegisterActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPRegisterActivity_ .class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. A context that is not an Activity can only start the activity without a
            // result, so requestCode is dropped there. The support-fragment path does not pass
            // lastOptions.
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

    }

}
