/*
 * Posted by CollapseSpan.onClick to run later; puts the span's click listener back on its TextView
 * unless that listener is null.
 */
package com.altaZo.mall.widget;

import android.view.View;

public class CollapseRestorer implements Runnable {

    final CollapseSpan span ;

    public CollapseRestorer(CollapseSpan collapseSpan) {

        span = collapseSpan ;
    }

    @Override
    public void run() {

        if(span.listener != null) {
            span.textView.setOnClickListener( span.listener );
        }

    }
}
