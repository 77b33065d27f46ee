/*
 * Connects a PermissionActivity to its layout. The constructor finds each annotated view in the
 * source tree, casts it to the field's type and assigns it. For the ten clickable views it also
 * stores the view and attaches a listener that forwards to setClickView. unbind undoes this in two
 * steps: it nulls the activity's fields, then clears each stored listener. Every lookup is
 * required, so a layout missing any of these ids fails at bind time.
 */
package com.altaZo.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PermissionActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as spent.
     */
    private PermissionActivity target;

    /**
     * These hold the clickable views separately so unbind can still remove their listeners after
     * the activity's fields have been nulled.
     */
    private View imgLeftView;
    private View linearLocationView;
    private View linearCameraView;
    private View linearAudioView;
    private View linearStorageView;
    private View locationView;
    private View cameraView;
    private View audioView;
    private View storageView;
    private View linearYinsiView;

    @UiThread
    public PermissionActivity_ViewBinding(PermissionActivity target) {
        // Binds against the window's decor view, so views anywhere in the activity's content can
        // be found; the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException whose message uses the description
        // string if the id is absent, and castView throws if the view is of a different type.
        view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'setClickView'");
        target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'",
                ImageView.class);
        imgLeftView = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // current one, so a double tap does not start two screens; setClickView then acts on the
        // clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickView(clickedView);
            }
        });
        // tvTitle has no listener, so only the field is set and no view is kept for unbind.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        // Status labels are plain lookups; PermissionActivity writes their text in
        // refreshPermissionStatus.
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'",
                TextView.class);
        // The rows and name labels share one handler; the clicked view's id, not the listener,
        // decides the action.
        view = Utils.findRequiredView(source, R.id.linear_location, "field 'linearLocation' and method 'setClickView'");
        target.linearLocation = Utils.castView(view, R.id.linear_location,
                "field 'linearLocation'", LinearLayout.class);
        linearLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickView(clickedView);
            }
        });
        target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_camera, "field 'linearCamera' and method 'setClickView'");
        target.linearCamera = Utils.castView(view, R.id.linear_camera,
                "field 'linearCamera'", LinearLayout.class);
        linearCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickView(clickedView);
            }
        });
        target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_audio, "field 'linearAudio' and method 'setClickView'");
        target.linearAudio = Utils.castView(view, R.id.linear_audio,
                "field 'linearAudio'", LinearLayout.class);
        linearAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickView(clickedView);
            }
        });
        target.tvStorage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'tvStorage'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_storage, "field 'linearStorage' and method 'setClickView'");
        target.linearStorage = Utils.castView(view, R.id.linear_storage,
                "field 'linearStorage'", LinearLayout.class);
        linearStorageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickView(clickedView);
            }
        });
        // The name labels are bound as clickable TextViews; they open the permission detail screen
        // rather than system settings.
        view = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'setClickView'");
        target.location = Utils.castView(view, R.id.location, "field 'location'",
                TextView.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera, "field 'camera' and method 'setClickView'");
        target.camera = Utils.castView(view, R.id.camera, "field 'camera'",
                TextView.class);
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio, "field 'audio' and method 'setClickView'");
        target.audio = Utils.castView(view, R.id.audio, "field 'audio'",
                TextView.class);
        audioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.storage, "field 'storage' and method 'setClickView'");
        target.storage = Utils.castView(view, R.id.storage, "field 'storage'",
                TextView.class);
        storageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickView(clickedView);
            }
        });
        // The privacy row is the last binding; its branch in setClickView checks push state on
        // each click.
        view = Utils.findRequiredView(source, R.id.linear_yinsi, "field 'linearYinsi' and method 'setClickView'");
        target.linearYinsi = Utils.castView(view, R.id.linear_yinsi,
                "field 'linearYinsi'", LinearLayout.class);
        linearYinsiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickView(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionActivity target = this.target;
        // Calling unbind twice throws, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields makes the activity drop its view references; the views cannot be used
        // through these fields after this.
        target.imgLeft = null;
        target.tvTitle = null;
        target.tvLocation = null;
        target.linearLocation = null;
        target.tvCamera = null;
        target.linearCamera = null;
        target.tvAudio = null;
        target.linearAudio = null;
        target.tvStorage = null;
        target.linearStorage = null;
        target.location = null;
        target.camera = null;
        target.audio = null;
        target.storage = null;
        target.linearYinsi = null;

        // Listeners are removed from the saved views because each anonymous listener holds the
        // activity and would keep it reachable from the view tree.
        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
        linearLocationView.setOnClickListener(null);
        linearLocationView = null;
        linearCameraView.setOnClickListener(null);
        linearCameraView = null;
        linearAudioView.setOnClickListener(null);
        linearAudioView = null;
        linearStorageView.setOnClickListener(null);
        linearStorageView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        audioView.setOnClickListener(null);
        audioView = null;
        storageView.setOnClickListener(null);
        storageView = null;
        linearYinsiView.setOnClickListener(null);
        linearYinsiView = null;
    }
}
