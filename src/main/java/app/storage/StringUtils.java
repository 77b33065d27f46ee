/*
 * Static text helpers: null-tolerant empty and blank checks and a join that puts a separator
 * between the items' texts.
 */
package app.storage;

import java.util.Collection;
import java.util.Iterator;

public class StringUtils {

    /** null or no characters */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** null, no characters, or whitespace only */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        // Every character must be whitespace; an empty string passes the loop and counts as blank.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The items' text in order, with separator between them; null items count as "". */
    public static String join(Collection<?> items, String separator) {
        StringBuilder builder = new StringBuilder();
        // items must not be null; an empty collection gives "", and [a, null, b] with "," gives
        // "a,,b".
        Iterator<?> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            builder.append(item == null ? "" : item.toString());
            // The separator goes only between items, never after the last one.
            if (iterator.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }
}
