/*
 * Holds one nickname check, which rejects null and anything outside 2 to 16 allowed characters.
 */
package utils;

/**
 * Checks on what users type into their profile.
 */
public class ValidationUtils {

    /**
     * A nickname has 2 to 16 characters: Chinese characters, letters, digits, "_" or "-".
     */
    public static boolean isValidNickname(String nickname) {
        return nickname != null && nickname.matches("[\\u4e00-\\u9fa5A-Za-z0-9_-]{2,16}");
    }
}
