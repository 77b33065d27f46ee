/*
 * Wires a PersonFragment to its inflated layout with ButterKnife. The constructor looks up each
 * required view by resource id in source, casts it to the declared widget class and stores it in a
 * field of the fragment. For each clickable view it also attaches a debouncing listener that
 * forwards to fragment.onClickAll. The binding keeps its own reference to each clickable view so
 * unbind can later detach those listeners. Calls must come in order: construct once with a
 * hierarchy containing every id, then call unbind once; a second unbind throws.
 */
package com.altaZo.mall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.IndicatorView;
import com.altaZo.mall.widget.HeadScrollView;
import com.altaZo.mall.widget.HighGridView;
import com.altaZo.mall.widget.SPArrowRowView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the fragment plus one View per click-bound id. Fields bound without a listener are written
 * into the fragment only and are not tracked here.
 */
public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind reads it as the "still bound" flag and sets it
   * to null, so its value alone tells whether the bindings were cleared.
   */
  private PersonFragment target;

  /**
   * Each of these View fields pairs with one setOnClickListener call in the constructor and is
   * read again only in unbind, where the listener is removed and the field nulled. Adding a
   * clickable id means adding a field here and both of those steps.
   */
  private View settingBtnView;
  private View messageBtnView;
  private View headMimgvView;
  private View collectLLNicknameView;
  private View ivPersonSignView;
  private View focusLLView;
  private View collectLLView;
  private View recordLLView;
  private View recordLL4View;
  private View ivPersonTopBannerView;
  private View personOrderAviewView;
  private View personalOrderWaitpayLayoutView;
  private View personalOrderWaitsendLayoutView;
  private View personalOrderWaitreceiveLayoutView;
  private View personalOrderWaitcommentLayoutView;
  private View personalOrderReturnedView;
  private View ivPersonAboutUsView;

  /**
   * Must run on the main thread because it touches views and sets listeners. Every id below has to
   * be present in source: findRequiredView and findRequiredViewAsType throw IllegalStateException
   * when a lookup finds nothing, and castView throws when the view is not of the named class, with
   * the quoted description in the message.
   */
  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment fragment, View source) {
    this.target = fragment;

    // Scratch variable reused for each click-bound lookup. Its value is copied into the matching
    // tracking field before it is overwritten.
    View view;
    // The description string only feeds the error message, naming both the fragment field and the
    // handler so a missing id points to the right declarations.
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onClickAll'");
    // Casting apart from the lookup lets the same untyped View be kept for listener removal while
    // the fragment gets the typed reference.
    fragment.settingBtn = Utils.castView(view, R.id.setting_btn, "field 'settingBtn'", ImageView.class);
    settingBtnView = view;
    // The anonymous listener uses the final fragment parameter rather than target. Clicks
    // therefore keep reaching the fragment through that captured reference, independent of target
    // being nulled in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // ButterKnife's DebouncingOnClickListener calls doClick only while its shared enabled flag
        // is set. It then clears the flag and posts a re-enable to the main thread, so a second
        // tap on any bound view before that post runs is dropped. The clicked view is passed
        // through, so onClickAll receives the actual source view and can tell the sources apart.
        fragment.onClickAll(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_btn, "field 'messageBtn' and method 'onClickAll'");
    fragment.messageBtn = Utils.castView(view, R.id.message_btn, "field 'messageBtn'", ImageView.class);
    messageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_mimgv, "field 'headMimgv' and method 'onClickAll'");
    fragment.headMimgv = Utils.castView(view, R.id.head_mimgv, "field 'headMimgv'", SimpleDraweeView.class);
    headMimgvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    // Views without a handler use findRequiredViewAsType, which does lookup and cast in one step.
    // No reference is kept in the binding, since there is no listener to remove.
    fragment.nicknameTxtv = Utils.findRequiredViewAsType(source, R.id.nickname_txtv, "field 'nicknameTxtv'", TextView.class);
    fragment.nicknameTxtvTip = Utils.findRequiredViewAsType(source, R.id.nickname_txtv_tip, "field 'nicknameTxtvTip'", TextView.class);
    fragment.nicknameLevelicon = Utils.findRequiredViewAsType(source, R.id.nickname_levelicon, "field 'nicknameLevelicon'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.collectLL_nickname, "field 'collectLLNickname' and method 'onClickAll'");
    fragment.collectLLNickname = Utils.castView(view, R.id.collectLL_nickname, "field 'collectLLNickname'", LinearLayout.class);
    collectLLNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_person_sign, "field 'ivPersonSign' and method 'onClickAll'");
    fragment.ivPersonSign = Utils.castView(view, R.id.iv_person_sign, "field 'ivPersonSign'", SimpleDraweeView.class);
    ivPersonSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    // Lookups are independent of one another, so this interleaving of typed-only and click-bound
    // ids affects nothing except which missing id is reported first.
    fragment.rlPersonHeadBg = Utils.findRequiredViewAsType(source, R.id.rl_person_head_bg, "field 'rlPersonHeadBg'", RelativeLayout.class);
    fragment.personMoney2 = Utils.findRequiredViewAsType(source, R.id.person_money2, "field 'personMoney2'", TextView.class);
    fragment.personMoneyTxt2 = Utils.findRequiredViewAsType(source, R.id.person_money_txt2, "field 'personMoneyTxt2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.focusLL, "field 'focusLL' and method 'onClickAll'");
    fragment.focusLL = Utils.castView(view, R.id.focusLL, "field 'focusLL'", LinearLayout.class);
    focusLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    fragment.personMoney1 = Utils.findRequiredViewAsType(source, R.id.person_money1, "field 'personMoney1'", TextView.class);
    fragment.personMoneyTxt1 = Utils.findRequiredViewAsType(source, R.id.person_money_txt1, "field 'personMoneyTxt1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collectLL, "field 'collectLL' and method 'onClickAll'");
    fragment.collectLL = Utils.castView(view, R.id.collectLL, "field 'collectLL'", LinearLayout.class);
    collectLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    fragment.personMoney3 = Utils.findRequiredViewAsType(source, R.id.person_money3, "field 'personMoney3'", TextView.class);
    fragment.personMoneyTxt3 = Utils.findRequiredViewAsType(source, R.id.person_money_txt3, "field 'personMoneyTxt3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recordLL, "field 'recordLL' and method 'onClickAll'");
    fragment.recordLL = Utils.castView(view, R.id.recordLL, "field 'recordLL'", LinearLayout.class);
    recordLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    fragment.personMoney4 = Utils.findRequiredViewAsType(source, R.id.person_money4, "field 'personMoney4'", TextView.class);
    fragment.personMoneyTxt4 = Utils.findRequiredViewAsType(source, R.id.person_money_txt4, "field 'personMoneyTxt4'", TextView.class);
    // recordLL4 is resolved by its own id, independent of recordLL above, yet both forward to the
    // same onClickAll.
    view = Utils.findRequiredView(source, R.id.recordLL4, "field 'recordLL4' and method 'onClickAll'");
    fragment.recordLL4 = Utils.castView(view, R.id.recordLL4, "field 'recordLL4'", LinearLayout.class);
    recordLL4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    fragment.llPersonMessage = Utils.findRequiredViewAsType(source, R.id.ll_person_message, "field 'llPersonMessage'", LinearLayout.class);
    fragment.recordLLimg = Utils.findRequiredViewAsType(source, R.id.recordLLimg, "field 'recordLLimg'", LinearLayout.class);
    fragment.rlPersonTop = Utils.findRequiredViewAsType(source, R.id.rl_person_top, "field 'rlPersonTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_person_top_banner, "field 'ivPersonTopBanner' and method 'onClickAll'");
    fragment.ivPersonTopBanner = Utils.castView(view, R.id.iv_person_top_banner, "field 'ivPersonTopBanner'", ImageView.class);
    ivPersonTopBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    // SPArrowRowView is a custom class. The layout must declare this class or a subclass at
    // person_order_aview, otherwise castView throws.
    view = Utils.findRequiredView(source, R.id.person_order_aview, "field 'personOrderAview' and method 'onClickAll'");
    fragment.personOrderAview = Utils.castView(view, R.id.person_order_aview, "field 'personOrderAview'", SPArrowRowView.class);
    personOrderAviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    fragment.badWaitPay = Utils.findRequiredViewAsType(source, R.id.bad_Wait_Pay, "field 'badWaitPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_order_waitpay_layout, "field 'personalOrderWaitpayLayout' and method 'onClickAll'");
    fragment.personalOrderWaitpayLayout = Utils.castView(view, R.id.personal_order_waitpay_layout, "field 'personalOrderWaitpayLayout'", LinearLayout.class);
    personalOrderWaitpayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    fragment.badWaitSend = Utils.findRequiredViewAsType(source, R.id.bad_Wait_Send, "field 'badWaitSend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_order_waitsend_layout, "field 'personalOrderWaitsendLayout' and method 'onClickAll'");
    fragment.personalOrderWaitsendLayout = Utils.castView(view, R.id.personal_order_waitsend_layout, "field 'personalOrderWaitsendLayout'", LinearLayout.class);
    personalOrderWaitsendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    fragment.badWaitReceive = Utils.findRequiredViewAsType(source, R.id.bad_Wait_Receive, "field 'badWaitReceive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_order_waitreceive_layout, "field 'personalOrderWaitreceiveLayout' and method 'onClickAll'");
    fragment.personalOrderWaitreceiveLayout = Utils.castView(view, R.id.personal_order_waitreceive_layout, "field 'personalOrderWaitreceiveLayout'", LinearLayout.class);
    personalOrderWaitreceiveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    fragment.badUnComment = Utils.findRequiredViewAsType(source, R.id.bad_Un_Comment, "field 'badUnComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_order_waitcomment_layout, "field 'personalOrderWaitcommentLayout' and method 'onClickAll'");
    fragment.personalOrderWaitcommentLayout = Utils.castView(view, R.id.personal_order_waitcomment_layout, "field 'personalOrderWaitcommentLayout'", LinearLayout.class);
    personalOrderWaitcommentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    fragment.badReturnGoods = Utils.findRequiredViewAsType(source, R.id.bad_Return_Goods, "field 'badReturnGoods'", TextView.class);
    // personal_order_returned closes the run of order entries. As with the four before it, the
    // whole layout carries the listener, while the TextView bound just before it gets none.
    view = Utils.findRequiredView(source, R.id.personal_order_returned, "field 'personalOrderReturned' and method 'onClickAll'");
    fragment.personalOrderReturned = Utils.castView(view, R.id.personal_order_returned, "field 'personalOrderReturned'", LinearLayout.class);
    personalOrderReturnedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    // These four views are bound typed-only. No click reaches onClickAll through them from this
    // class; any handling for them has to be set up by the fragment itself.
    fragment.personMyserivceAview = Utils.findRequiredViewAsType(source, R.id.person_myserivce_aview, "field 'personMyserivceAview'", SPArrowRowView.class);
    fragment.hgvPersonServiceList = Utils.findRequiredViewAsType(source, R.id.hgv_person_service_list, "field 'hgvPersonServiceList'", HighGridView.class);
    fragment.personNewpersonAview = Utils.findRequiredViewAsType(source, R.id.person_newperson_aview, "field 'personNewpersonAview'", SPArrowRowView.class);
    fragment.hgvPersonNewpersonList = Utils.findRequiredViewAsType(source, R.id.hgv_person_newperson_list, "field 'hgvPersonNewpersonList'", HighGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_person_aboutUs, "field 'ivPersonAboutUs' and method 'onClickAll'");
    fragment.ivPersonAboutUs = Utils.castView(view, R.id.iv_person_aboutUs, "field 'ivPersonAboutUs'", ImageView.class);
    ivPersonAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClickAll(clickedView);
      }
    });
    // If any of the remaining lookups throws, the fields and listeners already set above stay in
    // place and the constructor never returns. In that case no Unbinder exists to clear them.
    fragment.llPersonMove = Utils.findRequiredViewAsType(source, R.id.ll_person_move, "field 'llPersonMove'", LinearLayout.class);
    fragment.personLayout = Utils.findRequiredViewAsType(source, R.id.person_layout, "field 'personLayout'", LinearLayout.class);
    fragment.hsvPersonScroll = Utils.findRequiredViewAsType(source, R.id.hsv_person_scroll, "field 'hsvPersonScroll'", HeadScrollView.class);
    fragment.ivPersonBanner = Utils.findRequiredViewAsType(source, R.id.iv_person_banner, "field 'ivPersonBanner'", ConvenientBanner.class);
    fragment.homeAdvertisingIndicator = Utils.findRequiredViewAsType(source, R.id.home_advertising_indicator, "field 'homeAdvertisingIndicator'", IndicatorView.class);
    fragment.linearMyService = Utils.findRequiredViewAsType(source, R.id.linear_my_service, "field 'linearMyService'", LinearLayout.class);
    fragment.linearNewPrivilege = Utils.findRequiredViewAsType(source, R.id.linear_new_privilege, "field 'linearNewPrivilege'", LinearLayout.class);
    fragment.relativeBannerPerson = Utils.findRequiredViewAsType(source, R.id.relative_banner_person, "field 'relativeBannerPerson'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment fragment = this.target;
    // A repeat call fails here before touching any field, so the listener-removal calls below
    // never dereference tracking fields that an earlier unbind already nulled.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // target is nulled before the field clearing. Even if a later step threw, a retry would report
    // "already cleared" rather than run the clearing twice.
    this.target = null;

    // Nulling the fragment's view fields lets the old hierarchy be collected while the fragment
    // object itself lives on. Fragment code that reads any of these after unbind sees null and
    // must check first.
    fragment.settingBtn = null;
    fragment.messageBtn = null;
    fragment.headMimgv = null;
    fragment.nicknameTxtv = null;
    fragment.nicknameTxtvTip = null;
    fragment.nicknameLevelicon = null;
    fragment.collectLLNickname = null;
    fragment.ivPersonSign = null;
    fragment.rlPersonHeadBg = null;
    fragment.personMoney2 = null;
    fragment.personMoneyTxt2 = null;
    fragment.focusLL = null;
    fragment.personMoney1 = null;
    fragment.personMoneyTxt1 = null;
    fragment.collectLL = null;
    fragment.personMoney3 = null;
    fragment.personMoneyTxt3 = null;
    fragment.recordLL = null;
    fragment.personMoney4 = null;
    fragment.personMoneyTxt4 = null;
    fragment.recordLL4 = null;
    fragment.llPersonMessage = null;
    fragment.recordLLimg = null;
    fragment.rlPersonTop = null;
    fragment.ivPersonTopBanner = null;
    fragment.personOrderAview = null;
    fragment.badWaitPay = null;
    fragment.personalOrderWaitpayLayout = null;
    fragment.badWaitSend = null;
    fragment.personalOrderWaitsendLayout = null;
    fragment.badWaitReceive = null;
    fragment.personalOrderWaitreceiveLayout = null;
    fragment.badUnComment = null;
    fragment.personalOrderWaitcommentLayout = null;
    fragment.badReturnGoods = null;
    fragment.personalOrderReturned = null;
    fragment.personMyserivceAview = null;
    fragment.hgvPersonServiceList = null;
    fragment.personNewpersonAview = null;
    fragment.hgvPersonNewpersonList = null;
    fragment.ivPersonAboutUs = null;
    fragment.llPersonMove = null;
    fragment.personLayout = null;
    fragment.hsvPersonScroll = null;
    fragment.ivPersonBanner = null;
    fragment.homeAdvertisingIndicator = null;
    fragment.linearMyService = null;
    fragment.linearNewPrivilege = null;
    fragment.relativeBannerPerson = null;

    // Each anonymous DebouncingOnClickListener captures the final fragment parameter, so a view that still
    // held its listener would keep the fragment reachable. Detaching the listener first and then
    // dropping the view reference breaks that chain. These calls dereference the fields without a
    // null check, so every field below must have been set in the constructor.
    settingBtnView.setOnClickListener(null);
    // The binding's own reference is dropped as well. After unbind, this object refers to neither
    // the fragment nor any view.
    settingBtnView = null;
    messageBtnView.setOnClickListener(null);
    messageBtnView = null;
    headMimgvView.setOnClickListener(null);
    headMimgvView = null;
    collectLLNicknameView.setOnClickListener(null);
    collectLLNicknameView = null;
    ivPersonSignView.setOnClickListener(null);
    ivPersonSignView = null;
    focusLLView.setOnClickListener(null);
    focusLLView = null;
    collectLLView.setOnClickListener(null);
    collectLLView = null;
    recordLLView.setOnClickListener(null);
    recordLLView = null;
    recordLL4View.setOnClickListener(null);
    recordLL4View = null;
    ivPersonTopBannerView.setOnClickListener(null);
    ivPersonTopBannerView = null;
    personOrderAviewView.setOnClickListener(null);
    personOrderAviewView = null;
    personalOrderWaitpayLayoutView.setOnClickListener(null);
    personalOrderWaitpayLayoutView = null;
    personalOrderWaitsendLayoutView.setOnClickListener(null);
    personalOrderWaitsendLayoutView = null;
    personalOrderWaitreceiveLayoutView.setOnClickListener(null);
    personalOrderWaitreceiveLayoutView = null;
    personalOrderWaitcommentLayoutView.setOnClickListener(null);
    personalOrderWaitcommentLayoutView = null;
    personalOrderReturnedView.setOnClickListener(null);
    personalOrderReturnedView = null;
    // This is the last tracked view. A new click-bound id added to the constructor needs its
    // matching pair of lines here, or its listener stays attached after unbind.
    ivPersonAboutUsView.setOnClickListener(null);
    ivPersonAboutUsView = null;
  }
}
