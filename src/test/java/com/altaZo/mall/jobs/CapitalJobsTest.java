/*
 * Tests the capital centre, top-up, withdraw and its records, balance and points logs, Alipay
 * binding and the member-code pages against the server held by MallServerRule. Screen helpers such
 * as start, follow, clickRow, text, toast, idle and row come from CouponJobsTest. Each test signs
 * in, opens a screen, drives its views, then checks both the shown text and the server tables
 * "users", "recharge", "withdrawals" and "pay_codes". me() reads the signed-in user's row, so
 * balance and binding changes are checked at their source. Several counts rely on the server's
 * starting data, such as a 500.00 balance and two withdrawals before any request.
 */
package com.altaZo.mall.jobs;

import static com.altaZo.mall.jobs.CouponJobsTest.clickRow;
import static com.altaZo.mall.jobs.CouponJobsTest.follow;
import static com.altaZo.mall.jobs.CouponJobsTest.idle;
import static com.altaZo.mall.jobs.CouponJobsTest.list;
import static com.altaZo.mall.jobs.CouponJobsTest.row;
import static com.altaZo.mall.jobs.CouponJobsTest.start;
import static com.altaZo.mall.jobs.CouponJobsTest.text;
import static com.altaZo.mall.jobs.CouponJobsTest.toast;
import static com.altaZo.mall.testing.MallServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.code.AllCodeActivity;
import com.altaZo.mall.activity.code.MyPromoteCodeActivity;
import com.altaZo.mall.activity.code.SetAccountActivity;
import com.altaZo.mall.activity.code.StoreQCodeActivity;
import com.altaZo.mall.activity.person.AccountDetailZhmxActivity;
import com.altaZo.mall.activity.person.AlipayBindActivity;
import com.altaZo.mall.activity.person.catipal.AccountDetailActivity_;
import com.altaZo.mall.activity.person.catipal.RecentpayeeActivity;
import com.altaZo.mall.activity.person.catipal.SPCapitalManageActivity_;
import com.altaZo.mall.activity.person.catipal.SPTopUpActivity_;
import com.altaZo.mall.activity.person.catipal.SPWithdrawActivity_;
import com.altaZo.mall.activity.person.catipal.WithDrawDetailActivity;
import com.altaZo.mall.activity.person.catipal.WithdrawQueryActivity;
import com.altaZo.mall.activity.shop.PayOrderActivity;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.widget.dialog.DialogSetAccount;
import com.altaZo.mall.widget.dialog.DialogSetCodeTime;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The capital centre, top-up, withdraw and its query, account logs, and the code pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CapitalJobsTest {

    /**
     * A new rule per test, so recharges, withdrawals, bindings and pay codes created by one test
     * do not reach the next.
     */
    @Rule
    public MallServerRule server = new MallServerRule();

    private JSONObject me() {
        // Looks up the users row by the same mobile every test signs in with. It is read again on
        // each call, so later changes show.
        return server.server.data.find("users", "mobile", "13800138000");
    }

    private SPCapitalManageActivity_ capital() throws Exception {
        // Signs in before the page starts, because the page loads the user's figures on open.
        server.loginAs("13800138000");
        SPCapitalManageActivity_ a = start(SPCapitalManageActivity_.class, null);
        // Waits until the row text is found, so callers can click rows at once.
        until(() -> text(a, "购物券明细") != null);
        return a;
    }

    // ------------------------------------------------------------ 1. capital centre

    @Test
    public void capitalCentreShowsBalancesAndOpensTheModuleItsDataNames() throws Exception {
        SPCapitalManageActivity_ a = capital();
        // The freeze figure carries its label in the same TextView, so the whole string is
        // compared.
        assertEquals("500.00", a.balanceText.getText().toString());
        assertEquals("冻结金额 0.00", a.freezeText.getText().toString());
        assertEquals("35.00", a.leftBalanceText.getText().toString());
        assertEquals("2000", a.rightBalanceText.getText().toString());
        clickRow(a, "提现");
        // The withdraw screen receives the balance and shows it in the amount hint.
        SPWithdrawActivity_ w = follow(a, SPWithdrawActivity_.class);
        assertEquals("可提现金额500.00元", w.bankBalanceEdit.getHint().toString());
        clickRow(a, "积分明细");
        // The points row starts the same AccountDetailActivity_ as the balance log. The two are
        // told apart only by detailType "1".
        Intent points = shadowOf(a).getNextStartedActivity();
        assertEquals(AccountDetailActivity_.class.getName(), points.getComponent().getClassName());
        assertEquals("1", points.getStringExtra("detailType"));
    }

    // ------------------------------------------------------------ 2. top-up

    @Test
    public void topUpMakesARechargeOrderPaidThroughThePayScreen() throws Exception {
        SPCapitalManageActivity_ a = capital();
        clickRow(a, "充值");
        SPTopUpActivity_ t = follow(a, SPTopUpActivity_.class);
        t.submitButton.performClick();
        // An empty amount and an amount with three decimals are both refused on the device. The
        // empty recharge table proves neither reached the server.
        assertEquals("请输入充值金额", toast());
        t.moneyEdit.setText("1.234");
        t.submitButton.performClick();
        assertEquals("请输入正确的充值金额", toast());
        assertTrue(server.server.data.table("recharge").isEmpty());
        t.moneyEdit.setText("100");
        t.remarkEdit.setText("零钱");
        // A valid amount creates a recharge order, finishes the top-up screen and opens
        // PayOrderActivity. The order amount is stored with two decimals.
        t.submitButton.performClick();
        until(() -> t.isFinishing());
        JSONObject order = (JSONObject) server.server.data.table("recharge").get(0);
        assertEquals("100.00", order.getString("account"));
        PayOrderActivity pay = follow(t, PayOrderActivity.class);
        until(() -> text(pay, "¥100.00") != null);
        // Alipay's stand-in answers unpaid: the balance stays
        pay.findViewById(R.id.tv_pay_order_confirm).performClick();
        until(() -> toast() != null && toast().startsWith("支付失败"));
        assertEquals(0, order.getIntValue("pay_status"));
        assertEquals("500.00", me().getString("user_money"));
    }

    // ------------------------------------------------------------ 3. withdraw, recent payees

    @Test
    public void withdrawChecksTheCaptchaAndRecordsTheRequest() throws Exception {
        server.loginAs("13800138000");
        Intent i = new Intent();
        // userPrice is the balance handed over by the capital page; here it is passed directly.
        i.putExtra("userPrice", "500.00");
        SPWithdrawActivity_ w = start(SPWithdrawActivity_.class, i);
        // Both the captcha string and its image must be ready before any submit.
        until(() -> w.randomCode != null && w.randomCodeImage.getDrawable() != null);
        // a recent payee fills the card
        w.contactsImage.performClick();
        // The contacts icon starts RecentpayeeActivity for a result. The test builds that screen
        // from the recorded intent and returns its result by hand.
        Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
        RecentpayeeActivity payees = start(RecentpayeeActivity.class, pick);
        until(() -> text(payees, "6222020200001234567") != null);
        clickRow(payees, "6222020200001234567");
        shadowOf(w).receiveResult(pick, shadowOf(payees).getResultCode(), shadowOf(payees).getResultIntent());
        // The chosen payee fills the owner and bank fields.
        assertEquals("王小明", w.ownerEdit.getText().toString());
        assertEquals("中国工商银行", w.bankEdit.getText().toString());
        // another bank from the picker
        w.findViewById(R.id.txt_withdraw_bank).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the bank dialog with its positive button sets the bank field to 中国银行.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals("中国银行", w.bankEdit.getText().toString());
        w.bankBalanceEdit.setText("100");
        // an empty, then a wrong captcha: nothing is sent, a new one is drawn
        w.submitButton.performClick();
        // An empty captcha is refused on the device before any request.
        assertEquals("请输入图形验证码", toast());
        String first = w.randomCode;
        w.codeEdit.setText("0000");
        w.submitButton.performClick();
        assertEquals("图形验证码错误!", toast());
        // A wrong captcha is refused and a new one is drawn. The table still holds only the two
        // rows it had before.
        until(() -> !first.equals(w.randomCode));
        assertEquals(2, server.server.data.table("withdrawals").size());
        // The lowercased code is accepted, so the captcha comparison ignores case.
        w.codeEdit.setText(w.randomCode.toLowerCase());
        w.submitButton.performClick();
        until(() -> w.isFinishing());
        // The new request is at index 2, after the two earlier rows. The server moves the 100.00
        // from user_money to frozen_money.
        JSONObject row = (JSONObject) server.server.data.table("withdrawals").get(2);
        assertEquals("中国银行", row.getString("bank_name"));
        assertEquals("100.00", row.getString("money"));
        assertEquals("400.00", me().getString("user_money"));
        assertEquals("100.00", me().getString("frozen_money"));
    }

    @Test
    public void withdrawOverTheBalanceIsRefused() throws Exception {
        server.loginAs("13800138000");
        // No userPrice extra is passed. The 900 request is sent with a correct captcha, so only
        // the server's balance check can refuse it.
        SPWithdrawActivity_ w = start(SPWithdrawActivity_.class, new Intent());
        until(() -> w.randomCode != null);
        w.cardNumberEdit.setText("6222000011112222");
        w.ownerEdit.setText("王小明");
        w.bankEdit.setText("中国银行");
        w.bankBalanceEdit.setText("900");
        w.codeEdit.setText(w.randomCode);
        w.submitButton.performClick();
        // the server's refusal is shown (ErrorReporter logs what it shows)
        until(() -> ShadowLog.getLogsForTag("AndroidRuntime").stream().anyMatch(l -> "可用余额不足".equals(l.msg)));
        // After the refusal the screen stays open, no row is added and the balance is unchanged.
        assertFalse(w.isFinishing());
        assertEquals(2, server.server.data.table("withdrawals").size());
        assertEquals("500.00", me().getString("user_money"));
    }

    // ------------------------------------------------------------ 4. withdraw query and detail

    @Test
    public void withdrawQueryListsByTabAndOpensTheDetail() throws Exception {
        SPCapitalManageActivity_ a = capital();
        clickRow(a, "提现记录");
        WithdrawQueryActivity q = follow(a, WithdrawQueryActivity.class);
        assertEquals("提现记录", q.tvTitle.getText().toString());
        // The pager has four tabs. The first lists both withdrawals.
        until(() -> q.viewpagerWithdraw.getAdapter() != null && q.viewpagerWithdraw.getAdapter().getCount() == 4);
        until(() -> text(q, "¥50.00") != null && text(q, "¥100.00") != null);
        // the "paid" tab holds one
        q.viewpagerWithdraw.setCurrentItem(2, false);
        // Tab 2 lists only the 100.00 request, marked 已打款.
        until(() -> text(q, "已打款") != null && text(q, "¥50.00") == null && text(q, "¥100.00") != null);
        clickRow(q, "¥100.00");
        WithDrawDetailActivity d = follow(q, WithDrawDetailActivity.class);
        assertEquals("中国工商银行", d.tvBank.getText().toString());
        assertEquals("6222020200001234567", d.tvCardNum.getText().toString());
        // The detail page shows the bank, the card number and three status steps.
        assertEquals(3, d.recyclerStatus.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------ 5. account and points logs

    @Test
    public void accountLogByTabAndOneEntry() throws Exception {
        SPCapitalManageActivity_ a = capital();
        clickRow(a, "余额明细");
        AccountDetailActivity_ log = follow(a, AccountDetailActivity_.class);
        until(() -> text(log, "分销佣金") != null && text(log, "下单消费") != null);
        // the "income" tab
        log.tab2Layout.performClick();
        until(() -> text(log, "下单消费") == null && text(log, "账户充值") != null);
        clickRow(log, "账户充值");
        AccountDetailZhmxActivity one = follow(log, AccountDetailZhmxActivity.class);
        // One entry shows the signed amount, the balance after it and its description.
        assertEquals("+600.00", one.tvJine.getText().toString());
        assertEquals("600.00", one.tvYue.getText().toString());
        assertEquals("账户充值", one.tvDescription.getText().toString());
        // the points log
        clickRow(a, "积分明细");
        AccountDetailActivity_ points = follow(a, AccountDetailActivity_.class);
        until(() -> text(points, "签到送积分") != null);
        assertNotNull(text(points, "+2000"));
    }

    @Test
    public void alipayAccountIsBoundAndUnbound() throws Exception {
        SPCapitalManageActivity_ a = capital();
        clickRow(a, "支付宝账户");
        AlipayBindActivity bind = follow(a, AlipayBindActivity.class);
        bind.findViewById(R.id.tv_finish).performClick();
        // An empty account is refused on the device.
        assertEquals("请填写支付宝账号", toast());
        ((TextView) bind.findViewById(R.id.edit_account)).setText("13800138000");
        ((TextView) bind.findViewById(R.id.edit_name)).setText("王小明");
        idle(10);
        bind.findViewById(R.id.tv_finish).performClick();
        until(() -> bind.isFinishing());
        // A successful bind finishes the screen with result code 444 and stores the name on the
        // user row.
        assertEquals(444, shadowOf(bind).getResultCode());
        assertEquals("王小明", me().getString("alipay_name"));
        // the capital page now opens the bound account, which can be unbound
        SPCapitalManageActivity_ again = start(SPCapitalManageActivity_.class, null);
        until(() -> text(again, "支付宝账户") != null);
        clickRow(again, "支付宝账户");
        AlipayBindActivity bound = follow(again, AlipayBindActivity.class);
        assertEquals("王小明", ((TextView) bound.findViewById(R.id.tv_name)).getText().toString());
        bound.findViewById(R.id.tv_no_bind).performClick();
        // Unbinding asks for confirmation in a dialog. Continuing finishes with result code 222
        // and empties alipay_identity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        until(() -> bound.isFinishing());
        assertEquals(222, shadowOf(bound).getResultCode());
        assertEquals("", me().getString("alipay_identity"));
    }

    // ------------------------------------------------------------ 6. code pages

    private AllCodeActivity codes() throws Exception {
        server.loginAs("13800138000");
        // The code hub is started with the intent HomeJobsTest.fromHome builds for the "会员码"
        // entry.
        AllCodeActivity hub = start(AllCodeActivity.class, HomeJobsTest.fromHome("会员码", AllCodeActivity.class));
        until(() -> text(hub, "门店消费码") != null);
        return hub;
    }

    @Test
    public void promoteCodeShowsTheShareLinkAndSavesOrShares() throws Exception {
        AllCodeActivity hub = codes();
        clickRow(hub, "推广码");
        MyPromoteCodeActivity p = follow(hub, MyPromoteCodeActivity.class);
        // The promote code image must have loaded before the save and share actions are used.
        until(() -> p.imgCodePromote.getDrawable() != null);
        assertEquals("小明的推广码", p.tvPromoteTips.getText().toString());
        p.tvShareSave.performClick();
        assertEquals("保存成功", toast());
        // WeChat is not on the device: the share stand-in says so
        idle(10);
        p.tvShareWechat.performClick();
        until(() -> toast() != null && !"保存成功".equals(toast()));
    }

    @Test
    public void storeCodeFollowsItsStatusAndTakesAValidity() throws Exception {
        AllCodeActivity hub = codes();
        clickRow(hub, "门店消费码");
        StoreQCodeActivity s = follow(hub, StoreQCodeActivity.class);
        // Opening the page creates one pay_codes row. The mobile text marks that the page has
        // shown it.
        until(() -> server.server.data.table("pay_codes").size() == 1 && s.tvMobile.getText().length() > 0);
        JSONObject code = (JSONObject) server.server.data.table("pay_codes").get(0);
        // The bar-code text shows only the first six characters of the key, followed by a reveal
        // label. A tap shows the whole key.
        assertEquals(code.getString("key").substring(0, 6) + " 查看数字", s.tvBarCode.getText().toString());
        s.tvBarCode.performClick();
        assertEquals(code.getString("key") + " 隐藏数字", s.tvBarCode.getText().toString());
        // the cashier scans it: the page follows the status
        idle(3100);
        until(() -> "等待扫码".equals(s.tvStatus.getText().toString()));
        // The status is changed on the server row. Each loop round advances by 3100 ms, waits
        // briefly for the reply, then runs posted work, for at most 30 rounds or until the text
        // changes.
        code.put("status", 1);
        for (int k = 0; k < 30 && !"扫码成功".equals(s.tvStatus.getText().toString()); k++) {
            idle(3100);
            Thread.sleep(100);
            idle(10);
        }
        assertEquals("扫码成功", s.tvStatus.getText().toString());
        // another validity: picker, confirm, a new code of 30 minutes
        s.tvSetMsg.performClick();
        DialogSetCodeTime times = (DialogSetCodeTime) ShadowDialog.getLatestDialog();
        idle(10);
        // Picking the second validity entry opens a confirm dialog, and confirming asks the server
        // for a new code.
        row(times.recyclerTime, 1).findViewById(R.id.tv_set_code_time_normal).performClick();
        DialogSetAccount confirm = (DialogSetAccount) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_sure).performClick();
        until(() -> server.server.data.table("pay_codes").size() >= 2);
        JSONArray all = server.server.data.table("pay_codes");
        JSONObject last = (JSONObject) all.get(all.size() - 1);
        // expire_time is in seconds, like now(). More than 25 × 60 = 1500 seconds ahead leaves
        // five minutes of slack for the run.
        assertTrue(last.getLongValue("expire_time") - com.altaZo.mall.jobs.CapitalJobsTest.now() > 25 * 60);
    }

    static long now() {
        // Current Unix time in whole seconds, the unit the pay_codes expire_time is compared in.
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void mainAccountAndThresholdAreSaved() throws Exception {
        AllCodeActivity hub = codes();
        clickRow(hub, "门店消费码");
        StoreQCodeActivity s = follow(hub, StoreQCodeActivity.class);
        s.linearSetAccount.performClick();
        SetAccountActivity set = follow(s, SetAccountActivity.class);
        // The account list offers one account.
        until(() -> set.recyclerAccountList.getAdapter().getItemCount() == 1);
        // no account chosen yet
        set.editMoney.setText("50");
        set.tvSure.performClick();
        // A threshold without a chosen main account is refused on the device.
        assertEquals("请选择您的消费主账号", toast());
        row(set.recyclerAccountList, 0).performClick();
        set.tvSure.performClick();
        DialogSetAccount confirm = (DialogSetAccount) ShadowDialog.getLatestDialog();
        // After a row is chosen, the save still needs the confirm dialog.
        confirm.findViewById(R.id.tv_sure).performClick();
        until(() -> set.isFinishing());
        assertEquals(1, me().getIntValue("post_default"));
        // The server stores post_default as 1 and keeps the threshold as the string "50".
        assertEquals("50", me().getString("post_threshold"));
    }
}
