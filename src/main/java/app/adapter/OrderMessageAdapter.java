/*
 * Shows order messages, keeping only those whose message type is "1". Each kept message becomes a
 * section whose header has its title container hidden, followed by exactly one item. The item
 * shows the message title and description, plus a product image that Glide loads from a URL built
 * from the goods id. Tapping the card opens the order detail screen, passing that goods id as the
 * "orderId" extra. Sections are driven by the list set through setMessages; until then the count
 * is zero.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.order.SPOrderDetailActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPMessageList;
import com.altaZo.mall.model.SPMessageListData;
import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;

import java.util.ArrayList;
import java.util.List;

// 我的订单消息的列表适配器
public class OrderMessageAdapter extends com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private List<SPMessageList> messages;
    private Context context;
    private Handler handler;
    //筛选messageType类型为1的信息
    private static final String messageType="1";

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        bindFooter((OrderFooterViewHolder) holder, section);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        bindItem((OrderItemViewHolder) holder, section, position);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        bindHeader((OrderHeaderViewHolder) holder, section);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return createFooterViewHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    public OrderMessageAdapter(Context context, Handler handler){
        this.context=context;
        this.handler=handler;
    }

    /**
     * A null argument gives an empty list. Otherwise entries whose type is exactly "1" are copied
     * in order into a new list, leaving the caller's list unchanged. For example, types "1", "4",
     * "1" yield two sections.
     */
    public void setMessages(List<SPMessageList> messages) {
        if (messages == null) {
            this.messages = new ArrayList<>();
        } else {
            List<SPMessageList> messageList=new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                if (!StringUtils.isBlank(messages.get(i).getMessageType())
                        &&messageType.equals(messages.get(i).getMessageType())) {
                    messageList.add(messages.get(i));
                }
            }
            this.messages = messageList;
        }
        // Needed so the RecyclerView rebuilds its sections from the new list.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        handler.sendMessage(null);
    }

    @Override
    protected int getSectionCount() {
        // Null only before the first setMessages call.
        if (messages == null) {
            return 0;
        }
        return messages.size();
    }

    protected OrderHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        // Uses the empty-header layout; its title area is hidden on bind, so sections run together
        // with no visible header.
        View view = inflater.inflate(R.layout.message_list_item_time_header_empty, parent, false);
        return new OrderHeaderViewHolder(view);
    }

    protected OrderItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.message_list_item_asset, parent, false);
        return new OrderItemViewHolder(view);
    }

    protected void bindHeader(final OrderHeaderViewHolder holder, final int position) {
        // The position argument is a section index, but no message data is needed because the
        // header shows nothing.
        holder.titleContainer.setVisibility(View.GONE);
    }

    /**
     * The message is chosen by section alone, because each section holds one item. The position
     * within the section is ignored.
     */
    protected void bindItem(final OrderItemViewHolder holder, final int section, int position) {
        final SPMessageListData messageData=messages.get(section).getMessageData();
        if(messageData!=null){
            holder.titleView.setText(messageData.getMessageDataTitle());
            holder.infoView.setText(messageData.getMessageDataDiscription());
        }else {
            holder.titleView.setText("数据为null");
            holder.infoView.setText("数据为null");
        }
        // Set on every bind so a recycled card opens the order of the message it now shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开订单详情页面
                if (messageData != null) {
                    // Passes the message's goods id as the order id.
                    startOrderDetail(messageData.getMessageDataGoodsId());
                }
            }
        });
        // The URL comes from the goods image base URL and the goods id. It is null only when the
        // message has no data.
        String imageUrl = messageData != null
                ? ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, messageData.getMessageDataGoodsId())
                : null;
        // The load runs even for a null URL, so the view's earlier request is replaced rather than
        // left showing a previous message's image.
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(holder.iconView);
    }

    /**
     * 订单详情页面
     */
    private void startOrderDetail(String orderId) {
        // Starts from the adapter's context, so that context must be able to launch activities.
        Intent intent = new Intent(context, SPOrderDetailActivity_.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getItemCountForSection(int section) {
        return 1;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    protected void bindFooter(final OrderFooterViewHolder holder, final int section) {
    }

    protected OrderFooterViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Same layout as the capital adapter, but here the icon stays visible and receives the product
     * image.
     */
    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView infoView;
        CardView cardView;
        ImageView iconView;
        OrderItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_text);
            infoView = (TextView) itemView.findViewById(R.id.title_info);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            iconView = (ImageView) itemView.findViewById(R.id.info_iv);

        }
    }

    /**
     * Holds the title container that bindHeader hides.
     */
    public class OrderHeaderViewHolder extends RecyclerView.ViewHolder{
        /** 标题布局*/
         LinearLayout titleContainer;

        public OrderHeaderViewHolder(View itemView) {
            super(itemView);
            titleContainer= (LinearLayout) itemView.findViewById(R.id.shopping_title_ll);
        }
    }

    public class OrderFooterViewHolder extends RecyclerView.ViewHolder{
        public OrderFooterViewHolder(View itemView) {
            super(itemView);

        }
    }
}
