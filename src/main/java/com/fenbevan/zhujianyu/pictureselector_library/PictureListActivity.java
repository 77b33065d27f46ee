/*
 * Grid screen for picking local images. On create it reads every image from MediaStore, newest
 * modified first, and groups their paths by bucket name under an extra "all images" key. The grid
 * starts with that full list, and a popup switches it to a single folder. Ticks go into a shared
 * selectedPaths list that is capped at 9 together with maxCount. A ViewPager preview shows either
 * the grid's list (after tapping an image) or the selected list (after pressing preview). Pressing
 * confirm returns the selected paths to the caller in the "options" extra.
 */
package com.fenbevan.zhujianyu.pictureselector_library;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class PictureListActivity extends Activity implements View.OnClickListener, PictureGridAdapter.PictureActionListener, PreviewPagerAdapter.PreviewClickListener {
    private ImageView closeButton;
    private TextView titleText;
    private RecyclerView pictureList;
    private ImageView selectToggleButton;
    private ViewPager bigPager;
    private TextView previewText;
    private TextView confirmText;
    private View lineView, transparencyView;

    private PictureGridAdapter pictureAdapter;
    private PreviewPagerAdapter bigPictureAdapter;
    /**
     * Maps bucket name to image paths, plus the allImagesName key for every image. A bucket with
     * that same name is overwritten by the full list.
     */
    private HashMap<String, ArrayList<String>> folderMap = new HashMap<>();
    /**
     * One entry per non-empty folder for the popup, with keys "image" (cover path), "name" and
     * "count" (count stored as text). The all-images entry comes first.
     */
    private ArrayList<HashMap<String, String>> folderList = new ArrayList<>();
    /**
     * Paths in the order they were ticked. The same list is passed to the grid adapter, and it
     * becomes the pager's list in preview mode.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    private String allImagesName = "所有图片";
    /**
     * True only while the pager shows selectedPaths. It stays false when the pager was opened by
     * tapping a grid image.
     */
    private boolean previewMode = false;

    /**
     * Count supplied by the caller through the "maxImg" extra, default 0. It is added to this
     * screen's selections when checking the 9-image cap.
     */
    private int maxCount = 0;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        setContentView(R.layout.activity_picture_list);
        // Must be read before loadImages and any selection, since toggleSelect uses it for the
        // cap.
        maxCount = getIntent().getIntExtra("maxImg", 0);
        initViews();
        setupList();
        loadImages();
    }

    // 初始化视图
    private void initViews() {
        this.closeButton = (ImageView) findViewById(R.id.iv_picture_close);

        this.titleText = (TextView) findViewById(R.id.tv_picture_title);

        this.selectToggleButton = (ImageView) findViewById(R.id.iv_picture_big_selected);

        this.pictureList = (RecyclerView) findViewById(R.id.rv_picture_list);

        this.bigPager = (ViewPager) findViewById(R.id.vp_picture_big);

        this.previewText = (TextView) findViewById(R.id.tv_picture_preview);

        this.confirmText = (TextView) findViewById(R.id.tv_picture_confirm);

        this.lineView = findViewById(R.id.v_picture_line);

        this.transparencyView = findViewById(R.id.v_picture_transparency);
    }

    // 初始化图片列表
    private void setupList() {
        this.closeButton.setOnClickListener(this);
        this.titleText.setOnClickListener(this);
        this.previewText.setOnClickListener(this);
        this.confirmText.setOnClickListener(this);
        this.selectToggleButton.setOnClickListener(this);

        this.pictureAdapter = new PictureGridAdapter(this);
        this.pictureAdapter.setHasStableIds(true);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // A 1 dp gap converted to pixels.
        final int spacing = DensityUtil.dpToPx(this, 1.0F);

        this.pictureList.setLayoutManager(gridLayoutManager);
        // The span count here must match the GridLayoutManager's 4, or the column worked out by
        // the decoration will not match the real layout.
        this.pictureList.addItemDecoration(new GridSpacingItemDecoration(4, spacing, false));
        this.pictureList.setAdapter(this.pictureAdapter);
    }

    // 加载本地图片
    private void loadImages() {
        final ArrayList<String> latestImages = new ArrayList<>();

        final ContentResolver resolver = getContentResolver();
        // Sorting by modification date descending makes every list newest-first, so each folder's
        // cover (its element 0) is its newest image.
        final Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        while (cursor.moveToNext()) {
            final byte[] data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            final String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            // Reuses the bucket's existing list so each bucket gathers all of its rows.
            final ArrayList<String> folderImages = this.folderMap.get(bucketName) == null ? new ArrayList<String>() : this.folderMap.get(bucketName);

            // The path is decoded from the DATA column's bytes without their final byte.
            folderImages.add(new String(data, 0, data.length - 1));
            this.folderMap.put(bucketName, folderImages);
            latestImages.add(new String(data, 0, data.length - 1));
        }

        // Put after the loop so the all-images entry holds every path in query order.
        this.folderMap.put(this.allImagesName, latestImages);


        this.pictureAdapter.updatePictures(this.folderMap.get(this.allImagesName), this.selectedPaths);
        this.pictureAdapter.setListener(this);

        // HashMap iteration order is unspecified, so apart from the all-images entry, the order of
        // folders in the popup is arbitrary.
        for (final String name : this.folderMap.keySet()) {
            final ArrayList<String> folderImages = this.folderMap.get(name);
            if (folderImages.isEmpty())
                continue;

            final HashMap<String, String> folderMap = new HashMap<>();
            folderMap.put("image", folderImages.get(0));
            folderMap.put("name", name);
            folderMap.put("count", "" + folderImages.size());

            // Puts the all-images folder at the top of the popup list.
            if (name == this.allImagesName || this.allImagesName.equals(name))
                this.folderList.add(0, folderMap);
            else
                this.folderList.add(folderMap);
        }
    }

    // 勾选 或者 取消勾选图片
    private void toggleSelect(int index, String path) {
        // Tapping a ticked path removes it. Adding is refused once the selected count plus
        // maxCount reaches 9. For example, with maxCount 3, only 6 paths can be added here.
        if(this.selectedPaths.contains(path)) {
            this.selectedPaths.remove(path);
        } else {
            if(this.selectedPaths.size() + maxCount >= 9) {
                XToast.create(this, "最多只能选择9张图", 0).enqueue();
                return;
            }
            this.selectedPaths.add(path);
        }
        // Passes previewMode so the grid adapter knows which list the index refers to.
        this.pictureAdapter.refreshItem(index, this.selectedPaths, this.previewMode);

        if(this.previewMode) {
            // In preview mode the pager was handed selectedPaths, so after adding or removing a
            // path it is told to redraw its pages.
            this.bigPictureAdapter.notifyDataSetChanged();
        }

        // 刷新顶部 预览 确定
        if(this.selectedPaths.size() > 0) {
            this.previewText.setTextColor(0xFF54B781);
            this.confirmText.setBackgroundColor(0xFF54B781);
        } else {
            this.previewText.setTextColor(0xFFCCCCCC);
            this.confirmText.setBackgroundColor(0xFFCCCCCC);
        }
        // The counter shows only this screen's selections against 9 and does not include maxCount.
        this.confirmText.setText("确定" + "(" + this.selectedPaths.size() + "/" + 9 + ")");
    }

    // 隐藏大图页面
    private void hidePreview() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_picture_big_exit);
        this.bigPager.startAnimation(animation);

        // Cleared here so later tick toggles resolve paths from the grid list again.
        this.previewMode = false;

        this.titleText.setVisibility(View.VISIBLE);
        this.selectToggleButton.setVisibility(View.GONE);
        this.bigPager.setVisibility(View.GONE);
        this.previewText.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ResourceType")
    private void showPreview(int position, ArrayList<String> pictures) {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_picture_big_show);
        this.bigPager.startAnimation(animation);

        this.bigPictureAdapter = new PreviewPagerAdapter(this, pictures);

        this.bigPager.setAdapter(this.bigPictureAdapter);
        this.bigPager.setCurrentItem(position);
        this.bigPager.setVisibility(View.VISIBLE);
        // The listener keeps the tick icon in step with the page as the user swipes.
        this.bigPager.addOnPageChangeListener(this.pageListener);

        this.bigPictureAdapter.setListener(this);

        this.titleText.setVisibility(View.GONE);
        this.selectToggleButton.setVisibility(View.VISIBLE);
        this.previewText.setVisibility(View.GONE);

        // Sets the tick icon for the page being opened. It starts unticked, so it stays unticked
        // when nothing is selected.
        this.selectToggleButton.setImageResource(R.mipmap.ic_picture_big_unselected);
        for (final String selectedPath : this.selectedPaths) {
            if (selectedPath.equals(pictures.get(position)) || selectedPath == pictures.get(position)) {
                this.selectToggleButton.setImageResource(R.mipmap.ic_picture_big_selected);
                break;
            } else {
                this.selectToggleButton.setImageResource(R.mipmap.ic_picture_big_unselected);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Closes the preview if it is showing and otherwise leaves the screen, the same as the
        // back button.
        if (view.getId() == R.id.iv_picture_close) {
            if (this.bigPager.getVisibility() == View.VISIBLE)
                hidePreview();
            else
                finish();
        } else if (view.getId() == R.id.tv_picture_title) {
            // The arrow points up while the folder popup is open. The dismiss listener below turns
            // it back down.
            this.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_picture_upward, 0);

            // 弹出顶部选择图片分类的popup
            final FolderPopupWindow popupWindow = new FolderPopupWindow(this, this.folderList);
            popupWindow.show(this.lineView);
            // The dimming overlay appears 200 ms after the popup opens and is hidden 300 ms after
            // it closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    transparencyView.setVisibility(View.VISIBLE);
                }
            }, 200);

            // 隐藏popup后，箭头朝下
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_picture_down, 0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            transparencyView.setVisibility(View.GONE);
                        }
                    }, 300);
                }
            });

            // 用户选择了不同分类后，刷新标题，图片列表
            popupWindow.setListener(new FolderPopupWindow.FolderSelectListener() {
                @Override
                public void onPathSelected(String name) {
                    // Replaces the grid with the chosen folder's paths but keeps the same
                    // selectedPaths, so ticks persist across folders.
                    pictureAdapter.updatePictures(folderMap.get(name), selectedPaths);
                    titleText.setText(name);
                    popupWindow.dismiss();
                }
            });
        } else if (view.getId() == R.id.tv_picture_preview) {
            // The preview button does nothing when nothing is selected.
            if (this.selectedPaths.size() <= 0)
                return;
            this.previewMode = true;
            showPreview(0, this.selectedPaths);
        } else if (view.getId() == R.id.tv_picture_confirm) {
            final Intent intent = new Intent();
            intent.putExtra("options", this.selectedPaths);
            // Code 0 equals Activity.RESULT_CANCELED, so a caller must read the "options" extra
            // rather than test for RESULT_OK.
            setResult(0, intent);
            finish();
        } else if (view.getId() == R.id.iv_picture_big_selected) {
            final int position = this.bigPager.getCurrentItem();
            // The pager's current page indexes whichever list it was opened with: selectedPaths in
            // preview mode, or the grid's list otherwise.
            final String path = this.previewMode ? this.bigPictureAdapter.getPictures().get(position) : this.pictureAdapter.getPictures().get(position);
            toggleSelect(position, path);

            // Unticking the last selected image in preview mode leaves no pages to show, so the
            // preview closes.
            if (this.previewMode) {
                if (this.selectedPaths.size() <= 0)
                    hidePreview();
                return;
            }

            // Redraws the tick for the page just toggled: unticked unless the path is now in
            // selectedPaths.
            selectToggleButton.setImageResource(R.mipmap.ic_picture_big_unselected);
            for (final String selectedPath : this.selectedPaths) {
                if (selectedPath.equals(path) || selectedPath == path) {
                    selectToggleButton.setImageResource(R.mipmap.ic_picture_big_selected);
                    break;
                } else {
                    selectToggleButton.setImageResource(R.mipmap.ic_picture_big_unselected);
                }
            }
        }
    }

    /**
     * 大图预览时触摸图片回调的接口实现
     */
    @Override
    public void onPictureTap() {
        hidePreview();
    }

    /**
     * 图片列表中图片点击的接口实现
     */
    @Override
    public void onPictureClick(int position, ArrayList<String> pictures) {
        // Opens the pager over the grid's list while previewMode stays false.
        showPreview(position, pictures);
    }

    /**
     * 图片列表中 勾选 或 取消勾选 图片的接口实现
     */
    @Override
    public void onSelectedToggle(int position, String url) {
        toggleSelect(position, url);
    }

    @Override
    public void onBackPressed() {
        if (this.bigPager.getVisibility() == View.VISIBLE)
            hidePreview();
        else
            finish();
    }

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Picks the list the pager was opened with, then shows the tick for the newly selected
            // page if its path is among the selections.
            final ArrayList<String> pictures = previewMode ? bigPictureAdapter.getPictures() : pictureAdapter.getPictures();
            for (final String selectedPath : selectedPaths) {
                if (selectedPath.equals(pictures.get(i)) || selectedPath == pictures.get(i)) {
                    selectToggleButton.setImageResource(R.mipmap.ic_picture_big_selected);
                    break;
                } else {
                    selectToggleButton.setImageResource(R.mipmap.ic_picture_big_unselected);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
}
