/*
 * Cuts long text to at most three laid-out lines and a character cap, then adds a clickable label
 * that expands it; the full text then ends with a label that collapses it. Both strings are built
 * once per call, and each span holds the other state's string, so toggling only swaps text without
 * measuring again.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class StretchTextView extends AppCompatTextView {
    // Returns the index just before the start of line maxLines, or -1 if the text fits in maxLines lines
    private int findCutIndex(TextView textView,String text,int estimatedWidth,int maxLines) {

        TextPaint textPaint = textView.getPaint();
        StaticLayout staticLayout = new StaticLayout( text,
                textPaint,
                estimatedWidth, Layout.Alignment.ALIGN_NORMAL,1.0F,0.0F,false);
        int line = staticLayout.getLineCount() ;
        if(line >  maxLines ) {
            // With maxLines 3 and five laid-out lines, getLineStart(3) is the first index of the
            // fourth line, so the result is the last index of the third line.
            return staticLayout.getLineStart( maxLines ) - 1 ;
        }else {
            return -1 ;
        }

    }

    private void applyCollapsedText(String text,int maxLength,TextView textView,
                                    View.OnClickListener listener) {

        long start = System.currentTimeMillis() ;
        if(textView == null) return ;
        // An unmeasured view reports width 0, so 1000 px is assumed for line breaking until it has
        // been laid out.
        int estimatedWidth =  textView.getWidth() == 0 ? 1000  : textView.getWidth() ;
        int cutIndex = findCutIndex(textView,text,estimatedWidth,3);

        if( cutIndex < 0  && text.length() <= maxLength) {

            textView.setText(text);
            return ;

        }else {

            // LinkMovementMethod is what routes taps on the text to the ClickableSpan objects set
            // below.
            textView.setMovementMethod( LinkMovementMethod.getInstance() ) ;

            // The cut is the smaller of the three-line end and maxLength: with cap 140, text that
            // overflows three lines at index 90 keeps 90 characters, while 200 characters that fit
            // in three lines give -1 and keep 140.
            if(cutIndex > maxLength || cutIndex < 0) {
                cutIndex = maxLength;
            }

            String collapsedText = null ;
            if(text.charAt(cutIndex) == '\n') {
                collapsedText = text.substring(0,cutIndex);
            }else if(cutIndex > 0) {
                collapsedText = text.substring(0,cutIndex);
            }

            // collapsedLength marks where the label starts, so ExpandSpan covers the appended
            // newline and label but none of the kept text.
            int collapsedLength = collapsedText.length();
            collapsedText = collapsedText + "\n全文";
            SpannableString collapsedSpan = new SpannableString( collapsedText ) ;

            String expendText = text + "\n收起" ;
            SpannableString expendSpan = new SpannableString( expendText ) ;
            CollapseSpan collapseSpan = new CollapseSpan(this, textView,collapsedSpan,listener) ;

            expendSpan.setSpan(collapseSpan,text.length(),expendText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ExpandSpan expandSpan = new ExpandSpan(this,textView,expendSpan,listener) ;

            collapsedSpan.setSpan( expandSpan,collapsedLength,collapsedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(collapsedSpan) ;
        }

        long end = System.currentTimeMillis() ;

        Log.i("info","字符串处理耗时" + ( end - start) + " ms" ) ;

    }


    public void setAllText(String message) {
        // 参数一是展示的字符串，参数二是要折叠的长度，参数三是TextView对象

        setText(message);
        // getText() is read back after setText so that the text the view now holds is what gets
        // cut; the empty listener is what the restorers reinstall after each toggle.
        applyCollapsedText( getText().toString(), 140, this, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }}) ;
    }


    public StretchTextView(Context context) {
        super(context);
    }

    public StretchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
