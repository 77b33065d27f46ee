package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists payment options, each a map holding an "icon" loaded through Glide and a "payName" text,
 * and marks one row with a checked image. The adapter is the click listener for every row: the
 * bound position is stored in the row's tag and handed to the OnPayTypeClickListener. The checked
 * row changes only when setSelectedPosition is called.
 */
public class PayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{


    private Context context;
    private ArrayList<HashMap<String, Object>> payTypes;
    /**
     * Starts at 0, so the first option shows as checked before any choice is made.
     */
    private int selectedPosition = 0;

    // RecyclerView的item点击事件监听

    private PayTypeAdapter.OnPayTypeClickListener listener;

    public PayTypeAdapter(Context context, ArrayList<HashMap<String, Object>> payTypes) {
		super();
		this.context = context;
		this.payTypes = payTypes;
	}

	@Override
	public int getItemCount() {
		return (payTypes == null) ? 0 : (int) payTypes.size();
	}

    public void setListener(PayTypeAdapter.OnPayTypeClickListener listener) {
        this.listener = listener;
    }


    // 为RecyclerView设置单击事件监听

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag holds the position written in onBindViewHolder, and it is rewritten on each
            // bind, so it matches the row's latest position.
            listener.onTypeSelected((int)v.getTag());
        }
    }

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
		// A full refresh redraws both the old and the new selected rows with their check images.
		notifyDataSetChanged();
	}

	/**
	 * data to view
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PayTypeAdapter.PayTypeViewHolder viewHolder = (PayTypeAdapter.PayTypeViewHolder) holder;
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(this);

        HashMap<String, Object> payType = payTypes.get(position);
        Glide.with(context).load(payType.get("icon")).into(viewHolder.icon);

        // A missing name shows as empty text instead of failing on toString.
        viewHolder.name.setText(payType.get("payName") != null ? payType.get("payName").toString() : "");

        viewHolder.check.setImageDrawable(context.getResources().getDrawable(
                position == selectedPosition ? R.drawable.icon_pay_checked
                        : R.drawable.icon_pay_checkno));

        // Only the last row hides its divider. With 3 options, position 2 hides it and positions 0
        // and 1 show it.
        viewHolder.line.setVisibility((payTypes.size() - 1 == position) ? View.GONE : View.VISIBLE);

	}

	/**
	 * view holder
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_type_item, parent, false);
		PayTypeAdapter.PayTypeViewHolder viewHolder = new PayTypeAdapter.PayTypeViewHolder(view);
		return viewHolder;
	}


    /**
     * view holder
     */

    public class PayTypeViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;
        public ImageView check;
        public View line;

        public PayTypeViewHolder(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.iv_pay_type_icon);
            name = (TextView) view.findViewById(R.id.tv_pay_type_title);
            check = (ImageView) view.findViewById(R.id.iv_pay_type_select);
            line = view.findViewById(R.id.v_pay_type_line);
        }
    }

    // ITEM的单击事件接口

    public interface OnPayTypeClickListener{

        void onTypeSelected(int pos);

    }
}
