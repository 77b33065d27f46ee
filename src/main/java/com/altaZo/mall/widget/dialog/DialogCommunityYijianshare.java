/*
 * Shows a bottom sheet with a three-column grid of image paths and lets the user pick at most one
 * before sharing to WeChat. The constructor stores the image list, inflates and binds the layout,
 * and fills PictureAdapter2. It registers itself as the adapter's selection listener and as the
 * click handler for the close and share views. The selection lives in selectedImages, which
 * onPictureClick updates and pushes back to the adapter; a share listener can read it through
 * getSelectedImages. Share taps go only to the listener set with setShareListener and do not close
 * the dialog.
 */
package com.altaZo.mall.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altaZo.mall.R;
import com.sobot.chat.utils.ToastUtil;

import androidx.annotation.NonNull;

import app.adapter.GridSpacingItemDecoration;
import app.adapter.PictureAdapter2;

import com.altaZo.mall.activity.common.DensityUtil;

import java.util.ArrayList;

/**
 * 社区一键分享
 */

public class DialogCommunityYijianshare extends Dialog implements View.OnClickListener, PictureAdapter2.PictureSelectListener {
    private Context context;
    private LayoutInflater inflater;
    private Display display;
    private View contentView;
    /**
     * Paths passed to the constructor; read in initView, where its size decides whether the grid
     * is shown.
     */
    private ArrayList<String> imageList;
    private PictureAdapter2 adapter;
    private OnWechatShareListener listener;
    /**
     * Holds at most one path; getSelectedImages returns this same list object.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    @BindView(R.id.iv_release_share_close)
    public ImageView ivReleaseShareClose;
    @BindView(R.id.rv_release_share_list)
    public RecyclerView rvReleaseShareList;
    @BindView(R.id.tv_release_share_wechat)
    public TextView tvReleaseShareWechat;

    public DialogCommunityYijianshare(@NonNull Context context,ArrayList<String> imageList) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.imageList = imageList;
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        initView();
    }

    private void initView() {
        contentView = inflater.inflate(R.layout.pop_community_product, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        adapter = new PictureAdapter2(context);
        rvReleaseShareList.setLayoutManager(new GridLayoutManager(context,3));
        // A 10 dp gap between cells, converted to pixels for the item decoration.
        int spacing = DensityUtil.dpToPx(context,10.0F);
        rvReleaseShareList.addItemDecoration(new GridSpacingItemDecoration(spacing,3));
        rvReleaseShareList.setAdapter(adapter);
        adapter.addItems(imageList);
        adapter.setListener(this);
        // An empty list hides the grid rather than showing an empty area.
        if(imageList.size() <= 0){
            rvReleaseShareList.setVisibility(View.GONE);
        }else{
            rvReleaseShareList.setVisibility(View.VISIBLE);
        }
        ivReleaseShareClose.setOnClickListener(this);
        tvReleaseShareWechat.setOnClickListener(this);

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full-width sheet anchored to the bottom of the screen.
        lp.gravity = Gravity.BOTTOM;
        lp.width = display.getWidth();
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onPictureClick(int position, String path) {
        // Each tap toggles the path. Example: with an empty list, tapping A gives [A]. Tapping B
        // then shows a toast and returns, so the list and adapter are unchanged. Tapping A again
        // gives [].
        if(selectedImages.contains(path)){
            selectedImages.remove(path);
        }else{
            if(selectedImages.size() > 0){
                ToastUtil.showToast(context,"只能选择一张图片");
                return;
            }
            selectedImages.add(path);
        }
        // The adapter redraws the selection state from the current list; the third argument is
        // passed as false.
        adapter.updateSelection(position,selectedImages,false);
    }

    @Override
    public void onPicturesChanged(int position, ArrayList<String> paths) {

    }

    /**
     * Returns the live field, not a copy, so callers see later taps and can change it.
     */
    public ArrayList<String> getSelectedImages(){
        return selectedImages;
    }

    /**
     * 微信分享
     */
    public interface OnWechatShareListener{
        void onWechatShareClick();
    }

    public void setShareListener(OnWechatShareListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_release_share_close:
                dismiss();
                break;
            case R.id.tv_release_share_wechat:
                // With no listener set, a share tap does nothing; the dialog stays open either
                // way.
                if(listener != null){
                    listener.onWechatShareClick();
                }
                break;
        }
    }
}
