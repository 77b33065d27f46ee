/*
 * Shows text in which every literal occurrence of a query is drawn in a given colour.
 * highlightMatches wraps each match in a colour span and replaces the view's text with the result.
 */
package com.altaZo.mall.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("AppCompatCustomView")
public class SearchResultText extends TextView {

    public SearchResultText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void highlightMatches(String originalText, String query, int color) {

        SpannableString spannableString = new SpannableString(originalText);
        // Pattern.quote makes the query match literally and case-sensitively, so "a.b" matches
        // only a real dot. An empty query matches zero-width at each position and colours nothing.
        Pattern pattern = Pattern.compile(Pattern.quote(query));
        Matcher matcher = pattern.matcher(spannableString);

        // Each find resumes after the previous match, so matches never overlap: with query "aa",
        // the text "aaa" gets only its first two characters coloured.
        while (matcher.find()) {

            int startIndex = matcher.start();
            int endIndex = matcher.end();

            spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        setText(spannableString);
    }
}
