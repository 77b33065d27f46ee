/*
 * Builds on BaseListAdapter's sectioned list. Each section is one entry of the inherited messages
 * and shows a time header and a notice item, with no footer view. onBindItemViewHolder fills title
 * and description, hides the icon and the second text, and then calls bindClick. bindClick is the
 * hook subclasses override to add a click or a picture, and here it does nothing. Because the
 * hiding runs before the hook, an override may show a view, and every recycled row starts hidden
 * again.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPMessageListData;

import app.base.BaseListAdapter;

/**
 * 系统消息: one section per message, the time as its header and the title and text as its item.
 * System messages link nowhere, so the handler gets no message from this list.
 */
public class SystemNoticeAdapter extends BaseListAdapter {

    public SystemNoticeAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item_time_header, parent, false);
        return new TimeHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item_asset, parent, false);
        return new NoticeHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        // The header shows the message's time. A message without data gets a blank header rather
        // than a crash.
        SPMessageListData data = messages.get(section).getMessageData();
        ((TimeHolder) holder).timeView.setText(data == null ? "" : data.getTime());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        NoticeHolder noticeHolder = (NoticeHolder) holder;
        // position is not read, so every item of a section shows that section's message.
        SPMessageListData data = messages.get(section).getMessageData();
        noticeHolder.titleView.setText(data == null ? "" : data.getMessageDataTitle());
        noticeHolder.infoView.setText(data == null ? "" : data.getMessageDataDiscription());
        // These views are reset on every bind so views a subclass showed for one message stay
        // hidden for the next.
        noticeHolder.iconView.setVisibility(View.GONE);
        noticeHolder.infoText.setVisibility(View.GONE);
        // Called last, after the defaults, so an override's changes are not undone by this method.
        bindClick(noticeHolder, data);
    }

    /** Order notices open the order; system notices have no target. */
    protected void bindClick(NoticeHolder holder, SPMessageListData data) {
    }

    static class TimeHolder extends RecyclerView.ViewHolder {
        TextView timeView;

        TimeHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time_text);
        }
    }

    static class NoticeHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView infoView;
        View cardView;
        ImageView iconView;
        TextView infoText;

        NoticeHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_text);
            infoView = (TextView) itemView.findViewById(R.id.title_info);
            cardView = itemView.findViewById(R.id.cardView);
            iconView = (ImageView) itemView.findViewById(R.id.info_iv);
            infoText = (TextView) itemView.findViewById(R.id.info_tv);
        }
    }
}
