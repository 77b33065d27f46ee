package com.altaZo.mall.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import e.i_2;
import e.w0_2;

import v2.g_2;

public class DialogToOpenGps_ViewBinding implements Unbinder {
    private DialogToOpenGps target;

    @w0_2
    public DialogToOpenGps_ViewBinding(DialogToOpenGps target) {
        // Uses the decor view as the root, so setContentView must already have run on the target.
        this(target, target.getWindow().getDecorView());
    }

    @w0_2
    public DialogToOpenGps_ViewBinding(DialogToOpenGps target, View source) {
        this.target = target;

        target.imgClose = g_2.f(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.btnToOpenGps = g_2.f(source, R.id.btn_to_open_gps, "field 'btnToOpenGps'", Button.class);
    }

    @i_2
    @Override
    public void unbind() {
        DialogToOpenGps target = this.target;
        // A repeated unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are null afterwards; the dialog must not use them after unbind.
        target.imgClose = null;
        target.btnToOpenGps = null;
    }
}
