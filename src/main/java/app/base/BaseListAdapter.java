/*
 * Base adapter for message lists: each message becomes its own section holding exactly one item,
 * so section index and message index are the same. Subclasses draw the header and item of each
 * section from messages and post taps to handler; setMessages swaps the list and redraws
 * everything.
 */
package app.base;

import android.content.Context;
import android.os.Handler;

import com.altaZo.mall.model.SPMessageList;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the message-centre lists (system, order, logistics, promotion notices): one section per
 * message, one item per section, no footers. Taps go to the screen's handler.
 */
public abstract class BaseListAdapter extends SectionedRecyclerViewAdapter {
    protected Context context;
    protected Handler handler;
    /**
     * Never null, because setMessages replaces null with an empty list; the list passed in is kept
     * as is, not copied.
     */
    protected List<SPMessageList> messages = new ArrayList<>();

    public BaseListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** A null list empties the screen. */
    public void setMessages(List<SPMessageList> messages) {
        // With a null or empty list getSectionCount returns 0, so nothing is drawn.
        this.messages = messages == null ? new ArrayList<SPMessageList>() : messages;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return messages.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return 1;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }
}
