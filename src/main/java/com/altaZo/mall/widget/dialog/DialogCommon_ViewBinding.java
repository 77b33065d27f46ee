/*
 * Assigns and clears the DialogCommon view fields by id. ButterKnife.bind(this, contentView) in
 * DialogCommon reaches the two-argument constructor with the inflated content view. The
 * one-argument form searches the window's decor view instead. unbind nulls every field and can run
 * only once per instance.
 */
package com.altaZo.mall.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class DialogCommon_ViewBinding implements Unbinder {
    private DialogCommon target;

    @UiThread
    public DialogCommon_ViewBinding(DialogCommon target) {
        // Looks up the ids under the whole window, so the content view must already be set for
        // them to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogCommon_ViewBinding(DialogCommon target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or has another type, so a
        // layout change fails at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
        target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogCommon target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTips = null;
        target.tvExit = null;
        target.tvContinue = null;
        target.viewLine = null;
    }
}
