/*
 * Lists the user's collected goods in a RecyclerView and forwards taps to a CollectListener.
 * setCollects stores the list and refreshes the view. Each bind builds the goods image URL from
 * the goods id, fills in name and price, and attaches new click handlers that capture that row's
 * SPCollect. A tap on the row opens the item, and a tap on the delete icon asks for its removal.
 */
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
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.shop.SPCollect;

import java.util.List;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;

public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private CollectListener listener;
	private List<SPCollect> collects;
	
	public CollectAdapter(Context context, CollectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return (null == collects) ? 0 : collects.size();
	}
	
	public void setCollects(List<SPCollect> collects) {
		// A null list is ignored and the current rows stay; a non-null list is kept by reference,
		// not copied.
		if(null == collects)return;
		
		this.collects = collects;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CollectHolder collectHolder = (CollectHolder)holder;
		
		final SPCollect collect = collects.get(position);
		
		// The image URL is built from the goods id rather than read from an image field.
		String pic_url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, collect.getGoodsID());
		
		Glide.with(context).load(pic_url).asBitmap().centerCrop()
				.placeholder(R.drawable.icon_product_null).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
				.into(collectHolder.picView);
		
		// An empty name or price leaves its text view as it was instead of setting blank text.
		if(!StringUtils.isEmpty(collect.getGoodsName())) {
			collectHolder.nameView.setText(collect.getGoodsName());
		}
		
		if(!StringUtils.isEmpty(collect.getShopPrice())) {
			// The shop price is shown after a yuan sign, e.g. "¥12.50".
			collectHolder.priceView.setText("¥"+collect.getShopPrice());
		}
		
		// Handlers are recreated on every bind so each one refers to the item now at this
		// position.
		collectHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != listener) {
					listener.onCollectDeleteClick(collect);
				}
			}
		});
		collectHolder.rootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != listener) {
					listener.onCollectClick(collect);
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		View v = LayoutInflater.from(context).inflate(R.layout.person_collect_list_item, null);
		
		CollectHolder holder = new CollectHolder(v);
		return holder;
	}
	
	public class CollectHolder extends RecyclerView.ViewHolder {

		public View rootView;
		public ImageView picView;
		public TextView nameView;
		public TextView priceView;
		public ImageView deleteButton;
		
		public CollectHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			picView = (ImageView)rootView.findViewById(R.id.product_pic_imgv);
			nameView = (TextView)rootView.findViewById(R.id.product_name_txtv);
			priceView = (TextView)rootView.findViewById(R.id.product_price_txtv);
			deleteButton = (ImageView)rootView.findViewById(R.id.delete_btn);
		}
		
	}
	
	public interface CollectListener {
		public void onCollectClick(SPCollect collect);
		public void onCollectDeleteClick(SPCollect collect);
	}
}
