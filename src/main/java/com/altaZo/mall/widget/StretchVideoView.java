/*
 * Video view that measures itself to a fixed 368:640 width-to-height ratio, enlarging one side so
 * the result covers the size the parent offered.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class StretchVideoView extends VideoView {

    public StretchVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public StretchVideoView(Context context) {
        super(context) ;
    }

    public StretchVideoView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);

        // E.g. 720 by 1000: 1000/640*368 = 575 is below 720, so height becomes 720/368*640 = 1252
        // and width stays 720.
        if ( (height/640.0 * 368) < width ) {
            height = (int) ( (width/368.0) * 640 );
        } else {
            width =  (int) ( ( height/640.0 * 368) );
        }

        setMeasuredDimension(width, height);
    }

}
