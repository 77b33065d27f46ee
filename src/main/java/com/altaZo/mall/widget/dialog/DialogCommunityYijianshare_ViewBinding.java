/*
 * Assigns and clears the three views of DialogCommunityYijianshare. The dialog binds with its
 * inflated content view, which reaches the two-argument constructor. The one-argument form
 * searches the window's decor view instead. unbind nulls the fields and throws if it is called
 * twice on the same instance.
 */
package com.altaZo.mall.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class DialogCommunityYijianshare_ViewBinding implements Unbinder {
    private DialogCommunityYijianshare target;

    @UiThread
    public DialogCommunityYijianshare_ViewBinding(DialogCommunityYijianshare target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogCommunityYijianshare_ViewBinding(DialogCommunityYijianshare target, View source) {
        this.target = target;

        target.ivReleaseShareClose = Utils.findRequiredViewAsType(source, R.id.iv_release_share_close, "field 'ivReleaseShareClose'", ImageView.class);
        // The grid must be a RecyclerView; any other view type under this id fails here, before
        // initView sets its layout manager.
        target.rvReleaseShareList = Utils.findRequiredViewAsType(source, R.id.rv_release_share_list, "field 'rvReleaseShareList'", RecyclerView.class);
        target.tvReleaseShareWechat = Utils.findRequiredViewAsType(source, R.id.tv_release_share_wechat, "field 'tvReleaseShareWechat'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogCommunityYijianshare target = this.target;
        // target is cleared before the fields, so a repeat call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivReleaseShareClose = null;
        target.rvReleaseShareList = null;
        target.tvReleaseShareWechat = null;
    }
}
