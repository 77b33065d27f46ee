/*
 * Assigns and clears the title, tips, cancel and sure views of DialogSetAccount. The dialog's
 * ButterKnife.bind call with its content view reaches the two-argument constructor. The
 * one-argument form looks under the window's decor view instead. After unbind all four fields are
 * null, so the dialog's setters cannot be used again.
 */
package com.altaZo.mall.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class DialogSetAccount_ViewBinding implements Unbinder {
    private DialogSetAccount target;

    @UiThread
    public DialogSetAccount_ViewBinding(DialogSetAccount target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogSetAccount_ViewBinding(DialogSetAccount target, View source) {
        this.target = target;

        // Each id must exist as a TextView, or binding throws with the field name.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogSetAccount target = this.target;
        // A second call throws, because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTips = null;
        target.tvCancel = null;
        target.tvSure = null;
    }
}
