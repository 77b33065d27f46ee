/*
 * Binds the evaluation screen's layout views to fields inherited from
 * SPCommodityEvaluationActivity, and offers builders that launch this activity from a context or
 * either kind of fragment. In onCreate the activity registers itself with its own notifier, then
 * sets the commodity_evaluation layout. Every setContentView overload tells that notifier the
 * views changed, which calls onViewChanged to look up each widget by id and then run initTitleBar.
 * A class-keyed map holds beans put into and read from this activity.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.NoScrollGridView;
import com.altaZo.mall.widget.SPStarView;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

public final class SPCommodityEvaluationActivity_ extends SPCommodityEvaluationActivity
        implements OnViewChangedListener, HasViews, BeanHolder {

    /**
     * Holds the listener registered in onCreate; the setContentView overloads notify it directly,
     * so it works even after the previous notifier is restored.
     */
    private final OnViewChangedNotifier injector =
            new OnViewChangedNotifier();

    /**
     * Keyed by class, so each type holds at most one bean.
     */
    private final Map<Class<?>, Object> componentMap =
            new HashMap<>();

    private void injectViews(Bundle savedInstanceState) {
        // The static call adds this activity to whichever notifier is current, which is why
        // onCreate makes injector current first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Builds the intent that starts this activity from a context or a fragment.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<SPCommodityEvaluationActivity_.IntentBuilder> {

        /**
         * At most one of these two fields is set, according to the constructor used;
         * startForResult picks its launch route from them.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPCommodityEvaluationActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPCommodityEvaluationActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPCommodityEvaluationActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

    public static SPCommodityEvaluationActivity_.IntentBuilder builderForFragment(Fragment fragment) {
        return new IntentBuilder (fragment);
    }

    public static SPCommodityEvaluationActivity_.IntentBuilder builderForContext(Context context) {
        return new IntentBuilder(context);
    }

    public static SPCommodityEvaluationActivity_.IntentBuilder builderForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked here. A wrong type only fails with ClassCastException at the
        // caller's assignment or cast.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup returns null if the id is missing from the current layout. It throws
        // ClassCastException if the id names a different widget type.
        this.productPicImgv = (ImageView)finder.internalFindViewById(R.id.product_pic_imgv);
        this.productNameTxtv = (TextView)finder.internalFindViewById(R.id.product_name_txtv);
        this.commentContentEdtv = (EditText)finder.internalFindViewById(R.id.comment_content_edtv);
        this.limitTxtv = (TextView)finder.internalFindViewById(R.id.limit_txtv);
        this.picGrid = (NoScrollGridView) finder.internalFindViewById(R.id.picGrid);
        this.anonymousEvaluationRb = (ToggleButton) finder.internalFindViewById(R.id.anonymous_evaluation_rb);
        this.commentDescriptStarv = (SPStarView) finder.internalFindViewById(R.id.comment_descript_starv);
        this.commentDeliverStarv = (SPStarView)finder.internalFindViewById(R.id.comment_deliver_starv);
        this.commentServiceStarv = (SPStarView)finder.internalFindViewById(R.id.comment_service_starv);
        this.commentGoodStarv = (SPStarView)finder.internalFindViewById(R.id.comment_good_starv);
        this.commentLl1 = (LinearLayout)finder.internalFindViewById(R.id.comment_ll1);
        this.commentLl2 = (LinearLayout)finder.internalFindViewById(R.id.comment_ll2);
        this.commentDescriptStarv2 = (SPStarView)finder.internalFindViewById(R.id.comment_descript_starv2);
        this.commentDeliverStarv2 = (SPStarView)finder.internalFindViewById(R.id.comment_deliver_starv2);
        this.commentServiceStarv2 = (SPStarView)finder.internalFindViewById(R.id.comment_service_starv2);
        // initTitleBar() runs only after every field above is assigned, so it can use any of them. Keep it
        // last.
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's helper current while registering, then restore the previous one
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injector);
        injectViews(savedInstanceState);
        // Runs before any layout is set, so the view fields are still null at this point unless
        // the superclass itself calls setContentView.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Binding happens here. This override notifies injector, which calls onViewChanged, so the
        // widget fields and title bar are ready only after this line.
        setContentView(R.layout.commodity_evaluation);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> componentType) {
        // Returns null for a type never put. The cast holds because putBean only stores a
        // value under its own class.
        return (T) componentMap.get(componentType);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        injector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> componentType, T component) {
        // A second put for the same class replaces the earlier bean.
        componentMap.put(componentType, component);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Re-notifies on each content change, so the fields are rebound to views from the new
        // hierarchy, and any id it lacks becomes null.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Same rebinding as the other overloads. initTitleBar runs again on every such call.
        injector.notifyViewChanged(this);
    }

}
