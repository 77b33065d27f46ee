/*
 * Generated ButterKnife binder for AccountDetailZhmxActivity. The constructor looks up each
 * annotated view under the given root and assigns it to the activity's public field. It also
 * routes clicks on the close icon to setImgClose through a debouncing listener. unbind reverses
 * this: it nulls those fields and removes the listener.
 */
package com.altaZo.mall.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altaZo.mall.R;

public class AccountDetailZhmxActivity_ViewBinding implements Unbinder {
  private AccountDetailZhmxActivity target;

  private View viewImgClose;

  @UiThread
  public AccountDetailZhmxActivity_ViewBinding(AccountDetailZhmxActivity target) {
    // This form uses the window's decor view as the lookup root, so it only finds the views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailZhmxActivity_ViewBinding(final AccountDetailZhmxActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view has another type. The quoted
    // text names the field in that error message.
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    target.tvJine = Utils.findRequiredViewAsType(source, R.id.tv_jine, "field 'tvJine'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // The close view is looked up untyped first, because it is needed twice: cast into the field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    // Kept so unbind can detach the click listener later.
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.setImgClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailZhmxActivity target = this.target;
    // target doubles as the "still bound" flag. It is cleared on the first call, so a second
    // unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYue = null;
    target.tvJine = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.tvDescription = null;
    target.imgClose = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
