/*
 * An Android Activity subclass that inherits all of its behaviour from Activity unchanged.
 */
package com.altaZo.mall.activity.live;

import android.app.Activity;

public class LiveHuantuoActivity extends Activity {
}
