/*
 * Displays a product's pictures as a swipeable, zoomable full-screen gallery with one dot per
 * picture. onCreate loads a URL list from the shared application object, or a bitmap list when
 * there are no URLs, together with the start index from the intent. afterViews calls setupPager,
 * which gives each page an inflated item layout holding a resized PhotoView, adds the dots and
 * moves to the start index. Page changes repaint the dots, and a tap on a picture finishes the
 * activity.
 */
package com.altaZo.mall.activity.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.storage.CommonUtils;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.global.LyApplicationLike;

import java.util.List;

import com.altaZo.mall.activity.common.DensityUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.image_preview)
public class SPImageProductActivity extends Activity {

    @ViewById(R.id.image_pager)
    public ViewPager imagePager;
    @ViewById(R.id.pointer_layout)
    public ViewGroup pointerLayout;

    /**
     * Decides the mode: when this is non-null, onCreate sets imgBitmaps to null and pages load
     * these addresses through Glide.
     */
    private List<String> imageUrls;        //图片展示url

    /**
     * Bitmap mode only; the last element never gets a page or a dot, because both counts subtract
     * one.
     */
    private List<Bitmap> imgBitmaps;      //图片展示bitmap

    private int currentIndex;          //当前展示的图片

    /**
     * Refills parent with count dots (20 by 20 pixels, 8-pixel gaps on either side), with the
     * first in the focused style; a count of 0 gives no dots.
     */
    public void addPointers(ViewGroup parent, int count) {
        ImageView[] imageViews = new ImageView[count];
        // Old dots are removed so child positions line up with page positions again.
        parent.removeAllViews();
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);

            params.setMargins(8, 0, 8, 0);  // 设置针之间的间隔
            imageView.setLayoutParams(params);
            imageView.setPadding(20, 0, 20, 0);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.ic_home_arrows_focus);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.ic_home_arrows_normal);
            }
            parent.addView(imageViews[i]);
        }
    }

    @AfterViews
    public void afterViews() {
        setupPager();
    }

    /**
     * Must run after onCreate has filled imageUrls, imgBitmaps and currentIndex, since the adapter
     * and the dot count read them.
     */
    public void setupPager() {
        imagePager = (ViewPager) findViewById(R.id.image_pager);

        // Margin with 15dp
        final int margin = (int) (getResources().getDisplayMetrics().density * 15.0f);
        // 15 dp converted to pixels, e.g. a density of 3.0 gives 45.
        imagePager.setPageMargin(margin);
        imagePager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View layout = (View) object;
                container.removeView(layout);
            }

            @Override
            public int getCount() {
                // URL count, or bitmap count minus one (5 bitmaps give 4 pages), or 0 with no
                // source.
                if (imageUrls == null) {
                    if (imgBitmaps == null) {
                        return 0;
                    }
                    return imgBitmaps.size() - 1;
                }
                return imageUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Inflated with no parent, so the item root's own layout attributes are not
                // applied. The root, not the PhotoView, is the page object that destroyItem
                // removes and isViewFromObject matches.
                View layout = getLayoutInflater().inflate(R.layout.image_preview_item, null);
                PhotoView view = (PhotoView) layout.findViewById(R.id.pv_image_max);
                view.enable();
                view.setMaxScale(1.5f);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Resizes the PhotoView using the screen width and the two 800.0 values before any
                // image is set on it.
                new CommonUtils().setViewSize(view, 0.0, DensityUtil.getScreenWidth(SPImageProductActivity.this),
                        800.0, 800.0);
                // Only one source is non-null after onCreate, so only one of these two branches
                // fills the view.
                if (imageUrls != null) {
                    Glide.with(SPImageProductActivity.this).load(imageUrls.get(position)).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
                }
                if (imgBitmaps != null) {
                    view.setImageBitmap(imgBitmaps.get(position));
                }
                container.addView(layout);

                // Tapping the picture, not the surrounding item layout, closes the gallery.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return layout;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        // Added before setCurrentItem so that a start index above 0 repaints the dots.
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                updatePointers(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        if (imageUrls != null) {
            addPointers(pointerLayout, imageUrls.size());
        }
        if (imgBitmaps != null) {
            // Subtracts one like getCount, so each page has exactly one dot.
            addPointers(pointerLayout, imgBitmaps.size() - 1);
        }
        imagePager.setCurrentItem(currentIndex);
    }

    /**
     * Highlights the child at index position; only ImageView children are restyled, but every
     * child counts toward the index.
     */
    public void updatePointers(final int position) {
        int childSize = pointerLayout.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = pointerLayout.getChildAt(i);
            if (child instanceof ImageView) {
                if (i == position) {// 判断控件对应的位置下标,进行高亮显示
                    child.setBackgroundResource(R.drawable.ic_home_arrows_focus);
                } else {
                    child.setBackgroundResource(R.drawable.ic_home_arrows_normal);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrls = LyApplicationLike.getInstance().getImageUrls();
        currentIndex = getIntent().getIntExtra("index", 0);
        // Bitmaps are read only when getImageUrls returned null.
        if (imageUrls == null)
            imgBitmaps = LyApplicationLike.getInstance().getImgBitmaps();
        else imgBitmaps = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gives null to setImageUrl on the shared application object on teardown.
        LyApplicationLike.getInstance().setImageUrl(null);
    }

}
