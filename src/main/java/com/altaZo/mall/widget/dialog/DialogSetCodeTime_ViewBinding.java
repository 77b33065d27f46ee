/*
 * Assigns and clears the single grid view of DialogSetCodeTime. The dialog binds with its content
 * view through the two-argument constructor. The one-argument form looks under the decor view
 * instead. unbind nulls the field once and throws on a second call.
 */
package com.altaZo.mall.widget.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class DialogSetCodeTime_ViewBinding implements Unbinder {
    private DialogSetCodeTime target;

    @UiThread
    public DialogSetCodeTime_ViewBinding(DialogSetCodeTime target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogSetCodeTime_ViewBinding(DialogSetCodeTime target, View source) {
        this.target = target;

        // Must be a RecyclerView, or binding fails before initView sets its layout manager.
        target.recyclerTime = Utils.findRequiredViewAsType(source, R.id.recycler_time, "field 'recyclerTime'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogSetCodeTime target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerTime = null;
    }
}
