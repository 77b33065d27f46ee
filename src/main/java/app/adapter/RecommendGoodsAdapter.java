/*
 * Binds a list of products into grid cells showing image, name and price, recycling cell views
 * through a holder kept in each view's tag. The constructor fixes one square image size for all
 * cells from screen metrics, and getView requests each product image at that size. The context
 * must be an Activity, because it is cast to one for those measurements.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;

import app.storage.ImageUrlBuilder;

import java.util.List;

class RecommendGoodsAdapter extends BaseAdapter {

	// 商品的数据源
	private List<SPProduct> products;

	private LayoutInflater inflater;

	private Context context;

	private int itemWidth;

	private CommonUtils sizeHelper = new CommonUtils();

	RecommendGoodsAdapter(Context context, List<SPProduct> products) {
		this.context = context;
		this.products = products;
		this.inflater = LayoutInflater.from(context);
		double width = sizeHelper.getScreenSize((Activity) context,
				true);
		float density = sizeHelper.getDisplayDensity((Activity)context,true);
		// Splits the screen value into three columns after removing 46 density-scaled pixels: 1080
		// at density 3 gives (1080 - 138) / 3 = 314.
		itemWidth = (int)((width-46*density)/3);
	}

	/**
	 * 刷新商品数据
	 */
	public void setProducts(List<SPProduct> products) {
		this.products = products;
		// Keeps the given list reference instead of copying it, then tells the attached grid to
		// redraw.
		notifyDataSetChanged();
	}

	public List<SPProduct> getProducts() {
		return products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GoodsViewHolder viewHolder = null;

		// 加载布局并初始化视图ID
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recommend_goods_item,
					parent, false);
			viewHolder = new GoodsViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			// Recycled views already carry their holder, which avoids repeating the findViewById
			// lookups.
			viewHolder = (GoodsViewHolder) convertView.getTag();
		}
		SPProduct product = products.get(position);
		viewHolder.nameView.setText(product.getGoodsName());
		viewHolder.priceView.setText("¥"+product.getShopPrice());
		String urlString = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL,
				itemWidth,itemWidth,product.getGoodsID());
		Glide.with(context).load(urlString).asBitmap().centerCrop()
				.placeholder(R.drawable.icon_product_null)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(viewHolder.imageView);
		// Overwritten on every bind, so it holds the ID of the most recently bound product, not
		// necessarily a clicked one.
		LyApplicationLike.getInstance().data = product.getGoodsID();
		return convertView;
	}

	class GoodsViewHolder {
		private ImageView imageView;

		private TextView nameView;

		private TextView priceView;

		public GoodsViewHolder(View view) {
			imageView = (ImageView) view.findViewById(R.id.product_imgv);
			nameView = (TextView) view.findViewById(R.id.product_name_txtv);
			priceView = (TextView) view.findViewById(R.id.product_price_txtv);
		}
	}
}
