/*
 * Shows a list of SPCommentData goods in a RecyclerView, one fixed row layout per goods. The type
 * given at construction sets the button on every row: 0 gives an enabled button that passes that
 * row's goods to the listener, and any other value gives a disabled button with no click handler.
 * setData replaces the whole list and redraws it. Each bind loads the goods picture by goods id
 * through Glide and fills name, spec and price.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPCommentData;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价中心的商品列表. Type 0 lists the goods still to evaluate, each with a button that hands the
 * goods to the listener (it opens the evaluation screen); type 1 lists the evaluated goods.
 */
public class CommentCenterAdapter extends RecyclerView.Adapter<CommentCenterAdapter.CommentHolder> {

    private Context context;
    private OnCommentClickListener listener;
    /**
     * Fixed for the adapter's life and compared only with 0 when binding, so one adapter never
     * mixes the two kinds of button.
     */
    private int type;
    private List<SPCommentData> comments = new ArrayList<>();

    public CommentCenterAdapter(Context context, OnCommentClickListener listener, int type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public void setData(List<SPCommentData> comments) {
        // A null list becomes an empty one, so getItemCount and get never touch null. The caller's
        // list is kept by reference rather than copied.
        this.comments = comments == null ? new ArrayList<SPCommentData>() : comments;
        notifyDataSetChanged();
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_center, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        final SPCommentData comment = comments.get(position);
        // The picture is asked for at 200 by 200 by goods id, so no image path from the comment
        // data is used.
        String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 200, 200, comment.getGoodsId());
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.image);
        holder.nameText.setText(comment.getGoodsName());
        // Spec and price are always set, even to "", so a recycled row never keeps the previous
        // goods' text. The ¥ prefix is added only when a price exists: "12.50" shows as "¥12.50"
        // and an empty price shows as blank.
        holder.specText.setText(StringUtils.isEmpty(comment.getSpecKeyName()) ? "" : comment.getSpecKeyName());
        holder.priceText.setText(StringUtils.isEmpty(comment.getGoodsPrice()) ? "" : "¥" + comment.getGoodsPrice());
        // Both branches set the text, enabled state and click listener, because holders are reused
        // between rows. An evaluated row must lose the click a to-evaluate row may have left on
        // it.
        if (type == 0) {
            holder.commentButton.setText("评价");
            holder.commentButton.setEnabled(true);
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null, and then a tap does nothing.
                    if (listener != null) {
                        listener.onCommentClick(comment);
                    }
                }
            });
        } else {
            holder.commentButton.setText("已评价");
            holder.commentButton.setEnabled(false);
            holder.commentButton.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView nameText;
        TextView specText;
        TextView priceText;
        Button commentButton;

        CommentHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_comment_center_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_comment_center_name);
            specText = (TextView) itemView.findViewById(R.id.tv_comment_center_spec);
            priceText = (TextView) itemView.findViewById(R.id.tv_comment_center_price);
            commentButton = (Button) itemView.findViewById(R.id.btn_comment_center);
        }
    }

    public interface OnCommentClickListener {
        void onCommentClick(SPCommentData comment);
    }
}
