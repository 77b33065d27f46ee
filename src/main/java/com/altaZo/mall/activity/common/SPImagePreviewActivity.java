/*
 * Shows a full-screen, swipeable gallery of pictures with a row of dots that marks the current
 * one. onCreate takes either a URL list or, when that is null, a bitmap list from the shared
 * application object, and reads a start index from the intent. afterViews then runs setupPager,
 * which builds one zoomable PhotoView page per item, draws one dot per page and jumps to the start
 * index. Each page change recolours the dots through updatePointers, and tapping any picture
 * closes the screen.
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

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.global.LyApplicationLike;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.image_preview)
public class SPImagePreviewActivity extends Activity {

    @ViewById(R.id.image_pager)
    public ViewPager imagePager;
    @ViewById(R.id.pointer_layout)
    public ViewGroup pointerLayout;

    private List<String> imageUrls;        //图片展示url

    /**
     * Used only when imageUrls is null; the pager and the dots both stop at size() - 1, so the
     * last bitmap is never shown.
     */
    private List<Bitmap> imgBitmaps;      //图片展示bitmap

    /**
     * Start page from the "index" extra (0 if absent), applied as the last step of setupPager.
     */
    private int currentIndex;          //当前展示的图片

    /**
     * Rebuilds parent as a row of count dots, each 20 by 20 pixels with 8-pixel side margins, with
     * only the first one focused; a count of 0 leaves parent empty.
     */
    public void addPointers(ViewGroup parent, int count) {
        ImageView[] imageViews = new ImageView[count];
        // Clearing first keeps child index i equal to page i, which updatePointers relies on.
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
     * Installs the adapter and page listener, draws the dots, then selects currentIndex; onCreate
     * must already have set imageUrls, imgBitmaps and currentIndex.
     */
    public void setupPager() {
        imagePager = (ViewPager) findViewById(R.id.image_pager);

        // Margin with 15dp
        final int margin = (int) (getResources().getDisplayMetrics().density * 15.0f);
        // Gap between pages is 15 dp in pixels, e.g. a density of 2.0 gives 30.
        imagePager.setPageMargin(margin);
        imagePager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // URL mode gives imageUrls.size(); bitmap mode gives one fewer than the list, e.g.
                // 4 bitmaps give 3 pages; with neither list the pager is empty.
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
                PhotoView view = new PhotoView(SPImagePreviewActivity.this);
                view.enable();
                view.setMaxScale(1.5f);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // onCreate keeps the two lists exclusive, so only one of these branches fills the
                // page.
                if (imageUrls != null) {
                    Glide.with(SPImagePreviewActivity.this).load(imageUrls.get(position)).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
                }
                if (imgBitmaps != null) {
                    view.setImageBitmap(imgBitmaps.get(position));
                }
                container.addView(view);

                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        // Registered before setCurrentItem, so jumping to a non-zero start index moves the
        // highlight away from dot 0.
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
        // Uses the same size() - 1 as getCount, so dots and pages stay one to one.
        if (imgBitmaps != null) {
            addPointers(pointerLayout, imgBitmaps.size() - 1);
        }
        imagePager.setCurrentItem(currentIndex);
    }

    /**
     * Focuses the dot whose child index equals position and resets every other ImageView child;
     * children of other types are skipped but still take up an index.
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
        // URLs win: the bitmap list is fetched only when there is no URL list.
        if (imageUrls == null)
            imgBitmaps = LyApplicationLike.getInstance().getImgBitmaps();
        else imgBitmaps = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes null to setImageUrl on the shared application object when the screen goes away.
        LyApplicationLike.getInstance().setImageUrl(null);
    }

}
