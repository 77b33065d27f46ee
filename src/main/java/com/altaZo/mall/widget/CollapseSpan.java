/*
 * Clickable label at the end of the expanded text that puts the TextView back to the prebuilt
 * collapsed string, whose ExpandSpan leads out again.
 */
package com.altaZo.mall.widget;

import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class CollapseSpan extends ClickableSpan {
    final SpannableString collapsedText ;
    final TextView textView ;
    final View.OnClickListener listener ;
    final StretchTextView owner ;

    public CollapseSpan(StretchTextView owner, TextView textView,SpannableString span,
                        View.OnClickListener listener ) {

        super();

        this.owner = owner ;
        this.textView = textView  ;
        this.collapsedText = span ;
        this.listener = listener ;
    }

    @Override
    public void onClick(View widget) {

        textView.setText( collapsedText );
        textView.setOnClickListener( null );
        // new Handler() uses the calling thread's Looper, so CollapseRestorer runs there 20 ms
        // later and reinstalls the listener cleared just above, unless that listener is null.
        Handler handler = new Handler() ;
        handler.postDelayed(new CollapseRestorer(this),20) ;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(0xFF54B781);
        ds.setAntiAlias(false);
        ds.setUnderlineText(false);
    }
}
