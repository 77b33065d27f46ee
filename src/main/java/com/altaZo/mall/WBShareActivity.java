/*
 * Declares an Activity subclass with no members, so every lifecycle callback uses Activity's
 * default behaviour.
 */
package com.altaZo.mall;

import android.app.Activity;

public class WBShareActivity extends Activity {
}
