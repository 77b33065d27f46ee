/*
 * Takes a context and a string map and does nothing with either.
 */
package app.util;

import android.content.Context;

import java.util.HashMap;

public class StubUtil {
    public static void noOp(Context context, HashMap<String, String> map) {
    }
}
