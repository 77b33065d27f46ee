/*
 * Posted by ExpandSpan.onClick; reattaches the span's click listener to its TextView unless that
 * listener is null.
 */
package com.altaZo.mall.widget;

import android.view.View;

public class ExpandRestorer implements Runnable {

    final ExpandSpan span ;

    public ExpandRestorer(ExpandSpan span) {

        this.span = span ;
    }

    @Override
    public void run() {
        if( span.listener != null) {
            span.textView.setOnClickListener( span.listener) ;
        }
    }
}
