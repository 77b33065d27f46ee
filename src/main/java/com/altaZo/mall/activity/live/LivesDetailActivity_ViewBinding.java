/*
 * Connects the annotated fields of LivesDetailActivity to the views in its layout and routes three
 * buttons to its handlers: both close icons call setImgClose and the replay icon calls
 * setImgReplay. Every lookup is required, so a missing or mistyped view fails while binding
 * instead of later on first use. The clickable views are also kept in this object so unbind can
 * remove their listeners after clearing every activity field. unbind may run only once.
 */
package com.altaZo.mall.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

public class LivesDetailActivity_ViewBinding implements Unbinder {
    private LivesDetailActivity target;

    private View imgCloseView;
    private View imgCloseFinishView;
    private View imgReplayView;

    @UiThread
    public LivesDetailActivity_ViewBinding(LivesDetailActivity target) {
        // Searches the decor view, so the content view must already be set; the activity binds in
        // onCreate right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LivesDetailActivity_ViewBinding(final LivesDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws an error naming the quoted field when the id is absent or the view is not a
        // SuperPlayerView.
        target.viewPlayer = Utils.findRequiredViewAsType(source, R.id.view_player, "field 'viewPlayer'", SuperPlayerView.class);
        // A view that also has a click handler is looked up and cast in two steps so the same view
        // can be kept for unbind.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        // Debounced listener: rapid repeat taps are filtered before setImgClose runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setImgClose();
            }
        });
        target.imgFloat = Utils.findRequiredViewAsType(source, R.id.img_float, "field 'imgFloat'", ImageView.class);
        target.liveViewpage = Utils.findRequiredViewAsType(source, R.id.live_viewpage, "field 'liveViewpage'", ViewPager.class);
        // viewTop is stored as a plain View, so no cast is needed.
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        target.imgBacRoom = Utils.findRequiredViewAsType(source, R.id.img_bac_room, "field 'imgBacRoom'", ImageView.class);
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.linearFinishShow = Utils.findRequiredViewAsType(source, R.id.linear_finish_show, "field 'linearFinishShow'", LinearLayout.class);
        target.relativeAllShow = Utils.findRequiredViewAsType(source, R.id.relative_all_show, "field 'relativeAllShow'", RelativeLayout.class);
        // Uses the same handler as img_close, so both close icons finish the activity.
        view = Utils.findRequiredView(source, R.id.img_close_finish, "field 'imgCloseFinish' and method 'setImgClose'");
        target.imgCloseFinish = Utils.castView(view, R.id.img_close_finish, "field 'imgCloseFinish'", ImageView.class);
        imgCloseFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setImgClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_replay, "field 'imgReplay' and method 'setImgReplay'");
        target.imgReplay = Utils.castView(view, R.id.img_replay, "field 'imgReplay'", ImageView.class);
        imgReplayView = view;
        // A replay tap goes to setImgReplay, which hides the button and seeks back to the start.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setImgReplay();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LivesDetailActivity target = this.target;
        // Fails fast on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPlayer = null;
        target.imgClose = null;
        target.imgFloat = null;
        target.liveViewpage = null;
        target.viewTop = null;
        target.imgBacRoom = null;
        target.imgHeader = null;
        target.tvName = null;
        target.linearFinishShow = null;
        target.relativeAllShow = null;
        target.imgCloseFinish = null;
        target.imgReplay = null;

        // Listeners are removed from the stored views, since each one captures the activity it
        // calls.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        imgCloseFinishView.setOnClickListener(null);
        imgCloseFinishView = null;
        imgReplayView.setOnClickListener(null);
        imgReplayView = null;
    }
}
