/*
 * Builds a store's home page as a sectioned RecyclerView. Each category is one section, its header
 * shows the category title, its items are that category's products, and its footer has a "more"
 * link. When there are no categories, a single section is still shown so the store profile
 * appears. Only section 0's header carries the store profile: logo, name, goods counts, follow
 * buttons and banner. setStoreData must supply the store and categories first. Until then
 * categories is null, the section count is zero, and no bind method runs. Follow, banner, product
 * and more taps go to StoreHomeListener. Taps on the goods-count blocks open the store's product
 * list screen directly.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPStoreProductListActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPHomeCategory;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.widget.SPDrawableHorizontalButton;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import app.util.AppUtils;
import app.storage.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreHomeAdapter extends SectionedRecyclerViewAdapter<StoreHomeAdapter.HeaderViewHolder, StoreHomeAdapter.ChildViewHolder, StoreHomeAdapter.FooterViewHolder> implements View.OnClickListener {

    private Activity activity;
    private StoreHomeListener listener;

    /**
     * Set together with categories by setStoreData; read by the header bind and the slide URL
     * builder.
     */
    private SPStore store;
    private List<SPHomeCategory> categories;
    /**
     * Collects each product as it is bound; setStoreData replaces it with an empty list.
     */
    private List<SPProduct> productList;

    private LayoutInflater inflater;

    public StoreHomeAdapter(Activity activity, StoreHomeListener listener){
        super();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean hasFooterInSection(int section) {
        // Every section, including the fallback section with no categories, gets a footer.
        return true;
    }

    /**
     * Splits the store's comma-separated slide string into full URLs, skipping empty pieces. For
     * example, "a.jpg,,b.jpg" yields two URLs. A missing or empty string yields an empty list.
     */
    private List<String> buildSlideUrls(){

        List<String> urls = new ArrayList<>();
        String slideString = store.getSlideUrl();
        if(!StringUtils.isEmpty(slideString)){
            String[] slides = slideString.split(",");
            for (String url : slides){
                if(!StringUtils.isEmpty(url)){
                    urls.add(AppUtils.toFullUrl(url));
                }
            }
        }
        return urls;
    }

    public List<SPProduct> getProductList() {
        return productList;
    }

    /**
     * A null category list is replaced with an empty one, so the adapter switches from zero
     * sections to the single fallback section.
     */
    public void setStoreData(SPStore store, List<SPHomeCategory> categories){
        if(categories == null){
            categories = new ArrayList<>();
        }
        productList = new ArrayList<>();
        this.store = store;
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getSectionCount() {
        if(categories != null){
            if(categories.size() > 0){
                return categories.size();
            } else {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int getItemCountForSection(int section) {
        // In the fallback section the category list is empty, so the guard avoids indexing into it
        // and the section has no items.
        if(categories != null && categories.size() > 0){
            if(categories.get(section).getGoodsList() != null){
                return categories.get(section).getGoodsList().size();
            }
        }
        return 0;
    }

    @Override
    public HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // The inflater is cached here and in onCreateItemViewHolder for footer creation.
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.store_home_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public FooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater cached by the header or item factory. Footers are therefore created
        // only after one of those has run at least once.
        View view = inflater.inflate(R.layout.store_home_footer, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.product_recy_item, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {

        SPHomeCategory category = null;

        // With no categories, category stays null and the title row is neither shown nor filled.
        if(categories.size() > 0){
            category = categories.get(section);
            holder.titleLayout.setVisibility(View.VISIBLE);
        }

        // Section 0 carries the store profile block; every other header hides it.
        if (section == 0){
            holder.headView.setVisibility(View.VISIBLE);
            holder.nameText.setText(store.getStoreName());
            holder.storeCountText.setText(String.valueOf(store.getTotalGoods()));
            holder.newText.setText(String.valueOf(store.getNewGoods()));
            holder.hotText.setText(String.valueOf(store.getHotGoods()));
            holder.attentionText.setText("已有"+String.valueOf(store.getStoreCollect())+"人关注");

            String url = AppUtils.toFullUrl(store.getStoreLogo());
            Glide.with(activity)
                    .load(url).asBitmap().centerCrop()
                    .placeholder(R.drawable.img_store_logo)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .into(holder.logoImage);

            List<String> banners = buildSlideUrls();
            // The banner container stays hidden, yet the banner still receives its pages and click
            // handler.
            holder.bannerLayout.setVisibility(View.GONE);
            holder.banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new HeadImageHolder();
                }
            }, banners);

            holder.banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    // The tapped banner page index is passed on as a category position.
                    listener.onCategorySelected(i);
                }
            });
            // A collect flag of 1 shows the second follow button, otherwise the first. Their
            // handlers below report true and false respectively as the current collected state.
            if(store.getIsCollect() == 1){
                holder.attentionButton1.setVisibility(View.GONE);
                holder.attentionButton2.setVisibility(View.VISIBLE);
            } else {
                holder.attentionButton1.setVisibility(View.VISIBLE);
                holder.attentionButton2.setVisibility(View.GONE);
            }
            holder.storeCountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each goods-count block opens the product list only when its count is
                    // positive. The new and hot blocks add a type extra to filter the list.
                    if(store.getTotalGoods() > 0 ){
                        Intent intent = new Intent(activity, SPStoreProductListActivity.class);
                        intent.putExtra("storeId", store.getStoreId());
                        activity.startActivity(intent);
                    }
                }
            });
            holder.newLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(store.getNewGoods() >0){
                        Intent intent = new Intent(activity, SPStoreProductListActivity.class);
                        intent.putExtra("storeId", store.getStoreId());
                        intent.putExtra("type", "is_new");
                        activity.startActivity(intent);
                    }
                }
            });
            holder.hotLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (store.getHotGoods()>0){
                        Intent intent = new Intent(activity, SPStoreProductListActivity.class);
                        intent.putExtra("storeId", store.getStoreId());
                        intent.putExtra("type", "is_hot");
                        activity.startActivity(intent);
                    }
                }
            });
            holder.attentionButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder is handed over so the listener can swap the two follow buttons
                    // after the request.
                    listener.onAttentionClick(false,store.getStoreId(), holder);
                }
            });
            holder.attentionButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAttentionClick(true, store.getStoreId(),holder);
                }
            });
        }else {
            holder.headView.setVisibility(View.GONE);
        }

        if(category != null) {
            holder.sectionTitle.setText(category.getName());
        }
    }

    @Override
    public void onBindSectionFooterViewHolder(FooterViewHolder holder, int section) {

        // With no categories there is nothing to show more of, so the link is hidden.
        if(categories.size() <= 0){
            holder.moreText.setVisibility(View.GONE);
        }
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }

    @Override
    public void onBindItemViewHolder(ChildViewHolder holder, int section, int pos) {

        // Nothing is bound in the fallback section. Items exist only when categories is non-empty.
        if(categories.size() > 0) {
            // getGoodsList is non-null here because getItemCountForSection returned a positive count for
            // this section.
            final SPProduct product = categories.get(section).getGoodsList().get(pos);
            // Appended on each bind, so the list follows binding order rather than category order.
            productList.add(product);
            holder.nameText.setText(product.getGoodsName());
            holder.salesText.setText(product.getOrdersNum());
            String price = "¥" + product.getShopPrice();
            SpannableString spannableString = new SpannableString(price);
            // A size span is built over the currency sign, but the plain string is what gets set
            // on the price view.
            float textNormalSize = activity.getResources().getDimension(R.dimen.textSizeSmall);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(textNormalSize);
            spannableString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceText.setText(price);
            // The section number is stored as a tag on the price view.
            holder.priceText.setTag(section);
            holder.marketPriceText.setText(StringUtils.isEmpty(product.getMarketPrice()) ? "" : product.getMarketPrice());
            // Assigning the flags replaces the paint's flags with strike-through plus
            // anti-aliasing.
            holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

            // Requests the goods image at 400 by 400.
            String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL,400,400, product.getGoodsID());
            Glide.with(activity)
                    .load(url).asBitmap().centerCrop()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .into(holder.picImage);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onProductClick(product);
                    }
                }
            });

            // All three tips are hidden first and reshown only when non-empty, so a recycled row
            // does not keep another product's tips.
            holder.integralText.setVisibility(View.GONE);
            holder.couponText.setVisibility(View.GONE);
            holder.commissionText.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(product.getCouponTip())){
                holder.couponText.setText(product.getCouponTip());
                holder.couponText.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(product.getIntegralTip())){
                holder.integralText.setText(product.getIntegralTip());
                holder.integralText.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(product.getCommission())){
                holder.commissionText.setText(product.getCommission());
                holder.commissionText.setVisibility(View.VISIBLE);
            }

            // In-stock rows put back the colours and backgrounds captured when the holder was
            // created, undoing any greying applied when the holder last showed a sold-out product.
            if (product.getStoreCount() > 0){
                holder.shouqinText.setVisibility(View.GONE);
                holder.couponText.setTextColor(holder.couponColors);
                holder.couponText.setBackgroundDrawable(holder.couponBackground);
                holder.integralText.setTextColor(holder.integralColors);
                holder.integralText.setBackgroundDrawable(holder.integralBackground);
                holder.commissionText.setTextColor(holder.commissionColors);
                holder.commissionText.setBackgroundDrawable(holder.commissionBackground);
                holder.priceText.setTextColor(holder.priceColors);
                holder.nameText.setTextColor(holder.nameColors);
                holder.salesText.setTextColor(holder.salesColors);
            }else {
                // Sold out: show the marker and grey out the item
                Resources resources = activity.getResources();
                holder.shouqinText.setVisibility(View.VISIBLE);
                holder.couponText.setTextColor(resources.getColor(R.color.color_font_666));
                holder.couponText.setBackgroundResource(R.drawable.products_oldout_shape);
                holder.integralText.setTextColor(resources.getColor(R.color.color_font_666));
                holder.integralText.setBackgroundResource(R.drawable.products_oldout_shape);
                holder.commissionText.setTextColor(resources.getColor(R.color.color_font_666));
                holder.commissionText.setBackgroundResource(R.drawable.products_oldout_shape);
                holder.priceText.setTextColor(resources.getColor(R.color.color_font_666));
                holder.nameText.setTextColor(resources.getColor(R.color.color_font_666));
                holder.salesText.setTextColor(resources.getColor(R.color.color_font_666));
            }

        }

    }

    @Override
    public void onClick(View view) {
        // Only the goods-count text id is handled here; any other view passed in is ignored.
        if(view.getId() == R.id.store_count_txtv){
            if(listener == null) return;
            listener.onMoreClick();
        }
    }

    /**
     * Holds both the store profile block and the section title row, since every section header
     * uses this same layout.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout headView;
        public ImageView logoImage;
        public TextView attentionText;
        public TextView nameText;
        public SPDrawableHorizontalButton attentionButton1;
        public SPDrawableHorizontalButton attentionButton2;
        public LinearLayout storeCountLayout;
        public LinearLayout newLayout;
        public LinearLayout hotLayout;
        public TextView storeCountText;
        public TextView newText;
        public TextView hotText;
        public RelativeLayout bannerLayout;
        public ConvenientBanner banner;
        public LinearLayout titleLayout;
        public TextView sectionTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headView = (LinearLayout)itemView.findViewById(R.id.store_head_view);
            logoImage = (ImageView) itemView.findViewById(R.id.store_logo_imgv);
            attentionText = (TextView) itemView.findViewById(R.id.store_attention_txtv);
            nameText = (TextView) itemView.findViewById(R.id.store_name_txtv);
            attentionButton1 = (SPDrawableHorizontalButton) itemView.findViewById(R.id.attention_dhbtn1);
            attentionButton2 = (SPDrawableHorizontalButton) itemView.findViewById(R.id.attention_dhbtn2);

            storeCountLayout = (LinearLayout)itemView.findViewById(R.id.ll_store_count);
            newLayout = (LinearLayout) itemView.findViewById(R.id.ll_new_txtv);
            hotLayout = (LinearLayout) itemView.findViewById(R.id.ll_hot_txtv);
            storeCountText = (TextView) itemView.findViewById(R.id.tv_store_count);
            newText = (TextView) itemView.findViewById(R.id.new_txtv);
            hotText = (TextView) itemView.findViewById(R.id.hot_txtv);
            bannerLayout = (RelativeLayout)itemView.findViewById(R.id.banner_lyaout);
            banner = (ConvenientBanner) itemView.findViewById(R.id.store_banner_cbanner);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.title_rl);
            sectionTitle = (TextView) itemView.findViewById(R.id.section_title_txtv);
            // The banner's page indicator and its alignment are set once when the header is
            // created.
            banner.setPageIndicator(new int[]{R.mipmap.index_white,R.mipmap.index_red});
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder{
        public TextView moreText;
        public FooterViewHolder(View itemView) {
            super(itemView);
            moreText = (TextView) itemView.findViewById(R.id.tv_store_goods_more);
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView salesText;
        public TextView priceText;
        public TextView marketPriceText;
        public ImageView picImage;
        public Button similarButton;

        public TextView shouqinText;
        public TextView couponText;
        public TextView integralText;
        public TextView commissionText;

        /**
         * Captured from the inflated layout before any bind changes them, as the baseline used to
         * restore in-stock rows.
         */
        private ColorStateList couponColors, integralColors, commissionColors, priceColors, nameColors, salesColors;
        private Drawable couponBackground, integralBackground, commissionBackground;

        public ChildViewHolder(View view) {

            super(view);

            nameText = (TextView) view.findViewById(R.id.product_name_txtv);
            priceText = (TextView) view.findViewById(R.id.product_price_txtv);
            marketPriceText = (TextView) view.findViewById(R.id.product_market_txtv);
            picImage = (ImageView) view.findViewById(R.id.product_pic_imgv);
            similarButton = (Button) view.findViewById(R.id.similar_btn);
            // The similar-products button is hidden for every product row.
            similarButton.setVisibility(View.GONE);

            salesText = (TextView) view.findViewById(R.id.product_sales_txtv);

            shouqinText = (TextView) view.findViewById(R.id.product_shouqin_txtv1);
            couponText = (TextView) view.findViewById(R.id.product_gouwuquan_txtv);
            integralText = (TextView) view.findViewById(R.id.product_jifen_txtv);
            commissionText = (TextView) view.findViewById(R.id.product_yongjin_txtv);

            couponColors = couponText.getTextColors();
            integralColors = integralText.getTextColors();
            commissionColors = commissionText.getTextColors();
            priceColors = priceText.getTextColors();
            nameColors = nameText.getTextColors();
            salesColors = salesText.getTextColors();
            couponBackground = couponText.getBackground();
            integralBackground = integralText.getBackground();
            commissionBackground = commissionText.getBackground();

            CommonUtils layoutHelper = new CommonUtils();
            float n = layoutHelper.getDisplayDensity(activity, true);
            double width = layoutHelper.getScreenSize(activity, true);
            // Two images fit across the screen, with three gaps of 8 units scaled by the display
            // density. For example, with a width of 1080 and a density of 3, the size is (1080 −
            // 72) / 2 = 504.
            double size = (width - n*8*3)/2;
            layoutHelper.setViewSize(picImage, 0, size, size, size);
        }
    }

    public interface StoreHomeListener{

        /**
         * isCollected is the follow state before the tap. The holder gives access to the follow
         * buttons.
         */
        void onAttentionClick(boolean isCollected, int storeId, HeaderViewHolder holder);

        /**
         * Receives the index of the tapped banner page.
         */
        void onCategorySelected(int position);

        void onProductClick(SPProduct product);

        void onMoreClick();
    }
}
