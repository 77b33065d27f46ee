/*
 * Connects the views of the control layout to ControlLiveFragment: each annotated field is looked
 * up by its id, and the chat box, like button and cart row get debounced click listeners that call
 * the fragment's handlers. ButterKnife.bind in onCreateView creates it, and unbind in
 * onDestroyView undoes it.
 */
package com.altaZo.mall.fragment.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.widget.live.PressLikeView;
import com.altaZo.mall.widget.recycler.AutopollRecyclerView;

public class ControlLiveFragment_ViewBinding implements Unbinder {
    private ControlLiveFragment target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View editDetailView;
    private View imgZanView;
    private View linearCartView;

    @UiThread
    public ControlLiveFragment_ViewBinding(final ControlLiveFragment target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent or the view is of another type, naming the
        // field in the message.
        target.headMimgv = Utils.findRequiredViewAsType(source, R.id.head_mimgv, "field 'headMimgv'", SimpleDraweeView.class);
        target.tvLivesName = Utils.findRequiredViewAsType(source, R.id.tv_lives_name, "field 'tvLivesName'", TextView.class);
        target.tvLivesNum = Utils.findRequiredViewAsType(source, R.id.tv_lives_num, "field 'tvLivesNum'", TextView.class);
        target.imgAttention = Utils.findRequiredViewAsType(source, R.id.img_attention, "field 'imgAttention'", ImageView.class);
        target.pressViewgroup = Utils.findRequiredViewAsType(source, R.id.press_viewgroup, "field 'pressViewgroup'", PressLikeView.class);
        View view;
        // Looked up once as a plain View so the same instance serves both the field cast and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.edit_lives_detail, "field 'editLivesDetail' and method 'setEditLivesDetail'");
        target.editLivesDetail = Utils.castView(view, R.id.edit_lives_detail, "field 'editLivesDetail'", EditText.class);
        editDetailView = view;
        // Debounced, so a burst of taps in one frame opens the chat dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setEditLivesDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_zan, "field 'imgZan' and method 'setImgZan'");
        target.imgZan = Utils.castView(view, R.id.img_zan, "field 'imgZan'", ImageView.class);
        imgZanView = view;
        // Each accepted tap adds one pending like in the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setImgZan();
            }
        });
        target.linearBottomControl = Utils.findRequiredViewAsType(source, R.id.linear_bottom_control, "field 'linearBottomControl'", LinearLayout.class);
        target.recyclerComments = Utils.findRequiredViewAsType(source, R.id.recycler_comments, "field 'recyclerComments'", AutopollRecyclerView.class);
        target.viewCircle = Utils.findRequiredView(source, R.id.view_circle, "field 'viewCircle'");
        target.tvStatusText = Utils.findRequiredViewAsType(source, R.id.tv_status_text, "field 'tvStatusText'", TextView.class);
        target.linearStatus = Utils.findRequiredViewAsType(source, R.id.linear_status, "field 'linearStatus'", LinearLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_cart, "field 'linearCart' and method 'setImgShopNum'");
        target.linearCart = Utils.castView(view, R.id.linear_cart, "field 'linearCart'", LinearLayout.class);
        linearCartView = view;
        // Each accepted tap starts a new goods request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setImgShopNum();
            }
        });
        target.tvNameLive = Utils.findRequiredViewAsType(source, R.id.tv_name_live, "field 'tvNameLive'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ControlLiveFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set back to null, so fragment code that runs after unbind has to
        // check them.
        target.headMimgv = null;
        target.tvLivesName = null;
        target.tvLivesNum = null;
        target.imgAttention = null;
        target.pressViewgroup = null;
        target.editLivesDetail = null;
        target.imgZan = null;
        target.linearBottomControl = null;
        target.recyclerComments = null;
        target.viewCircle = null;
        target.tvStatusText = null;
        target.linearStatus = null;
        target.tvNum = null;
        target.tvCartNum = null;
        target.linearCart = null;
        target.tvNameLive = null;

        // Removing the listeners stops late clicks from calling into a fragment whose views are
        // gone.
        editDetailView.setOnClickListener(null);
        editDetailView = null;
        imgZanView.setOnClickListener(null);
        imgZanView = null;
        linearCartView.setOnClickListener(null);
        linearCartView = null;
    }
}
