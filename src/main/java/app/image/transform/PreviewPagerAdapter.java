package app.image.transform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenbevan.zhujianyu.pictureselector_library.R;

import e.h0_2;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages of full-size images loaded from file paths. Tapping a page notifies the optional listener.
 */
public class PreviewPagerAdapter extends y1.a_2 implements View.OnClickListener {

    private Context context;

    private ArrayList<String> images;

    private OnPreviewClickListener listener;

    public PreviewPagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * 设置监听
     * @param listener 监听
     */
    public void setOnPreviewClickListener(OnPreviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(@h0_2 ViewGroup container, int position, @h0_2 Object object) {
        // The page object is the view added in instantiateItem, which isViewFromObject relies on.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@h0_2 View view, @h0_2 Object object) {
        return view == object;
    }

    @h0_2
    @Override
    public Object instantiateItem(@h0_2 ViewGroup container, int position) {
        // Inflated with no parent, so it must be added to the container here and removed in
        // destroyItem.
        View itemView = View.inflate(context, R.layout.item_picture_big,null);
        ImageView imageView = itemView.findViewById(R.id.iv_picture_big);
        Glide.with(context).A(new File(images.get(position))).u().D(imageView);
        imageView.setOnClickListener(this);
        container.addView(itemView);
        return itemView;
    }


    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if(listener != null) {
            listener.onClick();
        }
    }

    public interface OnPreviewClickListener {
        /**
         * 屏幕点击事件
         */
        void onClick();
    }
    @Override
    public int getItemPosition(@h0_2 Object object) {
        return -2;
    }

}
