/*
 * Binds RecentpayeeActivity's recyclerCard, imgClose and tvTitle from a source view and routes
 * clicks on img_close to setImgClose through ButterKnife's debouncing listener. The one-argument
 * constructor uses the window's decor view as that source. unbind nulls the three fields and
 * removes the click listener, and a second call throws IllegalStateException.
 */
package com.altaZo.mall.activity.person.catipal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecentpayeeActivity_ViewBinding implements Unbinder {
    private RecentpayeeActivity target;
    /**
     * Kept only so unbind can remove the click listener from the close button.
     */
    private View view95;

    @UiThread
    public RecentpayeeActivity_ViewBinding(RecentpayeeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecentpayeeActivity_ViewBinding(final RecentpayeeActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerCard = Utils.findRequiredViewAsType(source, R.id.recycler_card, "field 'recyclerCard'", RecyclerView.class);
        // findRequiredView fails if img_close is missing; the description string names the field
        // and the method that depend on it.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        view95 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setImgClose();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecentpayeeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes any later unbind call fail the check above.
        this.target = null;

        target.recyclerCard = null;
        target.imgClose = null;
        target.tvTitle = null;

        view95.setOnClickListener(null);
        view95 = null;
    }
}
