/*
 * Binds TousuActivity's views and click handlers to a view root. The constructor looks up each
 * required id, casts it into the matching field and, for the three clickable ids, attaches a
 * debouncing listener that calls setClickView. unbind clears those fields and listeners and may
 * run only once.
 */
package com.altaZo.mall.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TousuActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks bindings as cleared, so a second unbind throws.
     */
    private TousuActivity target;
    /**
     * The views are kept here so that unbind can remove their listeners after the target's fields
     * are nulled.
     */
    private View imgLeftView;
    private View tvLinkKefuView;
    private View linearToContentView;

    @UiThread
    public TousuActivity_ViewBinding(TousuActivity target) {
        // Uses the window's decor view as root, so the activity's content must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TousuActivity_ViewBinding(final TousuActivity target, View source) {
        this.target = target;


        // findRequiredView throws when the id is missing from source, using the description string
        // in the message.
        View view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'setClickView'");
        target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        imgLeftView = view;
        // The debouncing listener ignores a second click in quick succession, so one fast double
        // tap starts one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClickView(p0);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        target.recyclerReason = Utils.findRequiredViewAsType(source, R.id.recycler_reason, "field 'recyclerReason'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.tv_link_kefu, "field 'tvLinkKefu' and method 'setClickView'");
        target.tvLinkKefu = Utils.castView(view, R.id.tv_link_kefu, "field 'tvLinkKefu'", LinearLayout.class);
        tvLinkKefuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClickView(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.linear_to_content, "field 'linearToContent' and method 'setClickView'");
        target.linearToContent = Utils.castView(view, R.id.linear_to_content, "field 'linearToContent'", LinearLayout.class);
        linearToContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TousuActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the once-only check holds from here on.
        this.target = null;

        target.imgLeft = null;
        target.tvTitle = null;
        target.recyclerReason = null;
        target.tvLinkKefu = null;
        target.linearToContent = null;

        // Removing each listener drops the last reference from these views to target held by this
        // binding.
        imgLeftView.setOnClickListener((View.OnClickListener) null);
        imgLeftView = null;

        tvLinkKefuView.setOnClickListener((View.OnClickListener) null);
        tvLinkKefuView = null;

        linearToContentView.setOnClickListener((View.OnClickListener) null);
        linearToContentView = null;
    }
}
