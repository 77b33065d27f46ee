/*
 * Looks up every view the withdraw screen needs in a source view hierarchy, stores each in a field
 * on the target, and wires seven clickable views to the target's single setClickView handler. The
 * constructor must run on the UI thread once the layout holding all these ids is inside source. A
 * missing id or a view of the wrong class fails during construction rather than at first use.
 * unbind reverses the work: it nulls the target's fields, detaches the seven listeners through the
 * views kept in this object's own fields, and then drops the target, so a second unbind throws.
 */
package com.altaZo.mall.activity.person.catipal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

/**
 * Accepts SPWithdrawActivity or any subclass of it as target; target stays set from construction
 * until unbind clears it.
 */
public class SPWithdrawActivity_ViewBinding<T extends SPWithdrawActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these View fields keeps a clickable view apart from the target's field, so unbind can
   * still remove its listener after the target's fields are nulled.
   */
  private View imgLeftView;

  private View tvToRecordView;

  private View linearTapAlipayView;

  private View linearTapBankView;

  private View tvClickAllmoneyView;

  private View linearToBindView;

  private View linearBindShouView;

  @UiThread
  public SPWithdrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: findRequiredView returns an untyped View, castView
    // then checks it against the field's class, and that same instance receives the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'setClickView'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // The anonymous listener captures target, so the view holds a reference to the activity until
    // unbind clears it; DebouncingOnClickListener suppresses repeat clicks until the main thread
    // re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven clickable views call this same method, so it receives the clicked view and any
        // branching between them happens inside setClickView.
        target.setClickView(v);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_record, "field 'tvToRecord' and method 'setClickView'");
    target.tvToRecord = Utils.castView(view, R.id.tv_to_record, "field 'tvToRecord'", TextView.class);
    tvToRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickView(v);
      }
    });
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", TextView.class);
    target.txtWithdrawCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_withdraw_card_number, "field 'txtWithdrawCardNumber'", EditText.class);
    target.withdrawCardOwer = Utils.findRequiredViewAsType(source, R.id.withdraw_card_ower, "field 'withdrawCardOwer'", TextView.class);
    target.txtWithdrawCardOwer = Utils.findRequiredViewAsType(source, R.id.txt_withdraw_card_ower, "field 'txtWithdrawCardOwer'", EditText.class);
    target.withdrawBank = Utils.findRequiredViewAsType(source, R.id.withdraw_bank, "field 'withdrawBank'", TextView.class);
    target.txtWithdrawBank = Utils.findRequiredViewAsType(source, R.id.txt_withdraw_bank, "field 'txtWithdrawBank'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvCanMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_money, "field 'tvCanMoney'", TextView.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.linear_tap_alipay, "field 'linearTapAlipay' and method 'setClickView'");
    target.linearTapAlipay = Utils.castView(view, R.id.linear_tap_alipay, "field 'linearTapAlipay'", LinearLayout.class);
    linearTapAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_tap_bank, "field 'linearTapBank' and method 'setClickView'");
    target.linearTapBank = Utils.castView(view, R.id.linear_tap_bank, "field 'linearTapBank'", LinearLayout.class);
    linearTapBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickView(v);
      }
    });
    target.imgAlipay = Utils.findRequiredViewAsType(source, R.id.img_alipay, "field 'imgAlipay'", ImageView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.imgBank = Utils.findRequiredViewAsType(source, R.id.img_bank, "field 'imgBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.relativeBankInput = Utils.findRequiredViewAsType(source, R.id.relative_bank_input, "field 'relativeBankInput'", RelativeLayout.class);
    target.linearAlipayInput = Utils.findRequiredViewAsType(source, R.id.linear_alipay_input, "field 'linearAlipayInput'", LinearLayout.class);
    target.tvTipMoney = Utils.findRequiredViewAsType(source, R.id.tv_tip_money, "field 'tvTipMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_click_allmoney, "field 'tvClickAllmoney' and method 'setClickView'");
    target.tvClickAllmoney = Utils.castView(view, R.id.tv_click_allmoney, "field 'tvClickAllmoney'", TextView.class);
    tvClickAllmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickView(v);
      }
    });
    target.tvShouxufei = Utils.findRequiredViewAsType(source, R.id.tv_shouxufei, "field 'tvShouxufei'", TextView.class);
    target.recyclerXuzhi = Utils.findRequiredViewAsType(source, R.id.recycler_xuzhi, "field 'recyclerXuzhi'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.linear_to_bind, "field 'linearToBind' and method 'setClickView'");
    target.linearToBind = Utils.castView(view, R.id.linear_to_bind, "field 'linearToBind'", LinearLayout.class);
    linearToBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickView(v);
      }
    });
    target.tvAlipayInfo = Utils.findRequiredViewAsType(source, R.id.tv_alipay_info, "field 'tvAlipayInfo'", TextView.class);
    // viewBindShou is bound with findRequiredView and no cast, so it is typed as a plain View.
    target.viewBindShou = Utils.findRequiredView(source, R.id.view_bind_shou, "field 'viewBindShou'");
    view = Utils.findRequiredView(source, R.id.linear_bind_shou, "field 'linearBindShou' and method 'setClickView'");
    target.linearBindShou = Utils.castView(view, R.id.linear_bind_shou, "field 'linearBindShou'", LinearLayout.class);
    linearBindShouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickView(v);
      }
    });
    // The layout must declare a SimpleDraweeView at img_avatar, or the type check throws here.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so any second call to unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the target's references to its views; code that reads them after
    // unbind sees null.
    target.imgLeft = null;
    target.tvTitle = null;
    target.tvToRecord = null;
    target.cardNumber = null;
    target.txtWithdrawCardNumber = null;
    target.withdrawCardOwer = null;
    target.txtWithdrawCardOwer = null;
    target.withdrawBank = null;
    target.txtWithdrawBank = null;
    target.btnSubmit = null;
    target.tvCanMoney = null;
    target.editMoney = null;
    target.linearTapAlipay = null;
    target.linearTapBank = null;
    target.imgAlipay = null;
    target.tvAlipay = null;
    target.imgBank = null;
    target.tvBank = null;
    target.relativeBankInput = null;
    target.linearAlipayInput = null;
    target.tvTipMoney = null;
    target.tvClickAllmoney = null;
    target.tvShouxufei = null;
    target.recyclerXuzhi = null;
    target.linearToBind = null;
    target.tvAlipayInfo = null;
    target.viewBindShou = null;
    target.linearBindShou = null;
    target.imgAvatar = null;

    // Listeners are removed through the saved views because the target's fields are already null;
    // each listener holds target, so leaving them would keep the activity reachable from the
    // views.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    tvToRecordView.setOnClickListener(null);
    tvToRecordView = null;
    linearTapAlipayView.setOnClickListener(null);
    linearTapAlipayView = null;
    linearTapBankView.setOnClickListener(null);
    linearTapBankView = null;
    tvClickAllmoneyView.setOnClickListener(null);
    tvClickAllmoneyView = null;
    linearToBindView.setOnClickListener(null);
    linearToBindView = null;
    linearBindShouView.setOnClickListener(null);
    linearBindShouView = null;
    // Cleared last so the guard at the top trips on every later call.
    this.target = null;
  }
}
