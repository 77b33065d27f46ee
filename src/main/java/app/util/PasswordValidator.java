/*
 * Accepts only 6 to 20 ASCII letters or digits, and rejects null or empty input before any
 * matching.
 */
package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator {
    public static boolean isValidPassword(String value) {
        if (app.storage.StringUtils.isEmpty(value)) {
            return false;
        }
        Pattern p = Pattern.compile("^[0-9A-Za-z]{6,20}$");
        Matcher m = p.matcher(value);
        // The pattern is anchored at both ends, so find() matches only the whole string.
        return m.find();
    }
}
