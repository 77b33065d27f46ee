/*
 * Lists push messages with their title, receive time and body. A message whose isRead equals 1
 * uses the sub-title styles, and any other value uses the black styles. setMessages swaps in a
 * list, turning null into an empty one, and notifies the view; getView recycles rows through a
 * PushMessageHolder stored in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPPushMessage;

import java.util.ArrayList;
import java.util.List;

public class PushMessageAdapter extends BaseAdapter {
    private Context context;
    private List<SPPushMessage> messages;

    public PushMessageAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<SPPushMessage> messages) {
        // Null becomes an empty list, so once this has been called messages is never null again.
        // The null checks below cover the time before the first call.
        if (messages == null)
            this.messages = new ArrayList<>();
        else
            this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (messages == null)
            return 0;
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        if (messages == null)
            return null;
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (messages == null)
            return -1;
        // The item id is the message's own id, not its position.
        return messages.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final PushMessageHolder holder;
        if (convertView == null) {
            holder = new PushMessageHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.push_message_list_item, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_txtv);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_txtv);
            holder.messageText = (TextView) convertView.findViewById(R.id.message_txtv);
            convertView.setTag(holder);
        } else {
            holder = (PushMessageHolder) convertView.getTag();
        }
        SPPushMessage message = messages.get(position);
        // Both branches set all three styles. A recycled row would otherwise keep the look of the
        // message it showed before.
        if (message.getIsRead() == 1) {
            // This two-argument setTextAppearance takes a Context and applies the style's text
            // attributes, such as size and colour.
            holder.titleText.setTextAppearance(context, R.style.textStyle_Medium_subTitle);
            holder.timeText.setTextAppearance(context, R.style.textStyle_Normal_subTitle);
            holder.messageText.setTextAppearance(context, R.style.textStyle_Normal_subTitle);
        } else {
            holder.titleText.setTextAppearance(context, R.style.textStyle_Medium_black);
            holder.timeText.setTextAppearance(context, R.style.textStyle_Normal_black);
            holder.messageText.setTextAppearance(context, R.style.textStyle_Normal_black);
        }
        holder.titleText.setText(message.getTitle());
        holder.timeText.setText(message.getReceiverTime());
        holder.messageText.setText(message.getMessage());
        return convertView;
    }

    public class PushMessageHolder {
        public TextView titleText;
        public TextView timeText;
        public TextView messageText;
    }
}
