/*
 * Takes a context and extra parameters; a null map returns immediately.
 */
package app.util;

import android.content.Context;

import java.util.HashMap;

public class ExtrasHelper {

	public static void applyParams(Context context, HashMap<String, String> extras) {
		if (extras == null) {
			return;
		}
	}
}
