/*
 * Connects DialogPersonalize's three annotated fields to views found by id in the inflated layout.
 * unbind later clears them.
 */
package com.altaZo.mall.widget.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import butterknife.internal.Utils;

public class DialogPersonalize_ViewBinding<T extends DialogPersonalize> implements Unbinder {

    protected T target;

    @UiThread
    public DialogPersonalize_ViewBinding(T target, View source) {
        this.target = target;


        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted text names the field in that error.
        target.power = Utils.findRequiredViewAsType(source, R.id.power, "field 'power'", Switch.class);
        target.exitTv = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'exitTv'", TextView.class);
        target.continueTv = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'continueTv'", TextView.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.power = null;
        target.exitTv = null;
        target.continueTv = null;

        this.target = null;
    }
}
