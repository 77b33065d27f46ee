/*
 * Shows browsing history as a sectioned list. Each SPBrowingProduct is one section, whose header
 * shows its date and whose rows are the items in its visit list. setProducts replaces the data and
 * redraws. The sectioned base class asks for section and item counts and calls the create and bind
 * hooks, which pass the work to helper methods here. Item rows keep their SPBrowItem in the price
 * view's tag, so both click handlers can report the item, or its category, to the
 * BrowsingListener.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPBrowItem;
import com.altaZo.mall.model.SPBrowingProduct;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import app.storage.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class BrowsingHistoryAdapter extends SectionedRecyclerViewAdapter {
    public interface BrowsingListener {
        void onItemClick(SPBrowItem item);

        void onMoreClick(int catId);
    }

    private Context context;
    private BrowsingListener listener;
    private List<SPBrowingProduct> products;
    /**
     * Reassigned each time a header or item is created; it is used only within that one inflate
     * call.
     */
    private LayoutInflater inflater;

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        bindFooter((FooterHolder) holder, section);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        bindItem((BrowsingItemHolder) holder, section, position);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        bindTimeHeader((BrowsingHeaderHolder) holder, section);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return createFooter(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeader(parent, viewType);
    }

    public BrowsingHistoryAdapter(Context context, BrowsingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setProducts(List<SPBrowingProduct> products) {
        // A null argument becomes an empty list, giving zero sections instead of a null list.
        this.products = products == null ? new ArrayList<SPBrowingProduct>() : products;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        if (products != null) {
            return products.size();
        }
        return 0;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A section whose visit list is null shows its header with zero item rows.
        if (products == null || products.get(section).getVisitList() == null) {
            return 0;
        }
        return products.get(section).getVisitList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Returns false for every section, so no section is given a footer.
        return false;
    }

    protected BrowsingHeaderHolder createHeader(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(context);
        View headerView = inflater.inflate(R.layout.browing_header, parent, false);
        return new BrowsingHeaderHolder(headerView);
    }

    protected FooterHolder createFooter(ViewGroup parent, int viewType) {

        return null;
    }

    protected BrowsingItemHolder createItem(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.browing_item, parent, false);
        return new BrowsingItemHolder(itemView);
    }

    protected void bindTimeHeader(BrowsingHeaderHolder holder, int section) {
        SPBrowingProduct product = products.get(section);
        holder.timeView.setTag(section);
        // Consecutive sections with the same date share one visible date label. For dates A, A, B:
        // section 0 shows A, section 1 hides its label and line, and section 2 shows B. Section 0
        // always shows its date, since there is no earlier section to compare with.
        if (section > 0) {
            if (products.get(section - 1).getDate().equals(product.getDate())) {
                // Visibility is set in every branch because a recycled header holder may arrive
                // hidden or shown from an earlier section.
                holder.timeView.setVisibility(View.GONE);
                holder.timeLine.setVisibility(View.GONE);
            } else {
                holder.timeView.setText(product.getDate());
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeLine.setVisibility(View.VISIBLE);
            }
        } else {
            holder.timeView.setText(product.getDate());
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeLine.setVisibility(View.VISIBLE);
        }
    }


    protected void bindItem(BrowsingItemHolder holder, int section, int position) {
        // Visit list entries are cast to SPBrowItem; an element of another type would throw
        // ClassCastException here.
        SPBrowItem item = (SPBrowItem) products.get(section).getVisitList().get(position);
        holder.nameView.setText(item.getGoodsName());

        // The price text is the yen sign followed by the string form of the shop price.
        String priceString = "¥" + item.getShopPrice();
        SpannableString span = new SpannableString(priceString);
        float scale = context.getResources().getDimension(R.dimen.textSizeSmall);
        span.setSpan(new RelativeSizeSpan(scale), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.priceView.setText(priceString);

        // Both click handlers in BrowsingItemHolder find the item through this tag. It is replaced
        // on each bind, so clicks follow the item the row currently shows.
        holder.priceView.setTag(item);

        // The image URL is built from the goods image base, a 400 by 400 size and the goods id
        // converted to a string.
        String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 400, 400, item.getGoodsID() + "");
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(holder.goodsImage);
    }


    protected void bindFooter(FooterHolder holder, int section) {

    }


    class BrowsingItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView priceView;
        ImageView goodsImage;
        TextView browseButton;

        BrowsingItemHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.goodImg);
            nameView = (TextView) itemView.findViewById(R.id.goodName);
            priceView = (TextView) itemView.findViewById(R.id.goodPrice);
            browseButton = (TextView) itemView.findViewById(R.id.browBtn);

            // Listeners are attached once, when the holder is created, not on each bind. They read
            // the item from the price view tag at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        SPBrowItem browItem = (SPBrowItem) priceView.getTag();
                        listener.onItemClick(browItem);
                    }
                }
            });
            browseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the category id of the item last bound to this row and passes it to
                    // onMoreClick.
                    int categotyId = ((SPBrowItem) priceView.getTag()).getCategoryID();
                    listener.onMoreClick(categotyId);
                }
            });

        }
    }



    class BrowsingHeaderHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        View timeLine;

        public BrowsingHeaderHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.brow_time);
            timeLine = itemView.findViewById(R.id.brow_time_line);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
