/*
 * Stand-in for PatternLockView (com.andrognito.patternlockview:patternlockview), which no registry
 * here serves: writes a drawn pattern as the ids of its dots in order (row * columns + column, so
 * 0 to 8 on the 3 x 3 grid), e.g. "0124678".
 */
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            out.append(dot.getId());
        }
        return out.toString();
    }
}
