/*
 * Stand-in for PatternLockView (com.andrognito.patternlockview:patternlockview), which no registry
 * here serves: told when the user starts drawing a pattern, as each dot is added, when the finger is
 * lifted with the finished pattern, and when the pattern is cleared.
 */
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
