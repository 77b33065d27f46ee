/*
 * Shows a row of product images from a list of string-keyed maps, each needing "goods_id" and
 * "img" entries. Each bound row carries its goods id as its view tag, and the adapter itself is
 * the click listener for every row, so a tap reads that tag and passes the id to the
 * OnAdvertClickListener given at construction. Each holder sizes its image to 85 dp once. The
 * first item gets no left margin while later items get 10 dp, so gaps appear only between images.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AdvertAdapter extends RecyclerView.Adapter<AdvertAdapter.AdvertHolder>
    implements View.OnClickListener{

    private Context context;
    private ArrayList<HashMap<String, Object>> items;

    /**
     * One helper instance handles margin and size changes for all holders.
     */
    private CommonUtils imageHelper;
    private OnAdvertClickListener listener;

    public AdvertAdapter(Context context, ArrayList<HashMap<String, Object>> items, OnAdvertClickListener listener){
        this.context = context;
        this.items = items;
        imageHelper = new CommonUtils();

        this.listener = listener;
    }

    @Override
    public AdvertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.choicen_advert_item, parent, false);
        return new AdvertHolder(view);
    }

    @Override
    public void onBindViewHolder(AdvertHolder holder, int position) {
        HashMap<String, Object> advert = items.get(position);
        // Stored as a String because onClick casts the tag back to String.
        holder.itemView.setTag(advert.get("goods_id").toString());
        holder.itemView.setOnClickListener(this);

        // 加载商品图片
        Glide.with(context).load(advert.get("img").toString())
                .error(R.drawable.icon_product_null).into(holder.image);

        // 动态设置左右间隔
        if(position == 0){
            // Margins are set on every bind, not only when the holder is created, because recycled
            // holders move between positions. For example, a holder shown at position 3 has a 10
            // dp left margin, and when it is rebound at position 0 it must drop back to 0.
            imageHelper.setMarginsDp(context, holder.image, 0, 0, 0, 0);
        }else{
            imageHelper.setMarginsDp(context, holder.image, 10, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero items instead of failing.
        if(items == null){
            return 0;
        }
        return items.size();
    }

    @Override
    public void onClick(View v) {

        if(listener != null){
            // Nothing happens when no listener was supplied.
            listener.onAdvertClick((String) v.getTag());
        }

    }

    public class AdvertHolder extends RecyclerView.ViewHolder{

        private ImageView image;
        public AdvertHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.iv_cai_image);
            // The 85 dp size is converted to pixels for the screen density, and that value is used
            // for the image's size arguments.
            int dimen = DensityUtil.dpToPx(context, 85f);
            imageHelper.setViewSize(image, 0, dimen, dimen, dimen);

        }
    }

    public interface OnAdvertClickListener{
        void onAdvertClick(String goodsID);
    }

}
