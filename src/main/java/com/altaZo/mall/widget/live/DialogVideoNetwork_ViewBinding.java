/*
 * Binds DialogVideoNetwork's exit and continue TextViews by id for ButterKnife and clears both
 * fields on unbind.
 */
package com.altaZo.mall.widget.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altaZo.mall.R;

public class DialogVideoNetwork_ViewBinding implements Unbinder {
  private DialogVideoNetwork target;

  @UiThread
  public DialogVideoNetwork_ViewBinding(DialogVideoNetwork target) {
    // With no source view given, the decor view of the dialog's window is searched, so the layout
    // must already be set as content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogVideoNetwork_ViewBinding(DialogVideoNetwork target, View source) {
    this.target = target;

    // Both lookups fail if the id is absent or the view is not a TextView; the quoted text names
    // the field in the error.
    target.tvExitVideo = Utils.findRequiredViewAsType(source, R.id.tv_exit_video, "field 'tvExitVideo'", TextView.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogVideoNetwork target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExitVideo = null;
    target.tvContinue = null;
  }
}
