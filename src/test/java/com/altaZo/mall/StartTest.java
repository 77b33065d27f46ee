/*
 * Runs the app's start paths against MallServerRule. firstRun taps through the consent dialog and
 * the intro to the main screen, and each test then checks what that screen loads or what a later
 * start does. next takes the intent an activity started, checks its target class and builds that
 * activity from it, so the screens follow each other as they would on a device.
 */
package com.altaZo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.altaZo.mall.activity.shop.SPShopCartActivity;
import com.altaZo.mall.testing.MallServerRule;

import app.storage.PreferenceStore;
import com.altaZo.mall.testing.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: launcher, first-run consent and intro, later runs, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public MallServerRule server = new MallServerRule();

    /** Starts what the activity started last, as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        MallServerRule.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A wrong target fails here with both class names, not later as a missing view.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static SPMainActivity firstRun() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The consent dialog must already be showing once the splash activity is set up.
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.btn_protocol_confirm).performClick();
        WelcomeActivity welcome = next(splash, WelcomeActivity.class);
        welcome.findViewById(R.id.start_Button).performClick();
        return next(welcome, SPMainActivity.class);
    }

    @Test
    public void firstRunGoesThroughConsentAndIntroToTheHomePage() {
        SPMainActivity main = firstRun();
        MallServerRule.until(() -> Screen.shows(main, "纯棉圆领短袖T恤"));
    }

    @Test
    public void laterRunGoesStraightToTheMainScreenOrShowsTheCachedAdvert() throws Exception {
        SPMainActivity main = firstRun();
        // the first run cached the server's splash advert for later runs, and its home page showed its own
        MallServerRule.until(() -> PreferenceStore.getInstance(main).getBytes("ImageByteArray") != null
                && ShadowDialog.getLatestDialog() instanceof app.ui.AdvertDialog);
        // Resetting lets the next assertion see only dialogs from the second start.
        ShadowDialog.reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With nobody signed in, the later start shows no dialog and goes straight to the main
        // screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(next(splash, SPMainActivity.class));

        // Once a user is signed in, the start shows the cached advert with its skip countdown
        // before handing over to the main screen.
        server.loginAs("13800138000");
        SplashActivity advert = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MallServerRule.until(() -> Screen.shows(advert, "秒后跳过"));
        assertNotNull(next(advert, SPMainActivity.class));
    }

    @Test
    public void tabsShowTheServersCategoriesGoodsAndCart() {
        SPMainActivity main = firstRun();
        main.findViewById(R.id.main_tab_category).performClick();
        // Each wait ends only when the named text appears, so a tab that never shows it fails the
        // test once until gives up.
        MallServerRule.until(() -> Screen.shows(main, "服装鞋包"));
        main.findViewById(R.id.main_tab_goods).performClick();
        MallServerRule.until(() -> Screen.shows(main, "销量") && Screen.shows(main, "修身休闲长裤"));
        main.findViewById(R.id.main_tab_person).performClick();
        MallServerRule.until(() -> Screen.shows(main, "浏览记录"));
        main.findViewById(R.id.main_tab_cart).performClick();
        // The cart tab does not change the main screen's content; it starts SPShopCartActivity,
        // which is checked by class name.
        assertEquals(SPShopCartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
