/*
 * Keeps small per-user settings in one private SharedPreferences file named "user_settings", with
 * typed get and put helpers that write through apply(). A missing string reads as "", while
 * missing booleans and ints return the caller's default. The logged-in user comes from the
 * LyApplicationLike singleton, and the shipping address comes from PreferenceStore under its own
 * key. Both fall back to a fresh empty object, so these two getters never return null.
 */
package account;

import android.content.Context;
import android.content.SharedPreferences;

import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPConsigneeAddress;
import com.altaZo.mall.model.person.SPUser;

import app.storage.PreferenceStore;

/**
 * The user's small settings (search history, location, cart count, flags), kept in
 * SharedPreferences, and the logged-in user as the app object holds it.
 */
public class UserManager {

    private static final String PREFS_NAME = "user_settings";
    private static final String KEY_CONSIGNEE_ADDRESS = "consignee_address";

    /**
     * Going through getApplicationContext means any Context, even a short-lived activity, opens
     * the same file, and nothing holds on to the caller's context.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // An absent key gives "" rather than null, so callers cannot tell a missing value from a
        // stored empty string.
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() returns at once and writes to disk in the background; a read right after it
        // already sees the new value in memory.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** Keeps the located position; the city goes under "location_key". */
    public static void saveLocation(Context context, String longitude, String latitude, String city) {
        // All three values go through one editor and one apply, so they are committed together
        // rather than one by one.
        prefs(context).edit()
                .putString("location_lng", longitude)
                .putString("location_lat", latitude)
                .putString("location_key", city)
                .apply();
    }

    /** The logged-in user, or an empty SPUser (no user id) when nobody is logged in. */
    public static SPUser getLoginUser(Context context) {
        LyApplicationLike app = LyApplicationLike.getInstance();
        // A missing application object and a missing user both fall through to the empty SPUser
        // below.
        SPUser user = app == null ? null : app.getLoginUser();
        return user != null ? user : new SPUser();
    }

    /** The address last chosen for shipping, or an empty one (no id) when none was chosen. */
    public static SPConsigneeAddress getConsigneeAddress(Context context) {
        Object address = PreferenceStore.getInstance(context).getObject(KEY_CONSIGNEE_ADDRESS);
        // The instanceof test also turns null, or a stored object of another type, into an empty
        // address.
        return address instanceof SPConsigneeAddress ? (SPConsigneeAddress) address : new SPConsigneeAddress();
    }

    public static void saveConsigneeAddress(Context context, SPConsigneeAddress address) {
        PreferenceStore.getInstance(context).put(KEY_CONSIGNEE_ADDRESS, address);
    }
}
