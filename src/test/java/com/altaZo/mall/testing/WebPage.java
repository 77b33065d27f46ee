/*
 * Finds, in the HTML behind the web view's last loaded URL, the first anchor whose text equals
 * linkText. It then invokes the bridge method named in the href by reflection, with arguments
 * parsed from the href. The page is fetched afresh over its own connection, not taken from the
 * view. No link with that text, or no fitting @JavascriptInterface method, fails with an
 * AssertionError.
 */
package com.altaZo.mall.testing;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the part of a web page's script, which Robolectric's WebView runs none of, and no more: fetches
 * the page that the web view loaded last, reads the bridge call that the page's link of the given text
 * names (`javascript:<bridge>.<method>(<arguments>)`), and makes that call on the object the screen
 * added under that bridge name, as a WebView does (only methods marked @JavascriptInterface).
 */
public final class WebPage {

    /**
     * Groups are 1 bridge name, 2 method, 3 raw arguments and 4 link text; e.g. <a
     * href="javascript:app.open(3, 'x')">Go</a> gives app, open, "3, 'x'" and Go. Anchors with
     * other attributes or markup inside don't match.
     */
    private static final Pattern LINK = Pattern.compile("<a href=\"javascript:(\\w+)\\.(\\w+)\\(([^)]*)\\)\">([^<]*)</a>");

    private WebPage() {
    }

    public static void click(WebView view, String linkText) throws Exception {
        ShadowWebView web = shadowOf(view);
        String html;
        try (InputStream in = new URL(web.getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = LINK.matcher(html);
        while (link.find()) {
            if (!link.group(4).equals(linkText)) continue;
            Object bridge = web.getJavascriptInterface(link.group(1));
            // Arguments split at every comma, quoted or not; blank gives none.
            String[] args = link.group(3).trim().isEmpty() ? new String[0] : link.group(3).split(",");
            for (Method method : bridge.getClass().getMethods()) {
                if (!method.getName().equals(link.group(2)) || method.getParameterCount() != args.length
                        || !method.isAnnotationPresent(JavascriptInterface.class)) continue;
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    String arg = args[i].trim();
                    // int parameters are parsed; any other gets the trimmed text with one leading
                    // and one trailing single quote removed, so 'x' arrives as x.
                    values[i] = method.getParameterTypes()[i] == int.class ? Integer.parseInt(arg) : arg.replaceAll("^'|'$", "");
                }
                method.invoke(bridge, values);
                return;
            }
            // Only the first link with that text is tried.
            throw new AssertionError("the bridge " + link.group(1) + " declares no " + link.group(2) + " of " + args.length + " arguments");
        }
        throw new AssertionError("no link " + linkText + " on " + web.getLastLoadedUrl() + ":\n" + html);
    }
}
