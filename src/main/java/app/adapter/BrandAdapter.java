/*
 * Shows brand logos in a RecyclerView and reports which brand was tapped. setBrands replaces the
 * list and redraws. Each bound row loads its logo with Glide and stores its brand id as the row's
 * tag. The adapter itself is the click listener for every row, so onClick reads that tag back and
 * passes it to the BrandClickListener.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.shop.SPBrand;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    public interface BrandClickListener {
        void onBrandClick(String id);
    }
    private Context context;
    private BrandClickListener listener;
    /**
     * Null until setBrands is first called; getItemCount treats that state as zero rows.
     */
    private List<SPBrand> brands;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BrandHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BrandAdapter(Context context, BrandClickListener listener){
        this.context=context;
        this.listener=listener;
    }

    public void setBrands(List<SPBrand> brands){
        // A null argument becomes an empty list, so bindHolder and getItemCount never see a null
        // list after this call.
        if(brands!=null){
            this.brands=brands;
        }else{
            this.brands=new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public BrandHolder createHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.brand_street_item,parent,false);
        return new BrandHolder(view);
    }

    public void bindHolder(BrandHolder holder, int position) {
        SPBrand brand=brands.get(position);
        // The logo value is joined to the host constant by plain string concatenation, with no
        // separator added between them.
        String url= SPMobileConstants.BASE_HOST+brand.getLogo();
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_brand_null).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(holder.logoView);
        // The same adapter instance handles clicks for all rows. The row is re-tagged on every
        // bind, so a recycled row reports the brand it currently shows, not the one it held
        // before.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(brand.getBrandId());
    }

    @Override
    public int getItemCount() {
        if(brands!=null){
            return brands.size();
        }else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if(listener==null){
            return;
        }
        // The tag holds the brand id set in bindHolder; toString turns it into the String the
        // listener expects.
        listener.onBrandClick(v.getTag().toString());
    }

    class BrandHolder extends RecyclerView.ViewHolder{
        ImageView logoView;
        BrandHolder(View itemView) {
            super(itemView);
            logoView=(ImageView) itemView.findViewById(R.id.brand_imgv);
        }
    }
}
