/*
 * Shows a list of goods comments in a RecyclerView, one row per entry of the list given to the
 * constructor. onCreateViewHolder inflates a row and caches its child views in a
 * CommentViewHolder. onBindViewHolder then fills that row from the comment at the same position:
 * avatar, a masked nickname, the text, edge dividers, and the first attached image with the image
 * count. Every callback reads that one shared list, so the row count and the bound data always
 * agree.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.model.shop.SPGoodsComment;
import app.storage.StringUtils;
import app.util.AppUtils;

import java.util.List;

public class CommentAdapter2 extends RecyclerView.Adapter {

    private Context context;

    /**
     * The list is kept by reference, not copied, so later changes to it show up in getItemCount
     * and binding.
     */
    private List<SPGoodsComment> comments;

    public CommentAdapter2(Context context, List<SPGoodsComment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCommentViewHolder is the only place that builds holders for
        // this adapter.
        bindComment((CommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = createCommentViewHolder(parent, viewType);
        return holder;
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView imageCountView;
        private SimpleDraweeView firstImageView;
        private RelativeLayout imageContainer;
        private View topDivider;
        private View bottomDivider;

        public CommentViewHolder(View itemView) {
            super(itemView);

            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_user_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_user_content);
            imageCountView = (TextView) itemView.findViewById(R.id.tv_user_count);
            firstImageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_user_image);
            imageContainer = (RelativeLayout) itemView.findViewById(R.id.rl_user_image);
            topDivider=(View) itemView.findViewById(R.id.v_dividler_left);
            bottomDivider=(View) itemView.findViewById(R.id.v_dividler_right);

        }
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached to the parent here (false), because RecyclerView attaches rows
        // itself.
        View root = LayoutInflater.from(context).inflate(R.layout.user_content_item, parent, false);
        CommentViewHolder holder = new CommentViewHolder(root);
        return holder;
    }

    public void bindComment(CommentViewHolder holder, int position) {
        SPGoodsComment comment = comments.get(position);

        String name = "";
        // A blank nickname falls back to a fixed anonymous-user label.
        if (StringUtils.isBlank(comment.getNickname())) {
            name = "匿名用户";
        } else {
            name = comment.getNickname();
        }
        holder.avatarView.setImageURI(AppUtils.getFileUri(context, AppUtils.toFullUrl(comment.getHeadUrl())));
        if (AppUtils.isAlwaysValid(name)) {
            // Every run of 11 digits keeps its first 3 and last 4 digits, and the middle 4 become
            // asterisks, e.g. "12345678901" becomes "123****8901". This runs only when
            // AppUtils.isAlwaysValid accepts the name.
            name = name.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        holder.nameView.setText(name);
        holder.contentView.setText(comment.getContent());

        // The top divider shows only on the first row and the bottom one only on the last, so a
        // single-item list shows both. Both cases are set because recycled rows keep their old
        // visibility.
        holder.topDivider.setVisibility(position==0?View.VISIBLE:View.GONE);
        holder.bottomDivider.setVisibility(position==comments.size()-1?View.VISIBLE:View.GONE);
        // The image array is turned into a string and parsed again as a JSON list of image URLs.
        List<String> data = JSON.parseObject(comment.getImageArray().toString(), new TypeReference<List<String>>() {
        });
        // A null or empty list hides the image block, which clears images left over from a
        // recycled row.
        if (data != null && data.size() > 0) {
            holder.imageContainer.setVisibility(View.VISIBLE);
            String imageUrl = data.get(0);
            holder.firstImageView.setImageURI(AppUtils.getFileUri(context, imageUrl));
            // Only the first image is shown, and the label gives the total count followed by "张",
            // e.g. 3 images give "3张".
            holder.imageCountView.setText(data.size() + "张");
        } else {
            holder.imageContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}
