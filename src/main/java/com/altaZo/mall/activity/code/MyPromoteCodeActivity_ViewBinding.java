/*
 * Connects MyPromoteCodeActivity's annotated fields and click handlers to the views of its layout,
 * and can undo that again. The constructor looks up each view by id under a root view and stores
 * it in the matching activity field. For the three share buttons and the close icon it also
 * installs a click listener that calls setClick or setImgClose. unbind clears every field and
 * listener and may run only once per instance.
 */
package com.altaZo.mall.activity.code;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyPromoteCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null and uses that null to reject a second call.
   */
  private MyPromoteCodeActivity target;

  /**
   * The four clickable views are kept here as well as in the activity, so unbind can remove their
   * listeners after it has already nulled the activity fields.
   */
  private View viewShareWechat;

  private View viewShareCircle;

  private View viewShareSave;

  private View viewCloseMy;

  @UiThread
  public MyPromoteCodeActivity_ViewBinding(MyPromoteCodeActivity target) {
    // With no root given, the lookups search the activity window's decor view, which holds the
    // content set by setContentView, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPromoteCodeActivity_ViewBinding(final MyPromoteCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent or
    // the view has another type. A layout mismatch therefore shows up at bind time rather than as
    // a null later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relativeTabbar = Utils.findRequiredViewAsType(source, R.id.relative_tabbar, "field 'relativeTabbar'", RelativeLayout.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.headMimgv = Utils.findRequiredViewAsType(source, R.id.head_mimgv, "field 'headMimgv'", SimpleDraweeView.class);
    target.imgCodePromote = Utils.findRequiredViewAsType(source, R.id.img_code_promote, "field 'imgCodePromote'", ImageView.class);
    // A view with both a field and a click method is found once, cast into the field and then
    // given a listener. The description names both uses, so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "field 'tvShareWechat' and method 'setClick'");
    target.tvShareWechat = Utils.castView(view, R.id.tv_share_wechat, "field 'tvShareWechat'", TextView.class);
    viewShareWechat = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches setClick once. setClick then tells the buttons apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_circle, "field 'tvShareCircle' and method 'setClick'");
    target.tvShareCircle = Utils.castView(view, R.id.tv_share_circle, "field 'tvShareCircle'", TextView.class);
    viewShareCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_save, "field 'tvShareSave' and method 'setClick'");
    target.tvShareSave = Utils.castView(view, R.id.tv_share_save, "field 'tvShareSave'", TextView.class);
    viewShareSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick(v);
      }
    });
    target.linearShare = Utils.findRequiredViewAsType(source, R.id.linear_share, "field 'linearShare'", LinearLayout.class);
    target.relativeCode = Utils.findRequiredViewAsType(source, R.id.relative_code, "field 'relativeCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close_my, "field 'imgCloseMy' and method 'setImgClose'");
    target.imgCloseMy = Utils.castView(view, R.id.img_close_my, "field 'imgCloseMy'", ImageView.class);
    viewCloseMy = view;
    // The close icon's listener calls setImgClose, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImgClose();
      }
    });
    target.tvManJian = Utils.findRequiredViewAsType(source, R.id.tv_man_jian, "field 'tvManJian'", TextView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    target.tvPromoteTips = Utils.findRequiredViewAsType(source, R.id.tv_promote_tips, "field 'tvPromoteTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPromoteCodeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.relativeTabbar = null;
    target.tvInviteCode = null;
    target.headMimgv = null;
    target.imgCodePromote = null;
    target.tvShareWechat = null;
    target.tvShareCircle = null;
    target.tvShareSave = null;
    target.linearShare = null;
    target.relativeCode = null;
    target.imgCloseMy = null;
    target.tvManJian = null;
    target.tvGood = null;
    target.tvPromoteTips = null;

    // Each listener captures the activity to call its handler, so removing the listeners drops
    // those references held by the views.
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareCircle.setOnClickListener(null);
    viewShareCircle = null;
    viewShareSave.setOnClickListener(null);
    viewShareSave = null;
    viewCloseMy.setOnClickListener(null);
    viewCloseMy = null;
  }
}
