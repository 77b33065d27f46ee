/*
 * Binds DialogInputChat's EditText for ButterKnife. Construction looks the view up by id and
 * writes it into the dialog's field, and unbind clears it again.
 */
package com.altaZo.mall.widget.live;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altaZo.mall.R;

public class DialogInputChat_ViewBinding implements Unbinder {
  private DialogInputChat target;

  @UiThread
  public DialogInputChat_ViewBinding(DialogInputChat target) {
    // With no source view given, the dialog window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogInputChat_ViewBinding(DialogInputChat target, View source) {
    this.target = target;

    // Fails if no view with edit_input exists or if it is not an EditText; the quoted text names
    // the field in that error.
    target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogInputChat target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editInput = null;
  }
}
