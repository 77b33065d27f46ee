/*
 * Shows products with a name, a price after the yuan sign, a share amount, a 400 by 400 image and
 * a check button drawn from the product's selected flag ("1" means checked). Taps on the image or
 * name report the product at the row's layout position through onProductClick. A tap on the check
 * button reports that product with the opposite of its current flag through onSelectChanged. The
 * adapter never changes the flag itself, so the check image changes only after the caller updates
 * the product and the row is bound again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.widget.SPBorderImageView;

import java.util.List;

import app.storage.ImageUrlBuilder;

public class ProductAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private List<SPProduct> products;
	private OnProductActionListener listener;

	public ProductAdapter3(Context context, OnProductActionListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// products starts out null until setProducts is given a non-null list, and is then
		// counted as empty.
		return products == null ? 0 : products.size();
	}

	/**
	 * A null list is ignored, and the list set before stays.
	 */
	public void setProducts(List<SPProduct> products) {
		if (products == null)
			return;

		this.products = products;
		notifyDataSetChanged();
	}

	/**
	 * data to view
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ProductAdapter3.ProductViewHolder viewHolder = (ProductAdapter3.ProductViewHolder) holder;
		SPProduct product = products.get(position);

		viewHolder.nameText.setText(product.getGoodsName());

		String price = "¥" + product.getShopPrice();
		viewHolder.priceText.setText(price);

		viewHolder.specText.setText("分成金额：" + product.getDistribute());

		// The image address is built from the goods id at a requested size of 400 by 400.
		String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 400, 400, product.getGoodsID());
		// Loads the image as a bitmap, centre-cropped, shows a placeholder while loading, and
		// caches the source data on disk.
		Glide.with(context)
				.load(url)
				.asBitmap()
				.centerCrop()
				.placeholder(R.drawable.icon_product_null)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(viewHolder.picImage);



		// getSelected must not return null here; any value other than "1" counts as unselected.
		if(product.getSelected().equals("1")){
			viewHolder.checkButton.setBackgroundResource(R.drawable.icon_checked);
		}else{
			viewHolder.checkButton.setBackgroundResource(R.drawable.icon_checkno);
		}
		// The button keeps the bound product in its tag, so its click handler reports that product
		// without looking up a position.
		viewHolder.checkButton.setTag(product);
	}

	/**
	 * view holder
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.distribute_list_product_item, parent, false);
		ProductAdapter3.ProductViewHolder viewHolder = new ProductAdapter3.ProductViewHolder(view);
		return viewHolder;
	}

	public interface OnProductActionListener {

		void onProductClick(SPProduct product);

		void onSelectChanged(SPProduct product,boolean selected);
	}

	/**
	 * view holder
	 */
	public class ProductViewHolder extends RecyclerView.ViewHolder {

		public SPBorderImageView picImage;
		public TextView nameText;
		public TextView specText;
		public TextView priceText;
		public Button checkButton;

		public ProductViewHolder(View view) {
			super(view);

			checkButton = (Button) view.findViewById(R.id.check_btn);
			picImage = (SPBorderImageView) view.findViewById(R.id.pic_imgv);
			nameText = (TextView) view.findViewById(R.id.name_txtv);
			specText = (TextView) view.findViewById(R.id.product_spec_txtv);
			priceText = (TextView) view.findViewById(R.id.shop_price_txtv);

			picImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The row's current layout position is used as the index into products.
						int position = getLayoutPosition();
						listener.onProductClick(products.get(position));
					}
				}
			});

			nameText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						int position = getLayoutPosition();
						listener.onProductClick(products.get(position));
					}
				}
			});
			checkButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SPProduct product = (SPProduct) checkButton.getTag();
					// A product with flag "1" is reported with selected false; any other flag is
					// reported with true.
					boolean  isSelected = !(product.getSelected().equals("1"));
					if(listener != null){
						listener.onSelectChanged(product,isSelected);
					}
				}
			});
		}
	}

}
