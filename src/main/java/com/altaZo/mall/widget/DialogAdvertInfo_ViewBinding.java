/*
 * Fills a DialogAdvertInfo's two image fields from views found by id in a source view, and nulls
 * them in unbind. The one-argument constructor searches the dialog's decor view, so the content
 * view must already be set.
 */
package com.altaZo.mall.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class DialogAdvertInfo_ViewBinding implements Unbinder {
    private DialogAdvertInfo target;

    @UiThread
    public DialogAdvertInfo_ViewBinding(DialogAdvertInfo target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogAdvertInfo_ViewBinding(DialogAdvertInfo target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not an ImageView, so
        // the layout must contain both ids.
        target.ivAdvertisingBtn = Utils.findRequiredViewAsType(source, R.id.iv_advertising_btn, "field 'ivAdvertisingBtn'", ImageView.class);
        target.imgAdvertIcon = Utils.findRequiredViewAsType(source, R.id.img_advert_icon, "field 'imgAdvertIcon'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DialogAdvertInfo target = this.target;
        // unbind works once; a second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAdvertisingBtn = null;
        target.imgAdvertIcon = null;
    }
}
