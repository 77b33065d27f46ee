/*
 * Finds each annotated view of LiveListActivity under a root view, stores it in the activity's
 * public fields and routes taps on the close icon to setImgClose. The close view is also kept here
 * so unbind can remove its listener after clearing the fields, and unbind may run only once.
 */
package com.altaZo.mall.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altaZo.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveListActivity_ViewBinding implements Unbinder {
    private LiveListActivity target;

    private View imgCloseView;

    @UiThread
    public LiveListActivity_ViewBinding(LiveListActivity target) {
        // With no explicit root it searches the window's decor view, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveListActivity_ViewBinding(final LiveListActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is absent or has another type, and the quoted text
        // names the field in that error.
        target.indicatorLives = Utils.findRequiredViewAsType(source, R.id.indicator_lives, "field 'indicatorLives'", MagicIndicator.class);
        target.viewpagerLive = Utils.findRequiredViewAsType(source, R.id.viewpager_live, "field 'viewpagerLive'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        // Debounced listener that filters rapid repeat taps before calling setImgClose.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setImgClose();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveListActivity target = this.target;
        // A second call fails at once, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicatorLives = null;
        target.viewpagerLive = null;
        target.imgClose = null;
        target.tvTitle = null;

        // Removes the listener, which captures the activity, from the stored close view.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
    }
}
