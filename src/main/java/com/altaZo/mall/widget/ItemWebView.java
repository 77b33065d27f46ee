/*
 * WebView meant to sit two levels inside a scrolling container. It stops that container from
 * intercepting touches while the page handles them. When the user drags down with the page already
 * at its top, it lets the container take the gesture again.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ItemWebView extends WebView {
    private int scrollY;
    public float touchDownY;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        scrollY=t;
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // getParent().getParent() needs the view to have a grandparent; that ancestor
                // stops intercepting from touch-down onward.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                touchDownY=ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta=ev.getY()-touchDownY;
                if(delta>0){
                    // Holds only when scrollY is 0, so a downward drag at the page top hands later
                    // moves to the outer container.
                    if("0".equals(String.valueOf(scrollY))){
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public ItemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemWebView(Context context) {
        super(context);
    }
}
