/*
 * Gesture-unlock screen that leads to capital management. AndroidAnnotations injects the lock view
 * and calls initTitleBar once views are set. The listener installed in initListeners checks each
 * completed pattern. A match clears the pattern, opens SPCapitalManageActivity_ and finishes this
 * screen. Any other pattern puts the view into its wrong-pattern mode.
 */
package com.altaZo.mall.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.catipal.SPCapitalManageActivity_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.pattern_lockview)
public class PatternLockActivity extends SPBaseActivity {
    @ViewById(R.id.plv_lock_view)
    public PatternLockView patternLockView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Title settings are given first. The generated subclass calls setContentView after this
        // onCreate returns, and that call triggers initTitleBar, so the settings must already be
        // in place.
        super.setTitleBar(true, true, "手势解锁");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListeners() {
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
                Log.d("PatternLock", "Pattern drawing started");
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
                Log.d("PatternLock", "Pattern progress");
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                Log.d("PatternLock", "Pattern complete");
                // patternToString turns the drawn dots into a string, which is compared with a
                // fixed value. On a match the pattern is cleared before the capital screen opens
                // and this one finishes.
                if ( PatternLockUtils.patternToString(patternLockView, pattern).equals( "0124678" ) ) {
                    patternLockView.clearPattern();
                    // The underscore class is the generated subclass; starting it is what makes
                    // its injection run.
                    startActivity( new Intent( PatternLockActivity.this, SPCapitalManageActivity_.class ) );
                    finish();
                } else {
                    // 2: wrong-pattern view mode
                    patternLockView.setViewMode( 2 );
                }
            }

            @Override
            public void onCleared() {
                Log.d("PatternLock", "Pattern has been cleared");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }


    @AfterViews
    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }
}
