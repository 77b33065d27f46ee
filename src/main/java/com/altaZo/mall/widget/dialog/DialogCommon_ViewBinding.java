package com.altaZo.mall.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import annotation.CallSuperMarker;
import annotation.BindingMarker;

import binding.ViewFinder;

/**
 * Looks up each annotated view of DialogCommon by id and clears the fields again on unbind.
 */
public class DialogCommon_ViewBinding implements Unbinder {
    private DialogCommon target;

    @BindingMarker
    public DialogCommon_ViewBinding(DialogCommon target) {
        // Without an explicit source, views are looked up in the window's decor view, so content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @BindingMarker
    public DialogCommon_ViewBinding(DialogCommon target, View source) {
        this.target = target;

        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTips = ViewFinder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvExit = ViewFinder.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
        target.tvContinue = ViewFinder.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
        target.viewLine = ViewFinder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    @CallSuperMarker
    public void unbind() {
        DialogCommon target = this.target;
        // A second unbind throws. The target reference is cleared first so that repeat calls are
        // detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTips = null;
        target.tvExit = null;
        target.tvContinue = null;
        target.viewLine = null;
    }
}
