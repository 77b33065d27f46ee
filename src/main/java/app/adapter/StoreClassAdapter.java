/*
 * Lists store categories by name in a RecyclerView. A tap on a name passes that category's id to
 * the ItemClickListener. The adapter holds no context and inflates from the parent's context. The
 * list is set only through the constructor, and a null list counts as empty.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.shop.SPStoreClass;

import java.util.List;

public class StoreClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 定义接口
    public interface ItemClickListener {
        void onItemClick(int classId);
    }

    /**
     * May be null, in which case taps do nothing.
     */
    private ItemClickListener listener;

    private List<SPStoreClass> storeClasses;

    public StoreClassAdapter(ItemClickListener listener, List<SPStoreClass> storeClasses) {
        this.listener = listener;
        this.storeClasses = storeClasses;
    }

    @Override
    public int getItemCount() {
        if (storeClasses == null) {
            return 0;
        }
        return storeClasses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ClassViewHolder.
        ClassViewHolder viewHolder = (ClassViewHolder) holder;
        final SPStoreClass sc = storeClasses.get(position);
        viewHolder.nameText.setText(sc.getName());
        // The listener is set on the name text, not the row, and captures this row's category so
        // recycled holders report the right id.
        viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(sc.getId());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_class_list_item, parent, false);
        return new ClassViewHolder(view);
    }

    public class ClassViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public ClassViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.class_name_txtv);
        }
    }
}
