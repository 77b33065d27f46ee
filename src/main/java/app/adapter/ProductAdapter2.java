/*
 * Shows an order's products in a ListView, each row with an image, name, spec, quantity and price,
 * plus return and comment buttons whose visibility follows product flags. Button taps do not act
 * here: each posts a Message to the Handler given at construction, with what set to 21 for return
 * or 22 for comment and the product as obj. setProducts replaces the list and refreshes it, and a
 * null list is ignored.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPProduct;

import java.util.List;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ProductAdapter2 extends BaseAdapter {
    private Context context;
    private List<SPProduct> products;
    private Handler handler;

    public ProductAdapter2(Context context,Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setProducts(List<SPProduct> products) {
        if(products == null){
            return;
        }
        this.products = products;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products == null ? null : products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the product's goods ID converted with Long.valueOf, or -1 while no list is
        // set.
        return products == null ? -1 : Long.valueOf(products.get(position).getGoodsID());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductHolder holder;
        if(convertView == null){
            holder = new ProductHolder();
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.product_show_list_item,parent,false);

            holder.picture = (ImageView) convertView.findViewById(R.id.product_pic_imgv);
            holder.nameView = (TextView)convertView.findViewById(R.id.product_name_txtv);
            holder.specView = (TextView)convertView.findViewById(R.id.product_spec_txtv);
            holder.countView = (TextView)convertView.findViewById(R.id.product_count_txtv);
            holder.priceView = (TextView)convertView.findViewById(R.id.product_price_txtv);

            holder.returnButton = (Button)convertView.findViewById(R.id.product_apply_return_btn);
            holder.commentButton = (Button)convertView.findViewById(R.id.product_apply_comment_btn);
            convertView.setTag(holder);
        }else {
            holder = (ProductHolder)convertView.getTag();
        }
        final SPProduct product = products.get(position);

        // The image URL is built from the goods ID and a fixed base constant rather than read from
        // an image field.
        String imgUrl = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL,product.getGoodsID());

        // Glide loads the image asynchronously and shows the placeholder until it arrives. Loading
        // into a recycled ImageView replaces that view's earlier request, and SOURCE caches the
        // original data on disk.
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.picture);
        // The name, spec and price are set only when non-empty, so on a recycled row an empty
        // value leaves the previous row's text in place.
        if(!StringUtils.isEmpty(product.getGoodsName())){
            holder.nameView.setText(product.getGoodsName());
        }
        if(!StringUtils.isEmpty(product.getSpecKeyName())){
            holder.specView.setText(product.getSpecKeyName());
        }
        holder.countView.setText("x"+product.getGoodsNum());
        if(!StringUtils.isEmpty(product.getGoodsPrice())){
            holder.priceView.setText("¥"+product.getGoodsPrice());
        }

        // The button appears only when both flags equal 1. Otherwise it is INVISIBLE, which keeps
        // its space in the layout.
        if(product.getReturnBtn() == 1 && product.getIsSend() == 1){
            holder.returnButton.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind and captures the final product, so the message
            // carries this row's product.
            holder.returnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(handler != null){
                        // obtainMessage takes a Message from the shared pool, and sendMessage
                        // delivers it on the handler's thread.
                        Message msg = handler.obtainMessage(21);
                        msg.obj = product;
                        handler.sendMessage(msg);
                    }
                }
            });
        }else{
            holder.returnButton.setVisibility(View.INVISIBLE);
        }

        // The status code is read only when getIsComment is 0, and equals is called on it, so it
        // must be non-null in that case.
        if(product.getIsComment() == 0 && product.getOrderStatusCode().equals("WAITCCOMMENT")){
            holder.commentButton.setVisibility(View.VISIBLE);
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(handler != null){
                        Message msg = handler.obtainMessage(22);
                        msg.obj = product;
                        handler.sendMessage(msg);
                    }
                }
            });
        }else{
            holder.commentButton.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class ProductHolder{
        public ImageView picture;
        public TextView nameView;
        public TextView specView;
        public TextView countView;
        public TextView priceView;
        public Button returnButton;
        public Button commentButton;
    }
}
