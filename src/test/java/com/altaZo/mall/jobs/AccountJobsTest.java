/*
 * Drives the account screens end to end under Robolectric against the fake mall server that
 * MallServerRule provides, and checks both what each screen shows and what the server's tables
 * hold afterwards. Static helpers stand in for the system's activity stack: next takes the intent
 * a screen started and builds that activity, returnTo carries a finished screen's result back to
 * its caller, and click runs the main looper after each tap. Picture and SMS codes are read back
 * from the server's captchas and sms_log tables, so typeCaptcha and sms only work once a screen
 * has asked for a code. Sign-in state is read from the LyApplicationLike singleton, and the static
 * tab fragments are cleared before each test.
 */
package com.altaZo.mall.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.person.SPSettingListActivity_;
import com.altaZo.mall.activity.person.ZhuxiaoActivity;
import com.altaZo.mall.activity.person.address.SPConsigneeAddressListActivity_;
import com.altaZo.mall.activity.person.user.SPChangeEmailActivity_;
import com.altaZo.mall.activity.person.user.SPChangeMobileActivity_;
import com.altaZo.mall.activity.person.user.SPChangeNickNameActivity_;
import com.altaZo.mall.activity.person.user.SPFindPasswordActivity_;
import com.altaZo.mall.activity.person.user.SPLoginActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.activity.person.user.SPMessageSettingsActivity_;
import com.altaZo.mall.activity.person.user.SPModifyPasswordActivity_;
import com.altaZo.mall.activity.person.user.SPPayPwdActivity_;
import com.altaZo.mall.activity.person.user.SPRegisterActivity_;
import com.altaZo.mall.activity.person.user.SPUserDetailsActivity_;
import com.altaZo.mall.activity.person.user.SPUserGenderActivity_;
import com.altaZo.mall.fragment.HomeSecFragment;
import com.altaZo.mall.fragment.PersonFragment;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.testing.Screen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import app.ui.PayPasswordDialog;

/** Login, register, passwords, profile, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Each test gets its own server through this rule; the helpers below reach its data through
     * server.server.data.
     */
    @Rule
    public MallServerRule server = new MallServerRule();

    @Before
    public void freshTabs() {
        // the tab fragments are kept in static fields; each test starts a new main screen
        PersonFragment.instance = null;
        HomeSecFragment.instance = null;
    }

    /** Starts what the activity started last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Waits until the starting activity has queued an intent. Screens often start the next one
        // from a network reply, so checking right after the tap could find nothing.
        MallServerRule.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so the next call to next on
        // the same screen sees the following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The component's class name is compared with the expected class, so a wrong screen fails
        // here and not later on a bad cast.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the intent it was
        // given, which lets the screen read its extras as it would on a device.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Hands the result back to the screen that asked for it, as Android would. */
    static void returnTo(Activity caller, Activity callee) {
        // A result is handed back only once the callee has called finish; a screen still open
        // would have no final result to pass.
        assertTrue(callee.isFinishing());
        // Only peeks at the caller's pending for-result request: its intent is needed to match the
        // result to the request before it is removed.
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        // Gives the caller the callee's result code and data, which runs its onActivityResult as a
        // real return would.
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        // Removes the request that was just answered, so a later returnTo on the same caller
        // matches its own request and not this one.
        shadowOf(caller).getNextStartedActivityForResult();
    }

    /** The main screen on the person tab. */
    static SPMainActivity personTab() {
        // Returns only the activity; tests that must pause or resume the main screen use
        // personTabController instead.
        return personTabController().get();
    }

    static ActivityController<SPMainActivity> personTabController() {
        // SELECT_INDEX set to TAB_PERSON makes the main screen open on the person tab and not on
        // its default tab.
        Intent intent = new Intent().putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.TAB_PERSON);
        return Robolectric.buildActivity(SPMainActivity.class, intent).setup();
    }

    /**
     * Throws ClassCastException if the id is not an EditText; the view is looked up in the
     * activity's content on every call.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        // The view's current text at the moment of the call; tests that need a later value poll it
        // inside MallServerRule.until.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (click debouncing lets the next tap through). */
    static void click(Activity a, int id) {
        // performClick runs the listener at once; anything it posts to the main looper waits for
        // the idle below.
        a.findViewById(id).performClick();
        // Running the looper here also lets time-based click guards pass, so two click calls in a
        // row both reach their listeners.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the picture code once the screen shows it (the server made it last). The image is then
     * cleared, so a later reload of the code shows again before it is typed.
     */
    void typeCaptcha(Activity a, int id) {
        // The picture code is shown in this ImageView, so a drawable there means the screen's code
        // request has been answered.
        ImageView image = a.findViewById(R.id.txt_rand_code);
        MallServerRule.until(() -> image.getDrawable() != null);
        // Only the newest captchas row is read, so this assumes no other screen asked for a code
        // after this one.
        JSONArray rows = server.server.data.table("captchas");
        type(a, id, rows.getJSONObject(rows.size() - 1).getString("code"));
        // Clearing the drawable makes the next typeCaptcha wait for a newly loaded image, whose
        // code is then the newest row.
        image.setImageDrawable(null);
    }

    /** The SMS code the server sent to the mobile last. */
    String sms(String mobile) {
        // Waits for at least one SMS row for this mobile; rows written by earlier requests in the
        // same test also count.
        MallServerRule.until(() -> server.server.data.where("sms_log", "mobile", mobile).size() > 0);
        JSONArray rows = server.server.data.where("sms_log", "mobile", mobile);
        // The newest row for the mobile is used. The code the app sent last is the one the server
        // checks.
        return rows.getJSONObject(rows.size() - 1).getString("code");
    }

    JSONObject user(String mobile) {
        // The server's current users row for the mobile; it is looked up again on each call, so it
        // shows later updates.
        return server.server.data.find("users", "mobile", mobile);
    }

    static String toast() {
        // Robolectric keeps the text of the newest toast only, so each assert must follow the
        // action that showed its toast.
        return ShadowToast.getTextOfLatestToast();
    }

    static void idleFor(long millis) {
        // Moves the main looper's clock forward by the given time and runs what falls due, such as
        // delayed finishes or screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static SPSettingListActivity_ settings(SPMainActivity main) {
        // The settings button sits on the main screen, so main must already show the person tab.
        click(main, R.id.setting_btn);
        return next(main, SPSettingListActivity_.class);
    }

    static void clickRow(SPSettingListActivity_ settings, String title) {
        // Rows are matched by title through the adapter and not by view, so rows off screen are
        // found as well.
        ListView list = settings.findViewById(R.id.setting_listv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a String array whose first entry is the row title shown in the
            // list.
            if (((String[]) list.getAdapter().getItem(i))[0].equals(title)) {
                // A null view is passed with the position as the id; the list's item-click
                // listener gets the same values as for a real tap.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Titles not in the list fail the test here, before any screen is expected to start.
        throw new AssertionError("no row " + title);
    }

    // ------------------------------------------------------------------ 1. login

    @Test
    public void loginWithPasswordFromThePersonTab() {
        // The controller is kept so the test can pause and resume the main screen around the
        // login.
        ActivityController<SPMainActivity> controller = personTabController();
        SPMainActivity main = controller.get();
        // Logged out, the person tab shows the default nickname string; waiting for it shows the
        // tab has loaded.
        MallServerRule.until(() -> Screen.shows(main, main.getString(R.string.person_nickname)));
        click(main, R.id.head_mimgv);
        // The avatar tap opens the login screen because nobody is signed in.
        SPLoginActivity_ login = next(main, SPLoginActivity_.class);
        // The login screen now covers the main screen, so the main screen is paused as it would be
        // on a device.
        controller.pause();
        type(login, R.id.edit_phone_num, "13800138000");
        type(login, R.id.edit_password, "123456");
        // The agreement tick is required; without it the login button only shows a toast (see the
        // refusal test).
        click(login, R.id.icon_xieyi);
        click(login, R.id.btn_login);
        // Sign-in is complete when the application singleton reports a logged-in user after the
        // server's reply.
        MallServerRule.until(() -> LyApplicationLike.getInstance().isLogined());
        assertTrue(login.isFinishing());
        // The token the app keeps must be the one the server recorded for the user, so later
        // requests are tied to this session.
        assertEquals(user("13800138000").getString("token"), LyApplicationLike.getInstance().getLoginUser().getToken());
        // the main screen comes back (it is below, so it gets the intent) on the person tab
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(SPMainActivity.class.getName(), back.getComponent().getClassName());
        // The intent reaches the existing main screen through newIntent, and resume reloads the
        // tab with the new session.
        controller.newIntent(back).resume();
        // later requests carry the session: the person tab shows the user
        MallServerRule.until(() -> Screen.shows(main, "小明"));
    }

    @Test
    public void loggingInAgainAfterAnEndedSessionShowsTheUserOnThePersonTab() throws Exception {
        // The session is set up directly on the server and in the app, skipping the login screen.
        server.loginAs("13800138000");
        // Ending the token on the server only: the app still believes it is signed in until a
        // request is refused.
        server.server.data.logout(LyApplicationLike.getInstance().getLoginUser().getToken());
        ActivityController<SPMainActivity> controller = personTabController();
        SPMainActivity main = controller.get();
        // The tab's request with the ended token makes the app drop its sign-in.
        MallServerRule.until(() -> !LyApplicationLike.getInstance().isLogined());
        MallServerRule.settle(); // the tab's other load of the ended session is answered too
        // Paused so that resume below runs the tab's reload as on a device.
        controller.pause();
        // A new session is made while the main screen is in the background.
        server.loginAs("13800138000");
        // On resume the tab asks again with the new token and shows the seeded user's nickname.
        controller.resume();
        MallServerRule.until(() -> Screen.shows(main, "小明"));
    }

    @Test
    public void loginRefusesEmptyFieldsMissingAgreementAndAWrongPassword() {
        // Built on its own, with no extras, so the default login action applies.
        SPLoginActivity_ login = Robolectric.buildActivity(SPLoginActivity_.class).setup().get();
        // Each refusal below is checked in the order the screen checks its fields: mobile,
        // password, agreement, then the server.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.edit_phone_num, "13800138000");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.edit_password, "654321");
        click(login, R.id.btn_login);
        assertEquals("请先阅读并同意《用户注册协议》和《隐私政策》", toast());
        click(login, R.id.icon_xieyi);
        click(login, R.id.btn_login);
        // The wrong password is only found by the server, so the reply is awaited and shown on the
        // screen, not as a toast.
        MallServerRule.until(() -> Screen.shows(login, "账号或密码错误"));
        assertFalse(LyApplicationLike.getInstance().isLogined());
        // The screen stays open after a refused login.
        assertFalse(login.isFinishing());
        // third-party sign-in signs nobody in
        click(login, R.id.wx_layout);
        // Without the messaging app on the test device, the first third-party row only shows a
        // toast.
        assertEquals("请先安装微信客户端", toast());
        click(login, R.id.qq_layout);
        // The second third-party row is not supported and also only shows a toast.
        assertEquals("暂不支持QQ登录", toast());
        assertFalse(LyApplicationLike.getInstance().isLogined());
    }

    @Test
    public void loginWithSmsCodeGoesBackToTheScreenThatAsked() {
        // The personal-details row opens login here because no user is signed in.
        SPSettingListActivity_ settings = settings(personTab());
        clickRow(settings, "个人资料");
        SPLoginActivity_ login = next(settings, SPLoginActivity_.class);
        // The extra tells the login screen to finish with a result and not to start the main
        // screen.
        assertEquals("finish", login.getIntent().getStringExtra(SPLoginActivity.EXTRA_LOGIN_ACTION));
        // Switches the form from password to SMS-code sign-in.
        click(login, R.id.txt_login_way);
        type(login, R.id.edit_phone_num, "13800138000");
        typeCaptcha(login, R.id.validate_code_edtv);
        // Typing over the correct picture code with a wrong one makes the server refuse the SMS
        // request.
        type(login, R.id.validate_code_edtv, "XXXX");
        click(login, R.id.send_code_btn);
        assertEquals("图形验证码错误!", toast());
        // The refusal makes the screen load a new picture code; typeCaptcha waits for it and types
        // the new one.
        typeCaptcha(login, R.id.validate_code_edtv);
        click(login, R.id.send_code_btn);
        String code = sms("13800138000");
        // The button label turns into a countdown once the server has accepted the SMS request.
        MallServerRule.until(() -> text(login, R.id.send_code_btn).endsWith("秒后重发"));
        click(login, R.id.btn_login);
        // Login with an empty SMS code is refused before any request.
        assertEquals("请输入短信验证码", toast());
        type(login, R.id.check_code_edtv, code);
        click(login, R.id.icon_xieyi);
        click(login, R.id.btn_login);
        MallServerRule.until(login::isFinishing);
        assertTrue(LyApplicationLike.getInstance().isLogined());
        // RESULT_OK lets the settings screen that asked go on to the page the user wanted.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Nothing else is started, unlike the password login from the person tab.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ 2. register

    @Test
    public void registerFromTheLoginScreenLogsTheNewUserIn() {
        // Started directly with no extras, so after registration the new user lands on the main
        // screen.
        SPLoginActivity_ login = Robolectric.buildActivity(SPLoginActivity_.class).setup().get();
        MallServerRule.until(() -> ((ImageView) login.findViewById(R.id.txt_rand_code)).getDrawable() != null); // its code first: the next screen's is the server's last
        click(login, R.id.txt_register);
        // The register screen's own picture code is the newest captchas row, because the login
        // screen's code was waited for first.
        SPRegisterActivity_ reg = next(login, SPRegisterActivity_.class);
        click(reg, R.id.send_code_btn);
        // String.valueOf turns a null error into the text null, so a missing error fails the
        // assert with a message and not an exception.
        assertEquals("请输入手机号码", String.valueOf(((EditText) reg.findViewById(R.id.phone_num_edtv)).getError()));
        // A seven-digit number passes the local check but the server refuses its format.
        type(reg, R.id.phone_num_edtv, "1350013");
        typeCaptcha(reg, R.id.validate_code_edtv);
        click(reg, R.id.send_code_btn);
        MallServerRule.until(() -> Screen.shows(reg, "手机号格式错误"));
        type(reg, R.id.phone_num_edtv, "13500135000");
        // The picture code typed earlier is still in the field, so this second request goes
        // through.
        click(reg, R.id.send_code_btn);
        type(reg, R.id.check_code_edtv, sms("13500135000"));
        // A letters-only password is refused by the screen's format rule before the repeat is
        // compared.
        type(reg, R.id.password_edtv, "abcdef");
        type(reg, R.id.repassword_edtv, "abcdef");
        click(reg, R.id.submit_btn);
        assertEquals("密码格式不正确", toast());
        // Letters with digits pass the format rule; the repeat field still holds the old value, so
        // the mismatch error follows.
        type(reg, R.id.password_edtv, "abc123");
        click(reg, R.id.submit_btn);
        assertEquals("两次输入的密码不一致", String.valueOf(((EditText) reg.findViewById(R.id.repassword_edtv)).getError()));
        type(reg, R.id.repassword_edtv, "abc123");
        click(reg, R.id.submit_btn);
        // Registration ends on the main screen, and the app is already signed in as the new user.
        next(reg, SPMainActivity.class);
        JSONObject row = user("13500135000");
        // The app's user id and token must match the new users row the server wrote.
        assertEquals(row.getString("user_id"), LyApplicationLike.getInstance().getLoginUser().getUserID());
        assertEquals(row.getString("token"), LyApplicationLike.getInstance().getLoginUser().getToken());
    }

    // ------------------------------------------------------------------ 3. passwords

    @Test
    public void findPasswordInThreeStepsThenLoginWithTheNewOne() {
        SPLoginActivity_ login = Robolectric.buildActivity(SPLoginActivity_.class).setup().get();
        // Waiting for the login screen's picture code keeps typeCaptcha on the find-password
        // screen from reading it.
        MallServerRule.until(() -> ((ImageView) login.findViewById(R.id.txt_rand_code)).getDrawable() != null); // its code first: the next screen's is the server's last
        click(login, R.id.txt_forget_pwd);
        SPFindPasswordActivity_ find = next(login, SPFindPasswordActivity_.class);
        type(find, R.id.account_name, "13800138000");
        typeCaptcha(find, R.id.check_code_edtv);
        click(find, R.id.btn_first_next);
        // Step one passed: the second step's layout is shown.
        assertTrue(find.findViewById(R.id.layout_second).isShown());
        click(find, R.id.btn_verification_code);
        String code = sms("13800138000");
        // A code that surely differs from the real one: if the real code is 000000 the wrong one
        // is 111111, otherwise it is 000000.
        type(find, R.id.edit_verification_code, "000000".equals(code) ? "111111" : "000000");
        click(find, R.id.btn_second_next);
        // The server refuses the wrong code and the screen stays on step two.
        MallServerRule.until(() -> Screen.shows(find, "短信验证码错误"));
        type(find, R.id.edit_verification_code, code);
        click(find, R.id.btn_second_next);
        // The right code moves the screen to step three, where the new password is typed.
        MallServerRule.until(() -> find.findViewById(R.id.layout_third).isShown());
        type(find, R.id.txt_new_pwd, "abc123");
        click(find, R.id.btn_done);
        // The find screen closes after the new password is saved, leaving the login screen below
        // it open.
        MallServerRule.until(find::isFinishing);

        // The same login screen is used again; it must sign in with the new password and not the
        // old one.
        type(login, R.id.edit_phone_num, "13800138000");
        type(login, R.id.edit_password, "abc123");
        click(login, R.id.icon_xieyi);
        click(login, R.id.btn_login);
        MallServerRule.until(() -> LyApplicationLike.getInstance().isLogined());
    }

    @Test
    public void modifyPasswordFromSettingsLogsOutAndShowsThePersonTab() throws Exception {
        // Signs in first so the settings row opens the modify screen and not login.
        server.loginAs("13800138000");
        SPSettingListActivity_ settings = settings(personTab());
        clickRow(settings, "修改密码");
        SPModifyPasswordActivity_ modify = next(settings, SPModifyPasswordActivity_.class);
        type(modify, R.id.old_password_edtv, "123456");
        type(modify, R.id.password_edtv, "abc123");
        // Repeats that differ by one character trigger the local mismatch error on the repeat
        // field.
        type(modify, R.id.repassword_edtv, "abc124");
        click(modify, R.id.ok_btn);
        assertEquals("两次输入的新密码不一致", String.valueOf(((EditText) modify.findViewById(R.id.repassword_edtv)).getError()));
        // A new password equal to the old one is refused with an error on the old-password field.
        type(modify, R.id.password_edtv, "123456");
        type(modify, R.id.repassword_edtv, "123456");
        click(modify, R.id.ok_btn);
        assertEquals("新密码与旧密码不能一致", String.valueOf(((EditText) modify.findViewById(R.id.old_password_edtv)).getError()));
        type(modify, R.id.password_edtv, "abc123");
        type(modify, R.id.repassword_edtv, "abc123");
        click(modify, R.id.ok_btn);
        // A successful change ends the session in the app.
        MallServerRule.until(() -> !LyApplicationLike.getInstance().isLogined());
        // Two seconds of looper time let the screen's delayed start of the main screen run.
        idleFor(2000);
        Intent main = shadowOf(modify).getNextStartedActivity();
        assertEquals(SPMainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is asked for on the person tab, so the logged-out person view appears.
        assertEquals(SPMainActivity.TAB_PERSON, main.getIntExtra(SPMainActivity.SELECT_INDEX, -1));
        // The server stores the hex MD5 of the password; equalsIgnoreCase allows either letter
        // case in the stored hex.
        assertTrue(user("13800138000").getString("password").equalsIgnoreCase(md5("abc123")));
    }

    @Test
    public void payPasswordIsSetAfterThePictureAndSmsCodes() throws Exception {
        server.loginAs("13800138000");
        SPMainActivity main = personTab();
        click(main, R.id.head_mimgv);
        SPUserDetailsActivity_ details = next(main, SPUserDetailsActivity_.class);
        // The pay-password row on the details screen opens the pay-password screen.
        click(details, R.id.pay_pwd_title_txt);
        SPPayPwdActivity_ pay = next(details, SPPayPwdActivity_.class);
        // The screen shows the signed-in user's mobile, which is where the SMS code goes.
        assertEquals("13800138000", text(pay, R.id.tv_phone_number));
        typeCaptcha(pay, R.id.edit_pic_code);
        click(pay, R.id.ok_btn);
        // The picture code alone is not enough; the SMS code is checked before any request.
        assertEquals("请输入验证码!", toast());
        click(pay, R.id.btn_verification_code);
        type(pay, R.id.edit_verification_code, sms("13800138000"));
        click(pay, R.id.ok_btn);
        // The six-digit entry dialog is a fragment added under the tag "tag" once the codes are
        // accepted.
        MallServerRule.until(() -> pay.getSupportFragmentManager().findFragmentByTag("tag") != null);
        PayPasswordDialog dialog = (PayPasswordDialog) pay.getSupportFragmentManager().findFragmentByTag("tag");
        // The digit keys live in the fragment's view, so typing waits until it exists.
        MallServerRule.until(() -> dialog.getView() != null);
        // A run of consecutive digits is refused and the dialog shows its rule text.
        typeDigits(dialog, "123456");
        assertEquals("支付密码不能与之前密码一致，不能是重复、连续的数字",
                ((TextView) dialog.getView().findViewById(R.id.tv_pay_pwd_explain)).getText().toString());
        // Entered twice: once to set and once to confirm.
        typeDigits(dialog, "135790");
        typeDigits(dialog, "135790");
        MallServerRule.until(() -> Screen.shows(pay, "支付密码设置成功"));
        // The server's users row holds the new pay password as sent.
        assertEquals("135790", user("13800138000").getString("paypwd"));
        // The screen finishes two seconds after the success message.
        idleFor(2000);
        assertTrue(pay.isFinishing());
    }

    /**
     * Each character must be a digit 0 to 9: c - '0' picks the key, so for '7' it is 7 and the
     * seventh key is tapped.
     */
    static void typeDigits(PayPasswordDialog dialog, String digits) {
        int[] keys = {R.id.tv_pay_pwd_number_0, R.id.tv_pay_pwd_number_1, R.id.tv_pay_pwd_number_2,
                R.id.tv_pay_pwd_number_3, R.id.tv_pay_pwd_number_4, R.id.tv_pay_pwd_number_5,
                R.id.tv_pay_pwd_number_6, R.id.tv_pay_pwd_number_7, R.id.tv_pay_pwd_number_8,
                R.id.tv_pay_pwd_number_9};
        // A character other than a digit indexes outside the array and throws
        // ArrayIndexOutOfBoundsException.
        for (char c : digits.toCharArray()) dialog.getView().findViewById(keys[c - '0']).performClick();
    }

    // ------------------------------------------------------------------ 5. profile

    @Test
    public void profileEditsAreSavedOnTheServerAndShownBack() throws Exception {
        // The object loginAs returns is kept so the test can tell when the details screen replaces
        // the app's user.
        Object signedIn = server.loginAs("13800138000");
        SPMainActivity main = personTab();
        click(main, R.id.head_mimgv);
        SPUserDetailsActivity_ details = next(main, SPUserDetailsActivity_.class);
        // the screen shows the signed-in user at once, then the user its own reply brings (and keeps)
        MallServerRule.until(() -> LyApplicationLike.getInstance().getLoginUser() != signedIn && text(details, R.id.phone_num_txt).equals("13800138000"));

        click(details, R.id.nickname_txtv);
        SPChangeNickNameActivity_ nick = next(details, SPChangeNickNameActivity_.class);
        // A nickname of spaces only counts as empty and is refused.
        type(nick, R.id.ed_nickname, "   ");
        click(nick, R.id.ok_btn);
        assertEquals("昵称不能为空", toast());
        type(nick, R.id.ed_nickname, "阿明");
        click(nick, R.id.ok_btn);
        // The nickname comes back to the details screen as a result; nothing is sent to the server
        // yet.
        returnTo(details, nick);

        click(details, R.id.sex_txtv);
        SPUserGenderActivity_ gender = next(details, SPUserGenderActivity_.class);
        click(gender, R.id.rad_female);
        // The gender choice also returns as a result to the details screen.
        returnTo(details, gender);

        click(details, R.id.mail_detail_txt);
        SPChangeEmailActivity_ mail = next(details, SPChangeEmailActivity_.class);
        type(mail, R.id.txt_email_address, "ming@example.com");
        click(mail, R.id.ok_btn);
        // After the three results the details screen shows the new values, but the server still
        // holds the old ones.
        returnTo(details, mail);
        assertEquals("阿明", text(details, R.id.nickname_txtv));
        assertEquals("女", text(details, R.id.sex_txtv));

        // Save sends all pending edits in one request.
        click(details, R.id.btn_save);
        MallServerRule.until(() -> "阿明".equals(user("13800138000").getString("nickname")));
        // Female is stored as the value 2.
        assertEquals("2", user("13800138000").getString("sex"));
        assertEquals("ming@example.com", user("13800138000").getString("email"));
        // A fresh details screen loads the profile from the server, showing the edits were stored
        // and not only kept in memory.
        SPUserDetailsActivity_ again = Robolectric.buildActivity(SPUserDetailsActivity_.class).setup().get();
        MallServerRule.until(() -> text(again, R.id.mail_detail_txt).equals("ming@example.com"));
        assertEquals("阿明", text(again, R.id.nickname_txtv));
    }

    @Test
    public void aPickedAvatarIsUploadedAndServedBackWithItsOwnBytes() throws Exception {
        server.loginAs("13800138000");
        SPMainActivity main = personTab();
        click(main, R.id.head_mimgv);
        SPUserDetailsActivity_ details = next(main, SPUserDetailsActivity_.class);
        // a picture from the gallery: a PNG of two colours
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(2, 1, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 0, 0xFF0000);
        // The PNG is written to a temp file so its exact bytes can be compared with what the
        // server serves.
        File picture = File.createTempFile("avatar", ".png");
        javax.imageio.ImageIO.write(image, "png", picture);
        click(details, R.id.rl_head_mimgv);
        // Tapping the avatar row asks for a picture with ACTION_PICK, taking the request from the
        // queue.
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The file URI is handed back as the gallery's result, so the screen reads the picture
        // from that file.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(details, R.id.btn_save);
        // The seed avatar path is replaced once the upload has been saved.
        MallServerRule.until(() -> !"/public/upload/head/1.jpg".equals(user("13800138000").getString("head_pic")));
        // the recorded URL serves the picture that was sent
        URL served = new URL(server.server.baseUrl() + user("13800138000").getString("head_pic"));
        try (InputStream in = served.openStream()) {
            // The bytes served must equal the file's bytes, so the upload was stored without being
            // re-encoded.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void changeMobileNeedsTheNewNumbersSmsCode() throws Exception {
        Object signedIn = server.loginAs("13800138000");
        // The details screen is built directly; it shows the user once its own reply has come in.
        SPUserDetailsActivity_ details = Robolectric.buildActivity(SPUserDetailsActivity_.class).setup().get();
        MallServerRule.until(() -> LyApplicationLike.getInstance().getLoginUser() != signedIn && text(details, R.id.phone_num_txt).equals("13800138000"));
        click(details, R.id.phone_num_txt);
        SPChangeMobileActivity_ change = next(details, SPChangeMobileActivity_.class);
        // The change screen shows the current mobile that is being replaced.
        assertEquals("13800138000", text(change, R.id.txt_phone_number));
        type(change, R.id.txt_new_phone, "13900139000");
        typeCaptcha(change, R.id.edit_pic_code);
        click(change, R.id.btn_verification_code);
        // The first new number already belongs to another user, and the server refuses it.
        MallServerRule.until(() -> Screen.shows(change, "该手机号已被使用"));
        type(change, R.id.txt_new_phone, "13300133000");
        // The picture code typed before is still in its field, so only the number changes for this
        // request.
        click(change, R.id.btn_verification_code);
        type(change, R.id.edit_verification_code, sms("13300133000"));
        click(change, R.id.btn_submit);
        MallServerRule.until(change::isFinishing);
        // The new mobile returns to the details screen as the change screen's result.
        returnTo(details, change);
        assertEquals("13300133000", text(details, R.id.phone_num_txt));
        // The users row with id 1 now holds the new mobile, so the change was saved on the server.
        assertEquals("13300133000", server.server.data.find("users", "user_id", "1").getString("mobile"));
    }

    // ------------------------------------------------------------------ 6. settings

    @Test
    public void settingsRowsOpenWhatTheyNameAndLogoutShowsThePersonTabLoggedOut() throws Exception {
        server.loginAs("13800138000");
        ActivityController<SPMainActivity> controller = personTabController();
        SPMainActivity main = controller.get();
        // Waiting for the nickname shows that the signed-in tab has loaded before settings is
        // opened.
        MallServerRule.until(() -> Screen.shows(main, "小明"));
        SPSettingListActivity_ settings = settings(main);
        // Settings now covers the main screen, so the main screen is paused.
        controller.pause();
        // Pairs of row title and the activity that row must start.
        String[][] rows = {{"个人资料", SPUserDetailsActivity_.class.getName()},
                {"收货地址", SPConsigneeAddressListActivity_.class.getName()},
                {"修改密码", SPModifyPasswordActivity_.class.getName()},
                {"消息设置", SPMessageSettingsActivity_.class.getName()},
                {"注销账号", ZhuxiaoActivity.class.getName()}};
        for (String[] row : rows) {
            clickRow(settings, row[0]);
            // Each start is taken off the queue, so the next row's intent is the next one checked.
            assertEquals(row[1], shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        // The token is kept so the server can be checked after logout.
        String token = LyApplicationLike.getInstance().getLoginUser().getToken();
        click(settings, R.id.exit_btn);
        // Logout first asks for confirmation in an AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MallServerRule.until(settings::isFinishing);
        assertFalse(LyApplicationLike.getInstance().isLogined());
        // The server no longer knows the old token, so the session was ended there too.
        assertNull(server.server.data.userByToken(token));
        // Resuming the main screen reloads the tab, which now shows the logged-out default
        // nickname.
        controller.resume();
        MallServerRule.until(() -> Screen.shows(main, main.getString(R.string.person_nickname)));
        assertFalse(Screen.shows(main, "小明"));
    }

    // ------------------------------------------------------------------ 8. account cancellation

    @Test
    public void cancellingTheAccountNeedsTheAgreementTick() throws Exception {
        // Uses the second seeded account, so the account that other tests sign in with stays
        // unlocked.
        server.loginAs("13900139000");
        SPSettingListActivity_ settings = settings(personTab());
        clickRow(settings, "注销账号");
        ZhuxiaoActivity zhuxiao = next(settings, ZhuxiaoActivity.class);
        click(zhuxiao, R.id.btn_zhuxiao);
        // Without the tick on the cancellation notice, the request is refused before it is sent.
        assertEquals("请确认已阅读注销须知", toast());
        click(zhuxiao, R.id.icon_xieyi);
        click(zhuxiao, R.id.btn_zhuxiao);
        MallServerRule.until(zhuxiao::isFinishing);
        assertEquals("申请注销成功", toast());
        // A granted cancellation locks the users row by setting is_lock to 1.
        assertEquals(1, user("13900139000").getIntValue("is_lock"));
    }

    /**
     * Hex MD5 of the UTF-8 bytes, as used to check the stored login password.
     */
    static String md5(String s) throws Exception {
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // The positive BigInteger and %032x keep leading zeros, so a digest beginning with byte
        // 0x0a reads "0a…" and is always 32 characters.
        return String.format("%032x", new java.math.BigInteger(1, d));
    }
}
