/*
 * Connects AlipayBindActivity's annotated fields to views found in the given source view. Clicks
 * on the back icon, the unbind text and the finish button are routed to setClickView. The
 * constructor fills every field and also stores the three clickable views, so unbind can later
 * detach their listeners. unbind clears the target's fields and listeners and may be called only
 * once.
 */
package com.altaZo.mall.activity.person;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlipayBindActivity_ViewBinding<T extends AlipayBindActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Kept apart from target.imgLeft so its listener can still be removed after the target's field
   * is nulled.
   */
  private View viewImgLeft;

  private View viewTvNoBind;

  private View viewTvFinish;

  @UiThread
  public AlipayBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'setClickView'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    viewImgLeft = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one is handled, so
    // rapid taps do not run setClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickView(v);
      }
    });
    // Views without click handlers are looked up and cast in one call and are not stored for
    // unbinding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_bind, "field 'tvNoBind' and method 'setClickView'");
    target.tvNoBind = Utils.castView(view, R.id.tv_no_bind, "field 'tvNoBind'", TextView.class);
    viewTvNoBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'setClickView'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickView(v);
      }
    });
    target.linearBindMessage = Utils.findRequiredViewAsType(source, R.id.linear_bind_message, "field 'linearBindMessage'", LinearLayout.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'editAccount'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvNoBind = null;
    target.tvFinish = null;
    target.linearBindMessage = null;
    target.editAccount = null;
    target.editName = null;

    // Removing the listeners stops the views from holding references back to the activity.
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewTvNoBind.setOnClickListener(null);
    viewTvNoBind = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
