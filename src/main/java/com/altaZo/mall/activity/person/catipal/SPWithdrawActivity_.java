/*
 * Generated subclass that binds the withdraw screen's views into the SPWithdrawActivity fields and
 * offers a builder for launching it. onCreate installs this instance's notifier, registers the
 * activity on it, runs the parent onCreate, restores the previous notifier, then sets the layout.
 * Every setContentView overload fires the notifier, and that runs onViewChanged, which looks up
 * the views and calls initTitleBar. IntentBuilder starts the activity from whichever fragment or
 * context it was built with.
 */
package com.altaZo.mall.activity.person.catipal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.altaZo.mall.R;

import androidx.core.app.ActivityCompat;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPWithdrawActivity_
    extends SPWithdrawActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangeNotifier  = new OnViewChangedNotifier();
    /**
     * Beans keyed by class: putBean overwrites an earlier entry for the same class, and getBean
     * returns null for a class that was never stored.
     */
    private final Map<Class<?> ,Object> components = new  HashMap<>();

    private void init_(Bundle savedInstanceState) {
        // The static call registers on whichever notifier is current, so it reaches
        // viewChangeNotifier only while onCreate has it swapped in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder intentBuilderFromFragment(Fragment  tm) {
        return new SPWithdrawActivity_.IntentBuilder(tm);
    }

    public static IntentBuilder intentBuilderFromContext(Context  tm) {
        return new SPWithdrawActivity_.IntentBuilder(tm);
    }
    public static IntentBuilder intentBuilderFromSupportFragment(androidx.fragment.app.Fragment  tm) {
        return new SPWithdrawActivity_.IntentBuilder(tm);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another class fails with ClassCastException where the result
        // is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews tm) {
        // Fields are assigned before afterViews() runs, so afterViews() sees bound views. An id missing from
        // the layout leaves its field null.
        cardNumberEdit = ((EditText) tm.internalFindViewById(R.id.txt_withdraw_card_number));
        ownerEdit = ((EditText) tm.internalFindViewById(R.id.txt_withdraw_card_ower));
        bankBalanceEdit = ((EditText) tm.internalFindViewById(R.id.txt_withdraw_bank_balance));
        bankEdit = ((EditText) tm.internalFindViewById(R.id.txt_withdraw_bank));
        codeEdit = ((EditText) tm.internalFindViewById(R.id.txt_withdraw_code));
        randomCodeImage = ((ImageView) tm.internalFindViewById(R.id.txt_rand_code));
        submitButton = ((Button) tm.internalFindViewById(R.id.btn_submit));
        contactsImage = ((ImageView) tm.internalFindViewById(R.id.img_contacts));
        // Runs on every notification, so each later setContentView call rebinds the fields and
        // calls initTitleBar again.
        initTitleBar();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier before init_ makes the registration land on
        // viewChangeNotifier; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangeNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, because the overridden setContentView notifies
        // viewChangeNotifier directly.
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    public <T> T getBean(Class<T> tm) {
        return ((T) components.get(tm));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is attached, so the lookups in onViewChanged can find the
        // new views.
        viewChangeNotifier.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> tm, T component) {
        components.put (tm, component);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangeNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangeNotifier.notifyViewChanged(this);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context  tm) {
            super(tm, SPWithdrawActivity_.class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            // The host activity of the fragment becomes the context, and the fragment is kept so
            // that startForResult can deliver the result back to it.
            super(fragment.getActivity(), SPWithdrawActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPWithdrawActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, then platform fragment, then an Activity
            // context. A plain Context cannot receive a result, so it starts the activity without
            // the request code.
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
