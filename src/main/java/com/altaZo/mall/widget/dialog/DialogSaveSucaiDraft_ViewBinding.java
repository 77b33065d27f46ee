/*
 * Assigns and clears the save, don't-save and cancel views of DialogSaveSucaiDraft.
 * ButterKnife.bind in the dialog's initView reaches the two-argument constructor with the inflated
 * content view. The one-argument form searches the decor view instead. unbind can run only once.
 */
package com.altaZo.mall.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class DialogSaveSucaiDraft_ViewBinding implements Unbinder {
    private DialogSaveSucaiDraft target;

    @UiThread
    public DialogSaveSucaiDraft_ViewBinding(DialogSaveSucaiDraft target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogSaveSucaiDraft_ViewBinding(DialogSaveSucaiDraft target, View source) {
        this.target = target;

        // A missing id or wrong view type throws at bind time, naming the field.
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.tvNotSave = Utils.findRequiredViewAsType(source, R.id.tv_not_save, "field 'tvNotSave'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogSaveSucaiDraft target = this.target;
        // A repeat unbind fails here, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSave = null;
        target.tvNotSave = null;
        target.tvCancel = null;
    }
}
