/*
 * Exposes width and height setters that write the view's layout params and request a layout pass,
 * so ObjectAnimator can animate them by name. setView must be called first.
 */
package app.storage;

import android.view.View;

public class ViewSizer {

    private View view;

    public void setWidth(int w) {
        this.view.getLayoutParams().width = w;
        view.requestLayout();
    }

    public void setHeight(int h) {
        this.view.getLayoutParams().height = h;
        view.requestLayout();
    }

    public void setView(View v) {
        this.view = v;
    }
}
