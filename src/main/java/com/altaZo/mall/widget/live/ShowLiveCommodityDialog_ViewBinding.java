/*
 * Binds the dialog's goods RecyclerView from its layout and clears it again on unbind. The
 * one-argument constructor looks the view up in the dialog window's decor view, and unbind works
 * once; a second call throws.
 */
package com.altaZo.mall.widget.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class ShowLiveCommodityDialog_ViewBinding implements Unbinder {
    private ShowLiveCommodityDialog target;

    @UiThread
    public ShowLiveCommodityDialog_ViewBinding(ShowLiveCommodityDialog showLiveCommodityDialog) {
        // getWindow() has to return a window here, so the dialog must already have one when this
        // binding is made.
        this(showLiveCommodityDialog, showLiveCommodityDialog.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowLiveCommodityDialog showLiveCommodityDialog = this.target;
        if (showLiveCommodityDialog != null) {
            this.target = null;
            // Clearing the field lets the dialog drop its RecyclerView reference once the binding
            // is released.
            showLiveCommodityDialog.recyclerGoodsLive = null;
            return;
        }
        // Reached when target is already null, that is, on any unbind after the first.
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public ShowLiveCommodityDialog_ViewBinding(ShowLiveCommodityDialog showLiveCommodityDialog, View view) {
        this.target = showLiveCommodityDialog;
        // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView,
        // and the quoted field name appears in that error.
        showLiveCommodityDialog.recyclerGoodsLive = Utils.findRequiredViewAsType(view, R.id.recycler_goods_live, "field 'recyclerGoodsLive'", RecyclerView.class);
    }
}
