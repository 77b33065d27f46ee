/*
 * Binds a list of SPGoodsComment objects to RecyclerView rows inflated from user_content_item.
 * onCreateViewHolder inflates a row and the nested holder looks up its views once.
 * onBindViewHolder then reads the comment at that position and fills the avatar, the name, the
 * text, the edge dividers, and a thumbnail of the first attached image with the image count. The
 * adapter keeps the list reference passed to its constructor, so whoever changes that list must
 * notify the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.model.shop.SPGoodsComment;

import java.util.List;

import app.storage.StringUtils;
import app.util.AppUtils;

//评论
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
  private Context context;
  /**
   * Held by reference and never null-checked: getItemCount and onBindViewHolder call into it
   * directly, so a null list fails on the first layout pass.
   */
  private List<SPGoodsComment> comments;
  public CommentAdapter(Context context, List<SPGoodsComment> comments) {
        this.context = context;
        this.comments = comments;
   }


    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        SPGoodsComment userComment = comments.get(position);
        // An empty nickname falls back to the fixed anonymous label, so the name view is never
        // left blank.
        String userName = StringUtils.isEmpty(userComment.getNickname()) ? "匿名用户" : userComment.getNickname();
        CommentViewHolder.getHeadImage(holder).setImageURI(AppUtils.getFileUri(context, AppUtils.toFullUrl(userComment.getHeadUrl())));
        // When AppUtils.isAlwaysValid accepts the name, the middle of any run of eleven digits is
        // masked: 13812345678 becomes 138****5678, keeping the first three and last four digits.
        // Otherwise the name is shown unchanged.
        String displayName = AppUtils.isAlwaysValid(userName) ? userName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : userName;
        CommentViewHolder.getNameText(holder).setText(displayName );

        CommentViewHolder.getContentText(holder).setText(userComment.getContent());

        // Only the first row shows the left divider and only the last row shows the right one, so
        // a single-item list shows both. Both are set on every bind because holders are recycled
        // and would otherwise keep a previous row's state.
        CommentViewHolder.getDividerLeft(holder).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        CommentViewHolder.getDividerRight(holder).setVisibility(position == comments.size() - 1 ? View.VISIBLE : View.GONE);
        // The image array is turned into text with toString and parsed again as a JSON list of
        // strings, so it must print as a JSON array, and getImageArray must not return null. The
        // check below handles a parse that yields nothing.
        List<String> imgs = com.alibaba.fastjson.JSON.parseObject(userComment.getImageArray().toString(), new com.alibaba.fastjson.TypeReference<List<String>>(){} );
        if (imgs != null && imgs.size() > 0) {
            CommentViewHolder.getImageLayout(holder).setVisibility(View.VISIBLE);
            //为评论添加评论图像
            CommentViewHolder.getImageView(holder).setImageURI( AppUtils.getFileUri(context, (String) imgs.get(0)));
            CommentViewHolder.getCountText(holder).setText(imgs.size() + "张" );
        } else {
            // Hidden explicitly so a recycled holder does not keep a thumbnail from an earlier
            // comment that had images.
            CommentViewHolder.getImageLayout(holder).setVisibility(View.GONE);
        }

    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so that the layout's root parameters apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.user_content_item, parent, false);
        return new CommentViewHolder(itemView);
    }

  /**
   * Caches the row's views once per inflated item so that binding does not repeat findViewById.
   * The divider ids are used as spelled in the layout.
   */
  public static class CommentViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView headImage;
        private TextView nameText;
        private TextView contentText;
        private TextView countText;
        private SimpleDraweeView imageView;
        private RelativeLayout imageLayout;
        private View dividerLeft;
        private View dividerRight;

        public CommentViewHolder(View itemView) {
            super(itemView);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_user_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            contentText = (TextView) itemView.findViewById(R.id.tv_user_content);
            countText = (TextView) itemView.findViewById(R.id.tv_user_count);

            imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_user_image);

            imageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_user_image);
            dividerLeft = itemView.findViewById(R.id.v_dividler_left);
            dividerRight = itemView.findViewById(R.id.v_dividler_right);
        }

         /**
          * These static accessors take the holder as an argument and hand its private view fields
          * to the enclosing adapter.
          */
         public static SimpleDraweeView getHeadImage(CommentViewHolder commentViewHolder) {
               return commentViewHolder.headImage;
         }

        public static TextView getNameText(CommentViewHolder commentViewHolder) {
            return commentViewHolder.nameText;
        }

        public static TextView getContentText(CommentViewHolder commentViewHolder) {
              return commentViewHolder.contentText;

        }

        public static View getDividerLeft(CommentViewHolder commentViewHolder) {
            return commentViewHolder.dividerLeft;
        }

        public static View getDividerRight(CommentViewHolder commentViewHolder) {
          return commentViewHolder.dividerRight;
        }

        public static RelativeLayout getImageLayout(CommentViewHolder commentViewHolder) {
            return commentViewHolder.imageLayout;
        }

        public static SimpleDraweeView getImageView(CommentViewHolder commentViewHolder) {
           return commentViewHolder.imageView;
        }

        public static TextView getCountText(CommentViewHolder commentViewHolder) {
            return commentViewHolder.countText;
        }

    }
}
