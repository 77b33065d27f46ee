/*
 * Fills DialogToOpenGps's close icon and button fields from views found by id in a source view,
 * and nulls them in unbind. Given only the dialog, it searches the window's decor view, which
 * needs the content view set first.
 */
package com.altaZo.mall.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class DialogToOpenGps_ViewBinding implements Unbinder {
    private DialogToOpenGps target;

    @UiThread
    public DialogToOpenGps_ViewBinding(DialogToOpenGps target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogToOpenGps_ViewBinding(DialogToOpenGps target, View source) {
        this.target = target;

        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.btnToOpenGps = Utils.findRequiredViewAsType(source, R.id.btn_to_open_gps, "field 'btnToOpenGps'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DialogToOpenGps target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgClose = null;
        target.btnToOpenGps = null;
    }
}
