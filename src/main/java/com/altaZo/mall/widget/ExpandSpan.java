/*
 * Clickable label at the end of the collapsed text that replaces the TextView's content with the
 * prebuilt expanded string, which carries a CollapseSpan for the way back.
 */
package com.altaZo.mall.widget;

import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class ExpandSpan extends ClickableSpan {

    final SpannableString expandedText ;
    final TextView textView ;
    final View.OnClickListener listener ;
    final StretchTextView owner ;

    public ExpandSpan(StretchTextView owner,TextView textView, SpannableString expandedText,
                      View.OnClickListener listener) {

        super();
        this.owner = owner ;
        this.textView = textView  ;
        this.expandedText = expandedText ;
        this.listener = listener ;


    }


    @Override
    public void onClick(View widget) {

        // Clearing the listener and posting ExpandRestorer leaves the TextView without a click
        // listener for 20 ms, after which the stored listener is put back if it is not null.
        textView.setText( expandedText );
        textView.setOnClickListener( null );

        Handler handler = new Handler() ;
        handler.postDelayed(new ExpandRestorer(this),20) ;

    }

    @Override
    public void updateDrawState(TextPaint ds) {

        super.updateDrawState(ds);
        ds.setColor(0xFF54B781);
        ds.setAntiAlias(false);
        ds.setUnderlineText(false);
    }

}
