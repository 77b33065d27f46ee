/*
 * Connects an OpenFileWebActivity to its layout. The constructor finds the back image and the web
 * view in the given view tree, stores them in the activity's fields, and sends back-image clicks
 * to setIvWebBack; unbind undoes all of this. The layout must be set before binding, and unbind
 * may run only once.
 */
package com.altaZo.mall.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OpenFileWebActivity_ViewBinding implements Unbinder {
    private OpenFileWebActivity target;

    /**
     * Kept only so unbind can detach the click listener from the back view.
     */
    private View ivWebBackView;

    @UiThread
    public OpenFileWebActivity_ViewBinding(OpenFileWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenFileWebActivity_ViewBinding(final OpenFileWebActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_web_back, "field 'ivWebBack' and method 'setIvWebBack'");
        target.ivWebBack = Utils.castView(view, R.id.iv_web_back,
                "field 'ivWebBack'", ImageView.class);
        ivWebBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setIvWebBack();
            }
        });
        target.webviewOpenfile = Utils.findRequiredViewAsType(source, R.id.webview_openfile, "field 'webviewOpenfile'",
                WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenFileWebActivity target = this.target;
        // A second unbind call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivWebBack = null;
        target.webviewOpenfile = null;

        ivWebBackView.setOnClickListener(null);
        ivWebBackView = null;
    }
}
