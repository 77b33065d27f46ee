/*
 * Shows goods comments in a recycler list. Each row gets a date and spec line, a praise count and
 * icon, an avatar, a nickname, the content, an optional reply, a star rating and a horizontal
 * strip of picture thumbnails. setComments supplies the data, replacing the list and redrawing
 * everything; null is ignored and the previous list stays. Clicks go out through two optional
 * listeners. A thumbnail click reports the full image list and the tapped index. A praise tap
 * passes the praise view itself, whose tag holds the row position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.model.shop.SPGoodsComment;
import com.altaZo.mall.widget.SPStarSmallView;

import com.altaZo.mall.activity.common.DensityUtil;
import app.storage.StringUtils;
import app.util.AppUtils;

import java.util.List;

/**
 * 评论列表适配器
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    private Context context;
    private List<SPGoodsComment> comments;
    /**
     * A single scratch Rect that getTextBounds fills on each bind, so it only ever holds the
     * latest measurement.
     */
    private Rect textBounds = new Rect();
    private CommentImageListener imageClickListener;
    private CommentActionListener actionListener;

    public CommentListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds the thumbnails from scratch; removeAllViews runs first so a recycled row does not
     * keep another comment's images. Each click listener captures its own final index, so tapping
     * the third image reports index 2 with the full list.
     */
    private void addGalleryImages(LinearLayout layout, final List<String> images) {
        layout.removeAllViews();
        if ((images != null && images.size() > 0)) {
            for (int i = 0; i < images.size(); i++) {
                final int index = i;
                String url = images.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.activity_index_gallery_item, layout, false);
                ImageView image = view.findViewById(R.id.id_index_gallery_item_image);
                // DiskCacheStrategy.SOURCE makes Glide cache the downloaded source data rather
                // than only the resized result.
                Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (imageClickListener != null) {
                            imageClickListener.onImageClick(images, index);
                        }
                    }
                });
                layout.addView(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public void setComments(List<SPGoodsComment> list){
        if(list == null) return;
        comments = list;
        notifyDataSetChanged();
    }

    public void setImageClickListener(CommentImageListener listener) {
        this.imageClickListener = listener;
    }

    public void setActionListener(CommentActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentViewHolder holder = (CommentViewHolder) viewHolder;

        // getItemCount returns 0 until setComments gives a list, so binding only happens once
        // comments is non-null.
        SPGoodsComment comment = comments.get(position);

        //评价时间
        if (!StringUtils.isEmpty(comment.getAddTime())) {

            //评价时间
            String time = AppUtils.formatTimestamp(Long.valueOf(comment.getAddTime()), "yyyy-MM-dd");
            //规格
            String spec = comment.getSpecName();

            // The spec, when present, is joined to the date with one space; otherwise only the
            // date is shown.
            if(StringUtils.isEmpty(spec)) {
                holder.addTimeText.setText(time);
            } else {
                holder.addTimeText.setText(time + " " + spec);
            }
        }

        // The position tag lets the CommentActionListener find the comment from the view it
        // receives in onActionClick.
        holder.praiseText.setTag(position);
        holder.praiseText.setOnClickListener(this);
        holder.praiseText.setText(comment.getZanNum());
        // An isZan of exactly 1 marks the comment as praised and selects the orange ARGB colour
        // and the filled icon; any other value gives grey and the empty icon.
        holder.praiseText.setTextColor(comment.getIsZan() == 1 ? 0xFFF55D11 : 0xFF666666);

        Drawable img = context.getResources().getDrawable(comment.getIsZan() == 1 ? R.drawable.ic_comment_fulfill_praise : R.drawable.ic_comment_not_praise);
        // The icon goes on the left of the text at its intrinsic size.
        holder.praiseText.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

        // 设置头像
        Uri uri = AppUtils.getFileUri(context, AppUtils.toFullUrl(comment.getHeadUrl()));
        holder.headImage.setImageURI(uri);

        //评论内容
        String content = comment.getContent();

        //设置昵称
        String nickname = StringUtils.isEmpty(comment.getNickname()) ? "匿名用户" : comment.getNickname();
        holder.nicknameText.setText(nickname);
        holder.contentText.setText(content);

        //是否有回复
        boolean hasReply = (comment.getReplyName() == null || "null".equals(comment.getReplyName())) ? false : true;
        //是否有回复内容
        boolean hasReplyContent = (comment.getReplyContent() == null || "null".equals(comment.getReplyContent())) ? false : true;

        String replyName = hasReply ? comment.getReplyName().trim() : "";
        String replyContent = hasReplyContent ? comment.getReplyContent().trim() : "";
        // The reply block is shown only when both name and content are non-blank after trimming; a
        // name of only spaces trims to "" and hides it.
        if (replyName.length() > 0 && replyContent.length() > 0) {
            holder.replyNameText.setText(replyName + " 回复");
            holder.replyContentText.setText(replyContent);
            holder.replyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        // commentElseHei adds up the content text height, a fixed 55 dp and the 5 dp top margin.
        int commentElseHei = 0;
        //头像区域上边距
        int marginHei = DensityUtil.dpToPx(context, 5);

        //设置上外边距
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.userLayout.getLayoutParams();
        params.setMargins(0, marginHei, 0, 0);
        holder.userLayout.setLayoutParams(params);

        int contentHei = 0;
        if(!StringUtils.isEmpty(content)) {
            //评论内容文字高度
            holder.contentText.getPaint().getTextBounds(content, 0, content.length(), textBounds);
            contentHei = textBounds.height();
        }
        commentElseHei += contentHei;
        //额外固定高度
        commentElseHei += DensityUtil.dpToPx(context, 55);
        //加上间距
        commentElseHei += marginHei;

        // 设置星级
        if (comment.getGoodsRank() != null) {
            // The rank is parsed as a float and truncated. For example, "4.5" gives 4 stars. A rank
            // that does not parse throws.
            int star = Float.valueOf(comment.getGoodsRank()).intValue();
            holder.starView.showRating(star);
        }

        // 设置晒图
        List<String> images = comment.getImages();
        //图片高度
        int galleryHei = 0;
        // A gallery row gets an 80 dp height figure and a visible scroll strip. Without images the
        // strip is hidden.
        if ((images != null && images.size() > 0)) {
            addGalleryImages(holder.galleryLayout, images);
            holder.productScroll.setVisibility(View.VISIBLE);
            galleryHei = DensityUtil.dpToPx(context, 80);
            holder.itemView.setMinimumHeight(commentElseHei);

        } else {
            holder.productScroll.setVisibility(View.GONE);
            holder.itemView.setMinimumHeight(contentHei);
        }
        holder.itemView.setMinimumHeight(galleryHei);
    }

    @Override
    public void onClick(View v) {
        if (actionListener != null) {
            actionListener.onActionClick(v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.product_details_comment_list_item, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * The fields are public and the adapter writes to them directly during binding.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public View userLayout;
        public SimpleDraweeView headImage;
        public TextView nicknameText;
        public TextView addTimeText;
        public TextView praiseText;
        public TextView contentText;
        public TextView replyNameText;
        public TextView replyContentText;
        public SPStarSmallView starView;
        public LinearLayout galleryLayout;
        public LinearLayout replyLayout;
        public HorizontalScrollView productScroll;

        public CommentViewHolder(View itemView) {
            super(itemView);

            userLayout = itemView.findViewById(R.id.user_ll);
            headImage = itemView.findViewById(R.id.head_mimgv);
            nicknameText = itemView.findViewById(R.id.comment_username_txtv);
            replyNameText = itemView.findViewById(R.id.tv_reply_name);
            replyContentText = itemView.findViewById(R.id.tv_reply_content);
            addTimeText = itemView.findViewById(R.id.comment_addtime_txtv);
            praiseText = itemView.findViewById(R.id.comment_praise_txtv);
            contentText = itemView.findViewById(R.id.comment_content_txtv);

            starView = (SPStarSmallView) itemView.findViewById(R.id.comment_star_layout);
            // The unselected and selected star drawables are set once per holder, before any
            // showRating call.
            starView.setImages(R.drawable.icon_detail_comment_normal, R.drawable.icon_detail_comment_checked);

            galleryLayout = itemView.findViewById(R.id.comment_gallery_lyaout);
            replyLayout = itemView.findViewById(R.id.ll_comment_reply);
            productScroll = itemView.findViewById(R.id.comment_product_scrollv);
        }
    }

    /**
     * 点击评论图片监听器
     */
    public interface CommentImageListener {
        public void onImageClick(List<String> images, int position);
    }

    /**
     * 点赞操作监听器
     */
    public interface CommentActionListener {
        public void onActionClick(View view);
    }
}
