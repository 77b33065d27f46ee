/*
 * Shows picture URLs in a grid of square cells, each with a selection mark. The adapter keeps no
 * selection logic of its own: taps on the picture or the mark go to
 * PictureSelectListener.onPictureClick, and the owner passes the new selected list back through
 * updateSelection, which rebinds one row or all rows. URLs only build up through addItems, and
 * getItems hands out that same list.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.storage.CommonUtils;
import com.altaZo.mall.activity.common.DensityUtil;
import app.image.transform.RoundedCornersTransformation;

import java.util.ArrayList;

// 图片网格: RecyclerView 适配器：适用图片 URL 列表（选择态由外部传入，自适应 3 列宽度）
public class PictureAdapter2 extends RecyclerView.Adapter<PictureAdapter2.PictureViewHolder> implements View.OnClickListener {

    private ArrayList<String> items = new ArrayList<String>();
    /**
     * updateSelection replaces this list with the one it is given; onBindViewHolder marks a URL as
     * selected when this list holds it.
     */
    private ArrayList<String> selectedItems = new ArrayList<String>();

    private Context context;

    private PictureSelectListener listener;

    public PictureAdapter2(Context c){
        context = c;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The ids are just positions, so an id changes when rows shift.
        return position;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {

        String url = items.get(position);

        holder.pictureView.setTag(null);
        holder.selectedView.setTag(null);

        Glide.with(context)
                .load(url)
                .transform(new CenterCrop(context),
                        new RoundedCornersTransformation(context, 5))
                .placeholder(R.mipmap.icon_product_null)
                .into(holder.pictureView);

        // Setting the mark to unselected first keeps a recycled holder from showing an old mark;
        // the loop switches it to selected on the first match, by reference or equals.
        holder.selectedView.setImageResource(R.mipmap.ic_picture_unselected);
        for(String u : selectedItems){
            if(u == url || u.equals(url)){
                holder.selectedView.setImageResource(R.mipmap.ic_picture_selected);
                break;
            }
        }

        // onClick reads this position tag to pick the URL.
        holder.pictureView.setTag(position);
        holder.pictureView.setOnClickListener(this);

        holder.selectedView.setTag(position);
        holder.selectedView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_list, parent, false);
        return new PictureViewHolder(itemView);
    }

    public void addItems(ArrayList<String> items){
        // Appends to the current list, keeping any duplicates.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(PictureSelectListener listener) {
        this.listener = listener;
    }

    public void updateSelection(int position, ArrayList<String> selected, boolean isAll) {

        selectedItems = selected;
        // With false only the given row rebinds, as for a single toggle; with true every row
        // rebinds and position is not used.
        if(isAll == false) {
            notifyItemChanged(position);
        }
        else{
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

        // The picture and the mark make the same onPictureClick call with position and URL, so the
        // owner gets the same event from either view.
        if(view.getId() == R.id.iv_picture_item){
            listener.onPictureClick((Integer)view.getTag(), items.get((Integer)view.getTag()));
        }
        else if(view.getId() == R.id.iv_picture_selected){
            listener.onPictureClick((Integer)view.getTag(), items.get((Integer)view.getTag()));
        }
    }

    public interface PictureSelectListener{
        void onPictureClick(int position, String pic);
        void onPicturesChanged(int count, ArrayList<String> pics);
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView pictureView;
        private ImageView selectedView;

        /**
         * Used only in the constructor to size the picture.
         */
        public CommonUtils sizer = new CommonUtils();

        public PictureViewHolder(@NonNull View itemView) {

            super(itemView);
            this.pictureView = (ImageView) itemView.findViewById(R.id.iv_picture_item);
            this.selectedView = (ImageView) itemView.findViewById(R.id.iv_picture_selected);

            // 三列等宽：屏幕宽度减去 50dp 边距后均分
            double itemSize = (sizer.getScreenSize((Activity) PictureAdapter2.this.context, true)
                    - DensityUtil.dpToPx(PictureAdapter2.this.context, 50.0F)) / 3.0;
            // Each cell side is (screen size − 50dp) / 3, e.g. 1080 px at density 3 gives (1080 −
            // 150) / 3 = 310 px; the cast means the context must be an Activity.
            sizer.setViewSize(pictureView, 0, itemSize, itemSize, itemSize);
        }
    }
}
