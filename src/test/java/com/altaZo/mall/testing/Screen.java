/*
 * Walks a view tree depth-first from the given root, collecting the non-empty text of every
 * visible TextView, buttons and edit texts included, so tests can check what a screen displays.
 */
package com.altaZo.mall.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows: the texts of its visible TextViews, in layout order. */
public final class Screen {

    private Screen() {
    }

    public static List<String> texts(Activity activity) {
        return textsOf(activity.getWindow().getDecorView());
    }

    public static List<String> textsOf(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static boolean shows(Activity activity, String text) {
        for (String t : texts(activity)) {
            // Substring match, so "10" also matches "100".
            if (t.contains(text)) return true;
        }
        return false;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view hides its whole subtree, so none of its children are visited.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
