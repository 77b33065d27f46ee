package com.altaZo.mall.activity.person.catipal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import annotation.BindingMarker;
import annotation.CallSuperMarker;

import internal.ClickCallback;
import internal.ViewUtils;

public class RecentpayeeActivity_ViewBinding implements Unbinder {
    private RecentpayeeActivity target;
    /**
     * Held so unbind can detach the click listener from img_close.
     */
    private View view95;

    @BindingMarker
    public RecentpayeeActivity_ViewBinding(RecentpayeeActivity target) {
        // Looks up views under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @BindingMarker
    public RecentpayeeActivity_ViewBinding(final RecentpayeeActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerCard = ViewUtils.findRequiredViewAsType(source, R.id.recycler_card, "field 'recyclerCard'", RecyclerView.class);
        view = ViewUtils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
        target.imgClose = ViewUtils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        view95 = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View p0) {
                target.setImgClose();
            }
        });
        target.tvTitle = ViewUtils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuperMarker
    public void unbind() {
        RecentpayeeActivity target = this.target;
        // unbind works once. A second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears target first, then the bound fields, then the img_close listener.
        this.target = null;

        target.recyclerCard = null;
        target.imgClose = null;
        target.tvTitle = null;

        view95.setOnClickListener(null);
        view95 = null;
    }
}
