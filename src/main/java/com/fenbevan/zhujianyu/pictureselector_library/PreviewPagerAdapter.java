/*
 * Supplies ViewPager pages that each show one picture from a list of file paths, center-cropped by
 * Glide. Tapping any picture notifies the single PreviewClickListener without saying which page
 * was tapped.
 */
package com.fenbevan.zhujianyu.pictureselector_library;

import com.altaZo.mall.R;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class PreviewPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    private ArrayList<String> pictures;

    private PreviewClickListener listener;

    public PreviewPagerAdapter(Context context, ArrayList<String> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    @Override
    public int getCount() {
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are keyed by the inflated view itself, which instantiateItem returns and
        // destroyItem casts back in order to remove it.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; the addView call below attaches the view.
        View itemView = View.inflate(context, R.layout.item_picture_big, null);
        ImageView pictureIM = itemView.findViewById(R.id.iv_picture_big);
        Glide.with(context)
                .load(new File(pictures.get(position)))
                .centerCrop()
                .into(pictureIM);

        // Every page shares this adapter as its click handler.
        pictureIM.setOnClickListener(this);
        container.addView(itemView);

        return itemView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every page makes the ViewPager destroy and rebuild all pages
        // on notifyDataSetChanged, so a changed path list is shown fresh.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onPictureTap();
    }

    public interface PreviewClickListener {
        void onPictureTap();
    }

    public void setListener(PreviewClickListener listener) {
        this.listener = listener;
    }
}
