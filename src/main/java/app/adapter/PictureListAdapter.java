/*
 * Shows image URLs as square, rounded, center-cropped thumbnails, each sized to a third of the
 * size value left after a 50dp allowance. Each holder sizes its image once at creation using the
 * adapter's context, which must be an Activity because of the cast there. A tap hands the index
 * and the whole URL list to the listener.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;
import com.fenbevan.zhujianyu.pictureselector_library.RoundedCornerTransformation;

import java.util.ArrayList;

/****
 * 动态图片列表Adapter
 */
public class PictureListAdapter extends RecyclerView.Adapter<PictureListAdapter.PictureViewHolder> implements View.OnClickListener {
    private Context context;
    private OnPictureClickListener listener;
    /**
     * The constructor replaces this list; a null argument gives zero items.
     */
    private ArrayList<String> pictures = new ArrayList<>();

    public PictureListAdapter(Context context, OnPictureClickListener listener, ArrayList<String> pictures) {
        this.context=context;
        this.pictures = pictures;
        this.listener = listener;
    }



    //创建用于显示每项的viewholder
    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // This local context is only used to inflate the item; the holder's size calculation uses
        // the adapter's context field.
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_picture_list, viewGroup, false);
        return new PictureViewHolder(itemView);
    }

    //绑定数据
    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder menuViewHolder, int i) {
        String pictureUrl = pictures.get(i);
        // CenterCrop runs before the rounded-corner transform, so the corners are cut on the
        // already cropped square.
        Glide.with(context).load(pictureUrl)
                .transform(new BitmapTransformation[]{new CenterCrop(context),
                                 new RoundedCornerTransformation(context,5)})
                .into(menuViewHolder.pictureView);

        // onClick reads this position tag back.
        menuViewHolder.itemView.setTag(i);//绑定数据
        menuViewHolder.itemView.setOnClickListener(this);
    }


    //获取项目个数
    @Override
    public int getItemCount() {
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public void onClick(View view) {
        Integer i = (Integer) view.getTag();
        if (listener != null) {
            listener.onPictureClick(i, pictures);
        }
    }



    /***
     * 自定义ViewHolder
     */
    class PictureViewHolder extends RecyclerView.ViewHolder {
        CommonUtils layoutHelper = new CommonUtils();
        ImageView pictureView;
        /**
         * This icon is hidden for every holder in this adapter.
         */
        ImageView selectedIcon;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            pictureView=itemView.findViewById(R.id.iv_picture_item);
            selectedIcon = itemView.findViewById(R.id.iv_picture_selected);
            selectedIcon.setVisibility(View.GONE);
            // The cast throws ClassCastException if the adapter was given a context that is not an
            // Activity.
            double screenWidth=layoutHelper.getScreenSize((Activity)context,true);
            double interval=DensityUtil.dpToPx(context,50);//间隔
            // For example, a value of 1080 px with 50dp at density 3 (150 px) gives (1080 - 150) /
            // 3 = 310 px per side.
            double width=(screenWidth-interval)/3d;
            layoutHelper.setViewSize(pictureView, 0,width,width,width);
        }
    }

    /****
     * 图片列表项点击事件Listener
     */
    public interface OnPictureClickListener {
        void onPictureClick(int position, ArrayList<String> pictures);
    }

}
