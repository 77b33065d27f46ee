/*
 * Builds and runs an ObjectAnimator that tweens an integer layout property, "width" or "height",
 * of a view through a ViewSizer. setTarget must come before setProperty, because the target is
 * captured there, and setProperty must come before start.
 */
package app.storage;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

public class ViewAnimatorBuilder {

    private Context context;
    private View target;
    private ObjectAnimator animator;

    public ViewAnimatorBuilder(Context ctx) {
        this.context = ctx;
    }

    public ViewAnimatorBuilder setProperty(String key, int from, int to) {
        ViewSizer sizer = new ViewSizer();
        sizer.setView(target);
        animator = ObjectAnimator.ofInt(sizer, key, from, to);
        return this;
    }

    public ViewAnimatorBuilder setTarget(View view) {
        this.target = view;
        return this;
    }

    public void start(int duration) {
        animator.setDuration(duration);
        animator.start();
    }

}
