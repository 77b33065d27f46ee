/*
 * Drives the coupon centre, the user's coupon list, the voucher centre with its pay-outs,
 * transfers, contacts and QR pages under Robolectric against MallServerRule's fake server. It
 * checks screens and the server's coupons, users and jifen_codes tables. Its helpers find views by
 * tree search (find, text, textEq, list), tap RecyclerView rows, and type pay passwords into the
 * dialog fragment kept under the tag "tag". The run uses a 360 by 1400 dp configuration, which
 * gives lists room to lay out the rows that row looks up by position. Activities are built
 * directly with start, or from the intent a screen started with follow, which takes that intent
 * off the queue.
 */
package com.altaZo.mall.jobs;

import static com.altaZo.mall.testing.MallServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.person.SPCouponCenterActivity_;
import com.altaZo.mall.activity.person.SPCouponListActivity_;
import com.altaZo.mall.activity.person.catipal.AccountDetailActivity_;
import com.altaZo.mall.activity.person.catipal.CouponCodeQRActivity_;
import com.altaZo.mall.activity.person.catipal.CouponContactsActivity_;
import com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_;
import com.altaZo.mall.activity.person.catipal.CouponTransferActivity_;
import com.altaZo.mall.activity.person.catipal.CouponTransferConfirmActivity_;
import com.altaZo.mall.activity.person.catipal.SPCapitalManageActivity_;
import com.altaZo.mall.activity.person.user.SPPayPwdActivity_;
import com.altaZo.mall.activity.shop.SPStoreHomeActivity_;
import com.altaZo.mall.activity.code.AllCodeActivity;
import com.altaZo.mall.activity.code.GivecouponActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.testing.MallServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import app.fragment.CouponCenterFragment;
import app.fragment.CouponListFragment;

/** The coupon centre, my coupons, the voucher centre and its transfers, contacts and QR pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CouponJobsTest {

    /**
     * A new fake server per test. loginAs on it switches the signed-in user, even in the middle of
     * a test.
     */
    @Rule
    public MallServerRule server = new MallServerRule();

    // ------------------------------------------------------------ helpers shared by the j19 job tests

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // A null intent gets one aimed at the class; any other intent has its component set to the
        // class below.
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // setClass replaces the component on a followed intent, so the given class is always the
        // one built.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // setup() runs create, start and resume, so the activity's first requests are already
        // under way when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity the given one started last, with the intent it used. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Unlike waiting helpers, this takes the intent at once, so the start must already have
        // happened.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The intent the first screen built is reused, so its extras reach the new screen.
        return start(cls, next);
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward and runs what falls due, such as delayed starts
        // and repeated checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match, or
     * null if none matches.
     */
    static View find(View root, Predicate<View> p) {
        if (root == null) return null;
        // A match on a group stops the search there; its children are not checked.
        if (p.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** A shown TextView whose text contains the given text, in the activity's window. */
    static TextView text(Activity a, String s) {
        // Only shown views count, so text in hidden tabs or collapsed layouts is skipped; null if
        // none matches.
        return (TextView) find(a.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().contains(s));
    }

    /** A shown TextView whose text is the given text. */
    static TextView textEq(Activity a, String s) {
        // Exact match, for rows whose titles are also part of longer texts elsewhere on screen.
        return (TextView) find(a.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().equals(s));
    }

    /** Taps the list row (a RecyclerView child) that shows the given text. */
    static void clickRow(Activity a, String s) {
        // The text must sit inside a RecyclerView row; the walk below climbs to the view that is a
        // direct child of the list.
        View v = textEq(a, s);
        assertNotNull("no row " + s, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The row's click listener is on the item view, so the tap goes there and not to the
        // TextView.
        v.performClick();
    }

    /** The row view of a RecyclerView at a position (laid out). */
    static View row(RecyclerView list, int position) {
        // Running the looper first lets pending adapter updates and layout passes finish.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null for a position not laid out, which the assert turns into a clear failure.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    static RecyclerView list(View root) {
        // The first shown RecyclerView in depth-first order under the root; null if there is none.
        return (RecyclerView) find(root, v -> v instanceof RecyclerView && v.isShown());
    }

    /** Types a six-digit pay password into the pay dialog (PayPasswordDialog, shown under tag "tag"). */
    static void typePayPassword(FragmentActivity a, String pwd) {
        // Waits for both the fragment and its dialog, because the keys are only in the dialog's
        // window after it is created.
        until(() -> a.getSupportFragmentManager().findFragmentByTag("tag") != null
                && ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tag")).getDialog() != null);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tag");
        int[] keys = {R.id.tv_pay_pwd_number_0, R.id.tv_pay_pwd_number_1, R.id.tv_pay_pwd_number_2, R.id.tv_pay_pwd_number_3,
                R.id.tv_pay_pwd_number_4, R.id.tv_pay_pwd_number_5, R.id.tv_pay_pwd_number_6, R.id.tv_pay_pwd_number_7,
                R.id.tv_pay_pwd_number_8, R.id.tv_pay_pwd_number_9};
        // Each character must be a digit: c - '0' gives the key index, so '3' taps key 3.
        for (char c : pwd.toCharArray()) d.getDialog().findViewById(keys[c - '0']).performClick();
    }

    static String toast() {
        // Only the newest toast is kept, so each check must follow the action that showed it.
        return ShadowToast.getTextOfLatestToast();
    }

    private JSONObject user(String mobile) {
        // Looked up again on each call, so balances read after a transfer show the server's
        // current values.
        return server.server.data.find("users", "mobile", mobile);
    }

    // ------------------------------------------------------------ 1. coupon centre

    @Test
    public void couponCentreGivesACouponOnceAndLinksToItsStore() throws Exception {
        // Signed in as the second seeded user, who does not hold coupon 2 yet.
        server.loginAs("13900139000");
        SPCouponCenterActivity_ a = start(SPCouponCenterActivity_.class, null);
        // one tab per category: 精选 plus the top categories
        until(() -> a.viewPager.getAdapter() != null && a.viewPager.getAdapter().getCount() == 4);
        // The first fragment is the first tab, which is created first.
        CouponCenterFragment first = (CouponCenterFragment) a.getSupportFragmentManager().getFragments().get(0);
        // The first tab's list is loaded once its adapter reports the four coupons.
        until(() -> first.adapter.getItemCount() == 4);
        // coupon 2 (store 1) is not taken yet: get it
        int pos = indexOf(first, "2");
        View r = row(list(first.getView()), pos);
        r.findViewById(R.id.integral_buy_btn).performClick();
        // The user's coupons rows go from one to two once the server grants the coupon.
        until(() -> server.server.data.where("coupons", "user_id", 2).size() == 2);
        // The taken mark on the row shows once the reply has updated the list.
        until(() -> row(list(first.getView()), pos).findViewById(R.id.obtain_imgv).getVisibility() == View.VISIBLE);
        assertEquals("领取成功", toast());
        // a second tap does not ask again: the server holds it once
        row(list(first.getView()), pos).findViewById(R.id.integral_buy_btn).performClick();
        // Half a second of looper time for any request a second tap might send; the row count must
        // still be two.
        idle(500);
        assertEquals(2, server.server.data.where("coupons", "user_id", 2).size());
        // the store link
        row(list(first.getView()), pos).findViewById(R.id.use_coupon_btn).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(SPStoreHomeActivity_.class.getName(), store.getComponent().getClassName());
        // The store link carries the coupon's store id, 1, as the storeId extra.
        assertEquals(1, store.getIntExtra("storeId", 0));
    }

    /** The system recreates the coupon centre (a rotation): the tabs it restores load their own categories. */
    @Test
    public void couponCentreRecreatedLoadsItsTabsAgain() {
        // No user is signed in; the coupon list loads without a session.
        ActivityController<SPCouponCenterActivity_> c = Robolectric.buildActivity(SPCouponCenterActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), SPCouponCenterActivity_.class)).setup();
        until(() -> c.get().viewPager.getAdapter() != null && c.get().viewPager.getAdapter().getCount() == 4);
        CouponCenterFragment first = (CouponCenterFragment) c.get().getSupportFragmentManager().getFragments().get(0);
        until(() -> first.adapter.getItemCount() == 4);
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does.
        c.recreate();
        until(() -> c.get().viewPager.getAdapter() != null && c.get().viewPager.getAdapter().getCount() == 4);
        // The restored first fragment is a new instance, so its list must be loaded again.
        CouponCenterFragment again = (CouponCenterFragment) c.get().getSupportFragmentManager().getFragments().get(0);
        until(() -> again.adapter != null && again.adapter.getItemCount() == 4);
        // The restored tab lists the same coupons in the same order as before.
        assertEquals(first.coupons.get(0).getCouponID(), again.coupons.get(0).getCouponID());
    }

    private static int indexOf(CouponCenterFragment f, String couponId) {
        // Matches on coupon id and returns the first position that has it.
        for (int i = 0; i < f.coupons.size(); i++) if (f.coupons.get(i).getCouponID().equals(couponId)) return i;
        // An id not in the list fails the test here, not on a later row lookup.
        throw new AssertionError("no coupon " + couponId);
    }

    @Test
    public void couponCentreAsksAGuestToLogIn() {
        SPCouponCenterActivity_ a = start(SPCouponCenterActivity_.class, null);
        until(() -> a.viewPager.getAdapter() != null && a.viewPager.getAdapter().getCount() == 4);
        CouponCenterFragment first = (CouponCenterFragment) a.getSupportFragmentManager().getFragments().get(0);
        until(() -> first.adapter.getItemCount() == 4);
        // The guest taps the first row's get button.
        row(list(first.getView()), 0).findViewById(R.id.integral_buy_btn).performClick();
        until(() -> {
            // The login screen is looked for on the application's shadow and not on the
            // activity's.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(SPLoginActivity_.class.getName());
        });
        // The seeded single coupons row is unchanged, so nothing was granted to anyone.
        assertEquals(1, server.server.data.where("coupons", "user_id", 2).size());
    }

    // ------------------------------------------------------------ 2. my coupons

    @Test
    public void myCouponsShowTheThreeStatesAndUseOpensTheShop() throws Exception {
        server.loginAs("13800138000");
        SPCouponListActivity_ a = start(SPCouponListActivity_.class, null);
        // The three tabs' fragments are all added before any list is checked.
        until(() -> a.getSupportFragmentManager().getFragments().size() == 3);
        List<CouponListFragment> tabs = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) tabs.add((CouponListFragment) f);
        // The first tab loads at once and holds two coupons.
        until(() -> tabs.get(0).adapter != null && tabs.get(0).adapter.getItemCount() == 2);
        // the used and expired tabs load when shown
        a.tabLayout.getTabAt(1).select();
        until(() -> tabs.get(1).adapter != null && tabs.get(1).adapter.getItemCount() == 1);
        a.tabLayout.getTabAt(2).select();
        until(() -> tabs.get(2).adapter != null && tabs.get(2).adapter.getItemCount() == 1);
        assertEquals("已过期", ((TextView) row(list(tabs.get(2).getView()), 0).findViewById(R.id.tv_coupon_state)).getText().toString());
        a.tabLayout.getTabAt(0).select();
        View first = row(list(tabs.get(0).getView()), 0);
        assertEquals("¥10.00", ((TextView) first.findViewById(R.id.tv_coupon_money)).getText().toString());
        // Dates are compared by prefix, as text may follow the shown date.
        assertTrue(((TextView) first.findViewById(R.id.tv_coupon_date)).getText().toString().startsWith("2100.01.01"));
        // "use" goes to the main screen's third tab
        ((TextView) first.findViewById(R.id.tv_coupon_state)).performClick();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(SPMainActivity.class.getName(), main.getComponent().getClassName());
        // selectIndex 2 opens the main screen on its third tab.
        assertEquals(2, main.getIntExtra("selectIndex", 0));
        // The coupon list finishes after starting the main screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void myCouponsEmptyListLeadsToTheCentre() throws Exception {
        // A seeded user with no coupons, so the first tab shows its empty view.
        server.loginAs("13700137000");
        SPCouponListActivity_ a = start(SPCouponListActivity_.class, null);
        until(() -> a.getSupportFragmentManager().getFragments().size() == 3);
        CouponListFragment unused = (CouponListFragment) a.getSupportFragmentManager().getFragments().get(0);
        until(() -> unused.emptyView != null && unused.emptyView.getVisibility() == View.VISIBLE);
        // The empty view's button leads to the coupon centre.
        unused.getView().findViewById(R.id.look_btn).performClick();
        assertEquals(SPCouponCenterActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------ 3. voucher centre: pay out, log

    private CouponDetailsActivity_ voucherCentre() {
        // the home ad of AppUtils' ad case 30: the user's vouchers as coupon_money, showing the log first
        CouponDetailsActivity_ a = start(CouponDetailsActivity_.class, HomeJobsTest.fromHome("购物券中心", CouponDetailsActivity_.class));
        // The help text appears once the page has loaded, so callers can read the balance at once.
        until(() -> a.helpText.getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void voucherCentrePaysOutWithThePayPassword() throws Exception {
        server.loginAs("13800138000");
        CouponDetailsActivity_ a = voucherCentre();
        // The seeded balance shown on the page is 2000.
        assertEquals("2000", a.moneyText.getText().toString());
        // the log of the seed transfer
        until(() -> text(a, "转券给 小红") != null);
        a.payoutLayout.performClick();
        // The form's three fields are set directly on the widgets.
        a.moneyItem.setText("100");
        a.accountItem.setText("13900139000");
        a.nameItem.setText("小红");
        // All three fields filled enable the pay-out button.
        assertTrue(a.payoutButton.isEnabled());
        a.payoutButton.performClick();
        typePayPassword(a, "123456");
        // 100 leaves the payer's shown balance at 2000 - 100 = 1900 once the server replies.
        until(() -> "1900".equals(a.moneyText.getText().toString()));
        assertEquals("转券成功", toast());
        assertEquals(1900, user("13800138000").getIntValue("pay_points"));
        // The payee had 300, so 300 + 100 = 400 after the transfer.
        assertEquals(400, user("13900139000").getIntValue("pay_points"));
        // The account field is cleared after a successful pay-out.
        assertEquals("", a.accountItem.getText());
        // the log now starts with this transfer
        a.detailsLayout.performClick();
        // The new log entry shows the balance after the transfer.
        until(() -> text(a, "余额 1900") != null);
    }

    @Test
    public void voucherCentreChecksAmountAndPassword() throws Exception {
        server.loginAs("13800138000");
        CouponDetailsActivity_ a = voucherCentre();
        a.payoutLayout.performClick();
        a.accountItem.setText("13900139000");
        a.nameItem.setText("小红");
        // the button waits for all three fields; three decimals are refused before any request
        a.moneyItem.setText("");
        // An empty amount keeps the button disabled even with the other two fields filled.
        assertTrue(!a.payoutButton.isEnabled());
        a.moneyItem.setText("1.234");
        a.payoutButton.performClick();
        // The error is set on the EditText inside the TextEditImageView, reached through editOf.
        assertEquals("请输入正确金额", CouponJobsTest.editOf(a.moneyItem).getError().toString());
        // a wrong pay password: retry / forgot dialog, nothing moves
        a.moneyItem.setText("10");
        a.payoutButton.performClick();
        // A wrong six-digit password goes to the server, which refuses it.
        typePayPassword(a, "111111");
        // The refusal is shown in a custom dialog, found by its message view.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_alert_dialog_context) != null);
        android.app.Dialog wrong = ShadowDialog.getLatestDialog();
        assertEquals("支付密码错误", ((TextView) wrong.findViewById(R.id.tv_custom_alert_dialog_context)).getText().toString());
        // The balance is unchanged after the refused password.
        assertEquals(2000, user("13800138000").getIntValue("pay_points"));
        wrong.findViewById(R.id.tv_custom_alert_dialog_confirm).performClick();
        // The dialog's confirm button opens the pay-password screen for setting a new one.
        Intent forgot = shadowOf(a).getNextStartedActivity();
        assertEquals(SPPayPwdActivity_.class.getName(), forgot.getComponent().getClassName());
        // The signed-in user's mobile is passed as the value extra.
        assertEquals("13800138000", forgot.getStringExtra("value"));
        // more than the balance: the server's message
        a.moneyItem.setText("5000");
        a.payoutButton.performClick();
        typePayPassword(a, "123456");
        until(() -> "购物券余额不足".equals(toast()));
        // The payee's 300 is unchanged.
        assertEquals(300, user("13900139000").getIntValue("pay_points"));
    }

    /** The system recreates the voucher centre (a rotation) with the pay password sheet up: the page comes back without it. */
    @Test
    public void voucherCentreRecreatedWithThePasswordSheetUpComesBackWithoutIt() throws Exception {
        server.loginAs("13800138000");
        // The same intent as voucherCentre, built here so the controller can recreate the
        // activity.
        Intent intent = HomeJobsTest.fromHome("购物券中心", CouponDetailsActivity_.class);
        intent.setClass(RuntimeEnvironment.getApplication(), CouponDetailsActivity_.class);
        ActivityController<CouponDetailsActivity_> c = Robolectric.buildActivity(CouponDetailsActivity_.class, intent).setup();
        until(() -> c.get().helpText.getVisibility() == View.VISIBLE);
        c.get().payoutLayout.performClick();
        c.get().moneyItem.setText("100");
        c.get().accountItem.setText("13900139000");
        c.get().nameItem.setText("小红");
        c.get().payoutButton.performClick();
        // The sheet is the pay-password dialog fragment, waited for until its dialog exists.
        until(() -> c.get().getSupportFragmentManager().findFragmentByTag("tag") != null
                && ((DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("tag")).getDialog() != null);
        c.recreate();
        // The rebuilt page shows the reloaded balance once its request is answered.
        until(() -> "2000".equals(c.get().moneyText.getText().toString()));
        // The password sheet is not restored after recreation.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("tag"));
        // No money moved, since no password was typed.
        assertEquals(2000, user("13800138000").getIntValue("pay_points"));
    }

    static android.widget.EditText editOf(com.altaZo.mall.widget.TextEditImageView v) {
        // The inner EditText of the widget, needed to read the error set on it.
        return com.altaZo.mall.widget.TextEditImageView.getEditText(v);
    }

    // ------------------------------------------------------------ 4. two-step transfer

    @Test
    public void twoStepTransferFindsThePayeeAndEndsOnTheCapitalPage() throws Exception {
        server.loginAs("13800138000");
        // the capital page's module (named by the server) opens step 1 with its title
        SPCapitalManageActivity_ capital = start(SPCapitalManageActivity_.class, null);
        // The capital page's rows come from the server, so the row is waited for by its title.
        until(() -> textEq(capital, "转券") != null);
        clickRow(capital, "转券");
        CouponTransferActivity_ step1 = follow(capital, CouponTransferActivity_.class);
        // The next button stays disabled until an account number is typed.
        assertTrue(!step1.nextButton.isEnabled());
        step1.numberInput.setText("13900139000");
        step1.nextButton.performClick();
        // Step two gets the account from step one's intent and looks up the payee's name.
        CouponTransferConfirmActivity_ step2 = follow(step1, CouponTransferConfirmActivity_.class);
        until(() -> "小红".equals(step2.nameText.getText().toString()));
        // Reads the screen's private payType field by reflection; 1 means the next button will ask
        // for the pay password.
        until(() -> (int) org.robolectric.util.ReflectionHelpers.getField(step2, "payType") == 1); // its own reply: Next asks for the password
        assertEquals("13900139000", step2.accountText.getText().toString());
        step2.moneyEdit.setText("50");
        // An amount of 50 is sent after the password.
        step2.nextButton.performClick();
        typePayPassword(step2, "123456");
        until(() -> "转券成功".equals(toast()));
        // Payee 300 + 50 = 350 and payer 2000 - 50 = 1950.
        assertEquals(350, user("13900139000").getIntValue("pay_points"));
        assertEquals(1950, user("13800138000").getIntValue("pay_points"));
        // A little over a second of looper time lets the delayed return to the capital page run.
        idle(1100);
        assertEquals(SPCapitalManageActivity_.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoStepTransferToAnUnknownAccount() throws Exception {
        server.loginAs("13800138000");
        // Step two is started directly with an account that has no users row.
        Intent i = new Intent();
        i.putExtra("account", "13500000000");
        CouponTransferConfirmActivity_ step2 = start(CouponTransferConfirmActivity_.class, i);
        // the account lookup's answer (ErrorReporter logs what it shows) and the pay-password check's
        until(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("AndroidRuntime").stream().anyMatch(l -> "用户不存在".equals(l.msg)));
        until(() -> (int) org.robolectric.util.ReflectionHelpers.getField(step2, "payType") == 1);
        // The page stays open after the failed lookup.
        until(() -> !step2.isFinishing());
        step2.moneyEdit.setText("5");
        // Typing an amount is enough to enable the button, even with no payee found.
        until(() -> step2.nextButton.isEnabled());
        step2.nextButton.performClick();
        typePayPassword(step2, "123456");
        // The transfer request names the unknown account, and the server refuses it.
        until(() -> "用户不存在".equals(toast()));
        // The payer's 2000 is unchanged.
        assertEquals(2000, user("13800138000").getIntValue("pay_points"));
    }

    // ------------------------------------------------------------ 5. contacts, QR pages

    @Test
    public void recentContactIsPickedIntoTheForm() throws Exception {
        server.loginAs("13800138000");
        CouponDetailsActivity_ a = voucherCentre();
        a.payoutLayout.performClick();
        // The scan item opens a list dialog; its first item picks from recent contacts.
        a.scanItem.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The contacts page is asked for with a result, and that request intent is taken here.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Built with the request intent, so the contacts page gets the caller's extras.
        CouponContactsActivity_ contacts = start(CouponContactsActivity_.class, pick);
        until(() -> text(contacts, "13900139000") != null);
        // Tapping the seeded contact's row finishes the page with that contact as its result.
        row(list(contacts.getWindow().getDecorView()), 0).performClick();
        assertTrue(contacts.isFinishing());
        // The contact is handed back to the voucher centre as its result.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        assertEquals("13900139000", a.accountItem.getText());
        // The form takes the contact's account and name.
        assertEquals("小红", a.nameItem.getText());
    }

    @Test
    public void collectCodeIsScannedByThePayer() throws Exception {
        // the payee shows a collect code on the QR page (from the voucher centre's QR link)
        server.loginAs("13900139000");
        CouponDetailsActivity_ payee = voucherCentre();
        payee.qrCodeText.performClick();
        // The QR link on the voucher centre opens the code page.
        CouponCodeQRActivity_ qr = follow(payee, CouponCodeQRActivity_.class);
        until(() -> qr.couponCodeImage.getDrawable() != null); // the pay code's reply is in: it can't replace the collect code
        // The pay code's drawable is kept so the collect code's image can be told apart from it.
        Object payCode = qr.couponCodeImage.getDrawable();
        // Switches the page to a collect code, which the server records as a second jifen_codes
        // row.
        qr.couponCodeEnterLayout.performClick();
        until(() -> server.server.data.table("jifen_codes").size() == 2);
        until(() -> qr.couponCodeImage.getDrawable() != payCode);
        // A new collect code waits to be scanned.
        assertEquals("等待扫码", qr.scanCodeTypeText.getText().toString());
        // The second row is the collect code just made; its qrcode string is what the payer scans.
        JSONObject code = (JSONObject) server.server.data.table("jifen_codes").get(1);
        assertEquals("collect", code.getString("kind"));
        // the payer scans it in his voucher centre: the form takes the payee, the code turns scanned
        server.loginAs("13800138000");
        // The payer opens his own voucher centre while the payee's page stays open.
        CouponDetailsActivity_ payer = voucherCentre();
        payer.payoutLayout.performClick();
        payer.scanItem.performClick();
        // The second item of the scan dialog asks for a scan result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent scan = new Intent();
        // The scanned text is the collect code's qrcode, passed as the result extra.
        scan.putExtra("result", code.getString("qrcode"));
        // The scan request is taken off the queue and answered with that result.
        shadowOf(payer).receiveResult(shadowOf(payer).getNextStartedActivityForResult().intent, Activity.RESULT_OK, scan);
        assertEquals("13900139000", payer.accountItem.getText());
        assertEquals("小红", payer.nameItem.getText());
        // The row object taken from the table earlier is polled; status 2 marks the code as
        // scanned.
        until(() -> code.getIntValue("status") == 2);
        // the payee's page follows the status
        idle(3100);
        // The payee's page now reports the code as scanned.
        until(() -> "扫码成功".equals(qr.scanCodeTypeText.getText().toString()));
    }

    @Test
    public void voucherCodePageFromTheCodeHubShowsTheCodeAndItsRecord() throws Exception {
        server.loginAs("13800138000");
        // the code hub (AppUtils' HG_VIPScanCode) lists the server's code pages
        AllCodeActivity hub = start(AllCodeActivity.class, HomeJobsTest.fromHome("会员码", AllCodeActivity.class));
        // The hub's list comes from the server, so it is waited for by the voucher code page's
        // title.
        until(() -> text(hub, "购物券收付码") != null);
        // The third row of the hub list opens the voucher code page.
        row(list(hub.superRecycler), 2).performClick();
        GivecouponActivity give = follow(hub, GivecouponActivity.class);
        // The page shows its code once the server has made one.
        until(() -> give.imgCode.getDrawable() != null);
        // The first jifen_codes row is a pay code.
        assertEquals("pay", ((JSONObject) server.server.data.table("jifen_codes").get(0)).getString("kind"));
        give.relativeJilu.performClick();
        // The record link opens the account log for the voucher.
        AccountDetailActivity_ record = follow(give, AccountDetailActivity_.class);
        until(() -> text(record, "转券给 小红") != null);
        // The seed transfer shows its amount of 100 as a debit.
        assertNotNull(text(record, "-100"));
    }
}
