/*
 * Shows the account-balance messages, keeping only those whose message type is "4". setMessages
 * filters the list and triggers a redraw. Each kept message becomes its own section: a header
 * showing the message time, and exactly one item showing the change type and description. Header
 * and item of a section read the same message by section index. Tapping an item's card opens the
 * capital management screen for change types "1" and "2", and the product list screen for any
 * other type; the goods id is passed as the "goodsId" extra. Until setMessages is called, the list
 * is null and no sections are shown.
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
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.catipal.SPCapitalManageActivity_;
import com.altaZo.mall.activity.shop.SPProductShowListActivity_;
import com.altaZo.mall.model.SPMessageList;
import com.altaZo.mall.model.SPMessageListData;
import app.storage.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 总资产消息的列表适配器
 */
public class CapitalMessageAdapter extends com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter implements View.OnClickListener {
    /**
     * Reassigned from the parent's context each time a holder is created; no state depends on it
     * between calls.
     */
    private LayoutInflater inflater;
    private List<SPMessageList> messages;
    private Context context;
    private Handler handler;
    //筛选messageType类型为4的信息
    private static final String messageType="4";

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        bindFooter((CapitalFooterViewHolder) holder, section);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        bindItem((CapitalItemViewHolder) holder, section, position);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        bindHeader((CapitalHeaderViewHolder) holder, section);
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

    /**
     * The context is kept for starting activities from item clicks; the handler is kept for
     * onClick.
     */
    public CapitalMessageAdapter(Context context, Handler handler){
        this.context=context;
        this.handler=handler;
    }

    /**
     * A null argument gives an empty list. Otherwise matching entries are copied in order into a
     * new list, so the caller's list is left unchanged. For example, types "4", "1", null, "4"
     * keep the first and last entries, giving two sections.
     */
    public void setMessages(List<SPMessageList> messages) {
        if (messages == null) {
            this.messages = new ArrayList<>();
        } else {
            List<SPMessageList> messageList=new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                // A null or blank type is dropped here, as is any type other than "4".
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
        // This is null only before the first setMessages call; after that it is never null.
        if (messages == null) {
            return 0;
        }
        return messages.size();
    }

    protected CapitalHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.message_list_item_time_header, parent, false);
        return new CapitalHeaderViewHolder(view);
    }

    protected CapitalItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.message_list_item_asset, parent, false);
        return new CapitalItemViewHolder(view);
    }

    /**
     * The position argument is the section index, which is also the index of the message in the
     * filtered list.
     */
    protected void bindHeader(final CapitalHeaderViewHolder holder, final int position) {
        final SPMessageListData messageData=messages.get(position).getMessageData();
        if(messageData!=null){
            holder.timeView.setText(messageData.getTime());
        }else {
            // Shown when a message has no data object, so a recycled header never keeps an earlier
            // time.
            holder.timeView.setText("数据为null");
        }
    }

    /**
     * The position within the section is ignored, because each section has exactly one item and
     * the message is chosen by section alone.
     */
    protected void bindItem(final CapitalItemViewHolder holder, final int section, int position) {
        final SPMessageListData messageData=messages.get(section).getMessageData();
        if(messageData!=null){
            holder.titleView.setText(messageData.getMessageDataChangeType());
            holder.infoView.setText(messageData.getMessageDataDiscription());
        }else {
            holder.titleView.setText("数据为null");
            holder.infoView.setText("数据为null");
        }

        // A new listener is set on every bind and captures this bind's messageData, so a recycled
        // card acts on the message it currently shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no data there is no goods id to pass on, so the click does nothing.
                if (messageData == null) {
                    return;
                }
                // Cases "1" and "2" both open the same screen with the same extra. Every other
                // change type falls to the product list screen.
                switch (messageData.getMessageDataChangeType()){
                    case "1":
                        Intent withdrawIntent = new Intent(context, SPCapitalManageActivity_.class);
                        withdrawIntent.putExtra("goodsId",messageData.getMessageDataGoodsId());
                        context.startActivity(withdrawIntent);
                        break;
                    case "2":
                        Intent purchaseIntent = new Intent(context, SPCapitalManageActivity_.class);
                        purchaseIntent.putExtra("goodsId",messageData.getMessageDataGoodsId());
                        context.startActivity(purchaseIntent);
                        break;
                    default:
                        Intent intent = new Intent(context, SPProductShowListActivity_.class);
                        intent.putExtra("goodsId",messageData.getMessageDataGoodsId());
                        context.startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Left empty because no section has a footer.
     */
    protected void bindFooter(final CapitalFooterViewHolder holder, final int section) {
    }

    /**
     * hasFooterInSection returns false for every section, so footer holders are not expected to be
     * created.
     */
    protected CapitalFooterViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected int getItemCountForSection(int section) {
        return 1;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    /**
     * Holds the views of the shared asset-message layout.
     */
    class CapitalItemViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView infoView;
        CardView cardView;
        ImageView iconView;
        TextView infoTextView;
        CapitalItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_text);
            infoView = (TextView) itemView.findViewById(R.id.title_info);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            iconView = (ImageView) itemView.findViewById(R.id.info_iv);
            infoTextView = (TextView) itemView.findViewById(R.id.info_tv);
            // This layout variant shows the info text and hides the icon. That is fixed once per
            // holder, not reset on each bind.
            infoTextView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the time label bound in bindHeader.
     */
    public class CapitalHeaderViewHolder extends RecyclerView.ViewHolder{
        TextView timeView;

        public CapitalHeaderViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time_text);
        }
    }

    public class CapitalFooterViewHolder extends RecyclerView.ViewHolder{

        public CapitalFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
