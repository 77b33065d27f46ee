/*
 * Drives one first-run pass through the app and records each screen along the way. start moves
 * from splash to consent, then the intro pages, then the main screen, reaching each activity
 * through next, which takes the intent the previous one started. show draws a view tree into a
 * bitmap, writes it as a numbered PNG and prints the texts Screen.textsOf finds; shot counts the
 * pictures across the run.
 */
package com.altaZo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.testing.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * README's start command (`mvn -B test -Dtest=StartApp`): starts the app from its launcher with the
 * server stand-in, accepts the first-run consent, goes through the intro, and shows the main screen
 * and its tabs. Each screen's text is printed and its picture saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Rule
    public MallServerRule server = new MallServerRule();

    /**
     * Numbers the screenshots in the order show is called: splash is 01, consent 02, the three
     * intro pages 03 to 05, home 06 and the three tabs 07 to 09.
     */
    private int shot;

    private Bitmap show(String name, View root) throws Exception {
        MallServerRule.until(() -> true);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Bitmap.createBitmap refuses a zero width or height, so a view that is not yet laid out
        // still gives a 1 by 1 picture instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // %02d pads the counter so the files sort in the order they were taken, for example
        // 02-consent.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + file + ")");
        for (String text : Screen.textsOf(root)) System.out.println("   " + text);
        return bitmap;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Waits until the activity has started something, then builds the new activity from that
        // intent so its extras arrive; unlike StartTest.next, it does not check the target class.
        MallServerRule.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("splash", splash.getWindow().getDecorView());
        // The consent dialog is the latest dialog the splash activity showed during setup.
        Dialog consent = ShadowDialog.getLatestDialog();
        show("consent", consent.getWindow().getDecorView());
        consent.findViewById(R.id.btn_protocol_confirm).performClick();
        WelcomeActivity welcome = next(splash, WelcomeActivity.class);
        LottieAnimationView animation = welcome.findViewById(R.id.iv_welcome_image);
        // Waiting for the composition lets the intro animation draw before the pictures are taken.
        MallServerRule.until(() -> animation.getComposition() != null);
        ViewPager pager = welcome.findViewById(R.id.intro_activity_viewPager);
        Set<Integer> colours = new HashSet<>();
        for (int page = 0; page < 3; page++) {
            // Switching without smooth scrolling puts the page in place at once.
            pager.setCurrentItem(page, false);
            Bitmap picture = show("welcome-" + (page + 1), welcome.getWindow().getDecorView());
            int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
            // each page shows its own shape over the blank page, in its own colour
            assertNotEquals(picture.getPixel(0, 0), centre);
            colours.add(centre);
        }
        // Three different centre colours show that the pages differ from each other, not only that
        // each differs from its own corner.
        assertEquals(3, colours.size());
        // the last page shows the start button, its picture carrying its word
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.start_Button).getVisibility());
        assertEquals("立即体验", welcome.findViewById(R.id.start_Button).getContentDescription());
        welcome.findViewById(R.id.start_Button).performClick();
        SPMainActivity main = next(welcome, SPMainActivity.class);
        MallServerRule.until(() -> Screen.shows(main, "纯棉圆领短袖T恤"));
        show("home", main.getWindow().getDecorView());
        int[] tabs = {R.id.main_tab_category, R.id.main_tab_goods, R.id.main_tab_person};
        String[] names = {"category", "goods", "person"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            try {
                // The condition never holds, so until always ends in an AssertionError; catching
                // it turns the call into a wait for the rule's full time limit.
                MallServerRule.until(() -> false);
            } catch (AssertionError waited) {
                // the tab has had its time to load
            }
            show(names[i], main.getWindow().getDecorView());
        }
    }
}
