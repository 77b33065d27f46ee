/*
 * Bottom-sheet dialog for choosing a product's spec options and a quantity, then adding it to the
 * cart or going on to order confirmation. ProductSpecBuilder.init supplies the product and a
 * Context, and build creates the fragment. onCreateView indexes the product's spec prices by key
 * and works out maxBuyCount. initView then binds the views, list adapter and footer counter, and
 * calls bindData. Tag clicks record a choice in selectedSpecs and rerun bindData, which resolves
 * the joined spec key to a price, image and stock. Quantity changes from the footer buttons or
 * typing are clamped, stored through UserManager under "cart_count" and broadcast with the current
 * specs.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPImageProductActivity_;
import com.altaZo.mall.activity.person.user.SPLoginActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.activity.shop.SPConfirmOrderActivity_;
import com.altaZo.mall.activity.shop.SPConfirmVirtualOrderActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.entity.SerializableMap;
import com.altaZo.mall.global.CartCountManager;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.widget.ErrorReporter;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.SPSpecPriceModel;
import com.altaZo.mall.model.shop.SPProductSpec;
import com.altaZo.mall.widget.tagview.TagListView;
import com.altaZo.mall.widget.tagview.TagView;

import app.adapter.FilterAdapter2;
import com.altaZo.mall.widget.tagview.TagItem;
import app.util.AppUtils;
import app.util.SpecPriceHelper;
import app.util.ToastUtils;

import request.CartRequests;
import account.UserManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import callback.ErrorCallback;
import callback.SuccessCallback;
import androidx.annotation.Nullable;
import app.storage.ImageUrlBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductSpecDialog extends DialogFragment implements View.OnClickListener, TagListView.OnTagClickListener {

    /**
     * Holds the product and Context; it is only set through newInstance, so creating the fragment
     * any other way leaves it null.
     */
    private ProductSpecBuilder builder;

    public View footerView; // ListView 的底部View
    public ImageView picImage;
    public TextView nameText;
    public ImageView closeImage;
    public TextView priceText;
    public TextView skuText;
    public ListView specList;
    public View cartLayout;
    public EditText countEdit;

    public Button footerMinusButton;
    public Button footerPlusButton;

    public Button addCartButton;
    public Button buyButton;
    public FilterAdapter2 specAdapter;
    /**
     * Spec groups from the product, handed to the list adapter as its rows of tags.
     */
    public Map<String, List<SPProductSpec>> specGroups;
    /**
     * Spec price models keyed by spec key; stays null when the product has no spec prices, and
     * SpecPriceHelper is given it as is.
     */
    public Map<String, SPSpecPriceModel> specPrices;
    /**
     * Maps a spec group key to the chosen value; its values are joined by SpecPriceHelper into the
     * key used to look up specPrices.
     */
    private Map<String, String> selectedSpecs;

    private int maxBuyCount;           //单个用户允许购买的最大数量

    public int quantity = 1; // 默认为1
    public boolean purchasable = true;
    public String price = "0.0";
    public String imageUrl = "";
    /**
     * False while initView runs, so countWatcher ignores the text bindData writes before the views
     * are wired.
     */
    private boolean viewReady = false;

    public int storeCount;

    public Map<String, String> specNames = new HashMap<String, String>();
    public TextView storeCountText;
    public TextView stockText;
    public Button plusButton;

    public static ProductSpecDialog newInstance(ProductSpecBuilder builder) {
        ProductSpecDialog dlg = new ProductSpecDialog();
        dlg.builder = builder;
        return dlg;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any exception from DialogFragment.show, such as showing after the host's state was
            // saved, is printed instead of thrown.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Writes the current quantity back into the counter field; countEdit exists only after
        // onCreateView has run.
        countEdit.setText(String.valueOf(quantity));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: dialog without title
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom_full);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_details_spec, null);
        footerView = inflater.inflate(R.layout.product_spec_list_footer, null);

        specGroups = builder.product.getSpecGroupMap();
        selectedSpecs = new HashMap<>();
        List<SPSpecPriceModel> specPrices_ = builder.product.getSpecPrices();
        if (specPrices_ != null && specPrices_.size() > 0) {
            specPrices = new HashMap<>();
            // Each model gets the name stored in specNames under its key, then is indexed by that
            // key.
            for (SPSpecPriceModel specPrice : specPrices_) {
                specPrice.setSpecName(specNames.get(specPrice.getKey()));
                specPrices.put(specPrice.getKey(), specPrice);
            }
        }
        // Per-user limit: 0 means no limit, so stock alone caps it; otherwise the smaller of the
        // two wins. Example: stock 50, limit 10 gives 10; limit 0 gives 50.
        if (builder.product.getMax_goods_num() == 0) {
            maxBuyCount = builder.product.getStoreCount();
        } else {
            maxBuyCount = (builder.product.getStoreCount() > builder.product.getMax_goods_num()) ? builder.product.getMax_goods_num() : builder.product.getStoreCount();
        }

        initView(view);

        setupTouch(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Docks the window at the bottom, full width and as tall as its content, with the bottom
        // slide animation style.
        getDialog().getWindow().setWindowAnimations(R.style.bottom_dialogAnim);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.horizontalMargin = 0.0f;
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * Recomputes price, image and stock for the current selection, then refreshes the price text,
     * picture, buy buttons, stock label and counter.
     */
    private void bindData() {
        countEdit.setText(String.valueOf(quantity));
        nameText.setText(builder.product.getGoodsName());
        // Without an original image, the picture URL is built from the goods ID at 400 by 400.
        if (TextUtils.isEmpty(builder.product.getOriginalImg())) {
            imageUrl = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL,
                    400, 400, builder.product.getGoodsID());
        } else {
            imageUrl = builder.product.getOriginalImg();
        }

        String specKey = "";
        int itemId = 0;

        // No selection leaves itemId at 0; the key "0_0" maps to -1; any other key is looked up in
        // specPrices.
        if (selectedSpecs != null && selectedSpecs.size() > 0) {
            specKey = SpecPriceHelper.joinSortedIds(selectedSpecs.values());
            if (!("0_0".equals(specKey) || "0_0" == specKey)) {
                itemId = SpecPriceHelper.itemIdOf(specKey, specPrices);
            } else {
                itemId = -1;
            }
        }

        // Both 0 and -1 fall back to the product's own shop price and stock; otherwise the spec's
        // price, image and stock replace them.
        if (itemId == 0 || itemId == -1) {
            price = builder.product.getShopPrice();
            storeCount = builder.product.getStoreCount();
        } else {
            price = SpecPriceHelper.priceOf(specKey, specPrices);
            imageUrl = SpecPriceHelper.specImageOf(specKey, specPrices);
            storeCount = SpecPriceHelper.storeCountOf(specKey, specPrices);
        }

        // setFirstCharSize is given the 19sp dimension and the "¥" plus price text.
        SpannableString text1 = AppUtils.setFirstCharSize("¥" + price, getResources().getDimension(R.dimen.textSize19sp));
        priceText.setText(text1);

        Glide.with(getContext()).load(imageUrl).centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(picImage);

        // Both buy actions are enabled only with stock above zero and purchasable true; otherwise
        // they are disabled and greyed.
        if ((this.storeCount > 0) && purchasable) {
            this.addCartButton.setEnabled(true);
            this.buyButton.setEnabled(true);
            this.addCartButton.setBackground(builder.context.getResources().getDrawable(R.drawable.button_back_orange));
            this.buyButton.setBackground(builder.context.getResources().getDrawable(R.drawable.button_back_green));
        } else {
            this.addCartButton.setEnabled(false);
            this.buyButton.setEnabled(false);
            this.addCartButton.setBackgroundColor(builder.context.getResources().getColor(R.color.button_bg_gray));
            this.buyButton.setBackgroundColor(builder.context.getResources().getColor(R.color.gray));
        }
        // Stock label: 0 or less shows sold out, 1 to 100 shows low stock, above 100 shows plenty
        // in stock.
        if (storeCount <= 0) {
            stockText.setText("已售罄");
        } else if (storeCount > 0 && storeCount <= 100) {
            stockText.setText("库存紧张");
        } else {
            stockText.setText("库存充足");
        }
        updateButtonState();
        // With no stock the count field cannot take focus, so it cannot be typed into.
        this.countEdit.setFocusable(this.storeCount > 0);
    }

    private void initView(View parent) {
        picImage = (ImageView) parent.findViewById(R.id.product_pic_imgv);
        nameText = (TextView) parent.findViewById(R.id.tv_name);
        priceText = (TextView) parent.findViewById(R.id.tv_price);
        skuText = (TextView) parent.findViewById(R.id.tv_sku);
        plusButton = (Button) parent.findViewById(R.id.cart_plus_btn);
        specList = (ListView) parent.findViewById(R.id.product_spec_lstv);
        specList.addFooterView(footerView);
        cartLayout = parent.findViewById(R.id.product_spec_cart_layout);
        storeCountText = (TextView) parent.findViewById(R.id.product_spec_store_count_txtv);
        stockText = (TextView) parent.findViewById(R.id.tv_stock);

        addCartButton = (Button) parent.findViewById(R.id.add_cart_btn);
        buyButton = (Button) parent.findViewById(R.id.buy_btn);
        closeImage = (ImageView) parent.findViewById(R.id.iv_product_dialog_close);

        // 是虚拟商品或者积分商品  没有添加购物车
        if (1 == builder.product.getIsVirtual() || builder.product.getExchangeIntegral() > 0) {
            if (1 != builder.product.getIsVirtual()) {
                buyButton.setText("立即兑换");
            }
            addCartButton.setVisibility(View.GONE);
        }
        this.picImage.setOnClickListener(this);
        this.addCartButton.setOnClickListener(this);
        this.buyButton.setOnClickListener(this);
        this.closeImage.setOnClickListener(this);

        // cart count list footer view
        countEdit = (EditText) this.footerView.findViewById(R.id.cart_count_dtxtv);
        countEdit.addTextChangedListener(countWatcher);
        footerMinusButton = (Button) this.footerView.findViewById(R.id.cart_minus_btn);
        footerMinusButton.setOnClickListener(this);
        footerPlusButton = (Button) this.footerView.findViewById(R.id.cart_plus_btn);
        footerPlusButton.setOnClickListener(this);

        // 规格列表
        Collection<String> keys = null;
        if (null == selectedSpecs) {
            keys = null;
        } else {
            keys = selectedSpecs.values();
        }

        // selectedSpecs was just created empty in onCreateView, so the adapter starts with no
        // preselected values.
        specAdapter = new FilterAdapter2(builder.context, this, keys);

        specList.setAdapter(specAdapter);
        specAdapter.setGroups(specGroups);
        specAdapter.notifyDataSetChanged();

        // bindData runs before viewReady is set, so its setText on countEdit does not trigger
        // countWatcher's clamping and broadcasts.
        this.bindData();
        viewReady = true;

        // A canbuy of "0" disables and greys both buttons after bindData, overriding the enabled
        // state it set.
        if ("0".equals(builder.product.getCanbuy())) {
            this.buyButton.setEnabled(false);
            this.buyButton.setBackgroundColor(getResources().getColor(R.color.gray));
            this.addCartButton.setEnabled(false);
            this.addCartButton.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
        }
    }

    private void setupTouch(final View v) {
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Touches that reach the root view itself dismiss the dialog; returning false
                // leaves the event unconsumed.
                if (action == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {
        handleClick(view);
    }

    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.product_pic_imgv:
                // The full-screen viewer reads the single current image URL from the application
                // object and opens at index 0.
                List<String> imageUrls = new ArrayList<>();
                imageUrls.add(imageUrl);
                LyApplicationLike.getInstance().setImageUrl(imageUrls);
                Intent intent1 = new Intent(builder.context, SPImageProductActivity_.class);
                intent1.putExtra("index", 0);
                startActivity(intent1);
                break;
            case R.id.iv_product_dialog_close: // close dialog
                dismiss();
                break;
            case R.id.add_cart_btn: // add cart
                if (this.quantity < 1) {
                    ToastUtils.showToast(builder.context,
                            builder.context.getString(R.string.toast_not_datal));
                    return;
                }

                //商品属性组成串
                String currentSelectedSkuText = SpecPriceHelper.joinSortedIds(selectedSpecs.values());
                int itemId = SpecPriceHelper.itemIdOf(currentSelectedSkuText, specPrices);

                // 添加购物车
                CartRequests.addCart(builder.product.getGoodsID(), itemId, this.quantity, builder.context,
                        new SuccessCallback() {
                            @Override
                            public void onSuccess(String message, Object result) {
                                // The reply is the cart's new goods count; screens showing it listen for the change.
                                CartCountManager.getInstance(builder.context).setCartCount(Integer.parseInt(String.valueOf(result)));
                                builder.context.sendBroadcast(new Intent("com.tpshop.mall.shoprcart_change"));
                                ErrorReporter.getInstance().reportError(builder.context, message, R.drawable.success);
                                dismiss();
                            }
                        },
                        new ErrorCallback() {
                            @Override
                            public void onError(String error, int errorCode) {
                                // Errors are handled only when the message is non-empty and the
                                // context is an SPBaseActivity; a login error code logs out and
                                // opens login, any other shows the message.
                                if (error != null && !error.equals("")) {
                                    if (builder.context instanceof SPBaseActivity) {
                                        SPBaseActivity baseActivity = (SPBaseActivity) builder.context;
                                        if (AppUtils.isLoginErrorCode(errorCode)) {
                                            LyApplicationLike.getInstance().exitLogin();
                                            baseActivity.goToLogin();
                                        } else {
                                            baseActivity.showToast(error);
                                        }
                                    }
                                }
                            }
                        });
                break;
            case R.id.buy_btn:   //立即购买
                // A user who is not logged in is sent to login, tagged with this dialog's action
                // name and request code 0x6c, instead of buying.
                if (!LyApplicationLike.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), SPLoginActivity_.class);
                    intent.putExtra(SPLoginActivity.EXTRA_LOGIN_ACTION, "BottomAddCartDialog");
                    this.startActivityForResult(intent, 0x6c);
                } else {
                    if (this.quantity < 1) {
                        ToastUtils.showToast(builder.context,
                                builder.context.getString(R.string.toast_not_datal));
                        return;
                    }
                    String currentSelectedSkuText1 = SpecPriceHelper.joinSortedIds(selectedSpecs.values());
                    int itemId1 = SpecPriceHelper.itemIdOf(currentSelectedSkuText1, specPrices);
                    // Virtual goods go to the virtual confirm screen with the product, an int
                    // quantity and an int item ID; the others go to the normal confirm screen with
                    // the IDs and quantity as strings.
                    if (builder.product.getIsVirtual() == 1) {
                        Intent toIntent = new Intent(builder.context, SPConfirmVirtualOrderActivity_.class);
                        toIntent.putExtra("good", builder.product);
                        toIntent.putExtra("num", this.quantity);
                        toIntent.putExtra("itemId", itemId1);
                        builder.context.startActivity(toIntent);
                    } else {
                        // A points price marks the order with isIntegralGood; otherwise it is a
                        // plain buy-now order marked with isBuyNow.
                        if (builder.product.getExchangeIntegral() > 0) {
                            Intent orderIntent = new Intent(getActivity(), SPConfirmOrderActivity_.class);
                            orderIntent.putExtra("isIntegralGood", true);
                            orderIntent.putExtra("goodId", builder.product.getGoodsID());
                            orderIntent.putExtra("itemId", itemId1 + "");
                            orderIntent.putExtra("num", this.quantity + "");
                            builder.context.startActivity(orderIntent);
                        } else {
                            Intent orderIntent = new Intent(getActivity(), SPConfirmOrderActivity_.class);
                            orderIntent.putExtra("isBuyNow", true);
                            orderIntent.putExtra("goodId", builder.product.getGoodsID());
                            orderIntent.putExtra("itemId", itemId1 + "");
                            orderIntent.putExtra("num", this.quantity + "");
                            builder.context.startActivity(orderIntent);
                        }
                    }
                }

                break;
            case R.id.cart_minus_btn: // minus
                // The selected state set by updateButtonState acts as the disabled flag for both
                // footer buttons.
                if (footerMinusButton.isSelected()) {
                    return;
                }
                quantity = quantity - 1;
                countEdit.setText(String.valueOf(quantity));
                saveCartCount(quantity);
                broadcastSpecChange();
                updateButtonState();
                break;
            case R.id.cart_plus_btn: // plus
                if (this.footerPlusButton.isSelected()) {
                    return;
                }
                //表示当前用户购买商品的数量大于了单个用户允许购买的最大数量，去除
                if (quantity + 1 > maxBuyCount) {
                    ToastUtils.showToast(getActivity(), "已超过单个用户允许买的最大数量");
                    return;
                }
                quantity = quantity + 1;
                countEdit.setText(String.valueOf(quantity));
                saveCartCount(quantity);
                broadcastSpecChange();
                updateButtonState();
                break;
            default:
                break;
        }
    }

    /**
     * Sets which footer buttons count as blocked. Stock of 1 or less blocks both; quantity 1
     * blocks minus; quantity at or above stock blocks plus. Example: stock 5 and quantity 5 blocks
     * only plus.
     */
    private void updateButtonState() {
        if (storeCount <= 1) {
            this.footerMinusButton.setSelected(true);
            this.footerPlusButton.setSelected(true);
        } else if (quantity == 1) {
            this.footerMinusButton.setSelected(true);
            this.footerPlusButton.setSelected(false);
        } else if (storeCount <= quantity) {
            this.footerMinusButton.setSelected(false);
            this.footerPlusButton.setSelected(true);
        } else {
            this.footerMinusButton.setSelected(false);
            this.footerPlusButton.setSelected(false);
        }
    }

    /**
     * Stores the chosen quantity under "cart_count", the key loadCartCount reads.
     */
    public void saveCartCount(int cartCount) {
        UserManager.putInt(builder.context, "cart_count", cartCount);
    }

    public void setPurchasable(boolean p) {
        this.purchasable = p;
    }

    public int loadCartCount() {
        // Returns 1 when nothing has been stored yet.
        return UserManager.getInt(builder.context, "cart_count", 1);
    }

    @Override
    public void onTagClick(TagView tag, TagItem item) {
        // A new choice replaces the earlier one in the same group. The quantity is reset to 1
        // before bindData recomputes price and stock for the new key.
        selectedSpecs.put(item.getKey(), item.getValue());
        countEdit.setText(String.valueOf(1));
        saveCartCount(1);
        broadcastSpecChange();
        this.bindData();
    }

    public TextWatcher countWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!viewReady)
                return;

            if (s.length() > 0) {
                // Zero or negative input becomes 1 and the text is rewritten; that setText
                // re-enters this watcher with a valid value.
                if (Integer.parseInt(String.valueOf(s)) <= 0) {
                    quantity = 1;
                    countEdit.setText(String.valueOf(quantity));
                } else {
                    // Above the limit, a positive limit clamps both quantity and text; a limit of
                    // 0 or less sets quantity to 1 and leaves the typed text. Example: limit 10
                    // and input 25 gives quantity 10 and text "10".
                    if (Integer.parseInt(String.valueOf(s)) > maxBuyCount) {
                        if (maxBuyCount <= 0) {
                            quantity = 1;
                        } else {
                            quantity = maxBuyCount;
                            countEdit.setText(String.valueOf(quantity));
                        }
                    } else {
                        quantity = Integer.parseInt(String.valueOf(s));
                    }
                }
                // Puts the cursor after the digits of the accepted quantity, e.g. at position 2
                // for "10".
                countEdit.setSelection(String.valueOf(quantity).length());
            } else {
                // An empty field counts as 1 without writing text back, so the user can clear it
                // and keep typing.
                quantity = 1;
            }

            saveCartCount(quantity);

            // update cart button status
            broadcastSpecChange();
            updateButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Sends the current spec choices and typed count to listeners; the count is sent as 0 when the
     * text does not parse as an integer.
     */
    public void broadcastSpecChange() {
        Intent intent = new Intent("com.tpshop.mall.spec_change");
        SerializableMap sp = new SerializableMap();
        sp.setMap(selectedSpecs);
        intent.putExtra("spec", sp);
        int count = 0;
        try {
            count = Integer.valueOf(countEdit.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("count", count);
        builder.context.sendBroadcast(intent);
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
        // bindData runs only once the views exist and recomputes storeCount from the product or
        // the selected spec.
        if (null != storeCountText) {
            this.bindData();
        }
    }

    public void setPrice(String price) {
        this.price = price;
        // Shows the raw price string, without the currency prefix bindData adds.
        if (null != priceText)
            priceText.setText(price);
    }

    public static class ProductSpecBuilder {

        private Context context;

        private SPProduct product;

        /**
         * Set the required parameters
         * @param product
         * @param context
         */
        public ProductSpecBuilder init(SPProduct product, Context context) {
            this.product = product;
            this.context = context;
            return this;
        }

        /**
         * create the ProductSpecDialog.
         * @return The ProductSpecDialog object
         */
        public ProductSpecDialog build() {
            return ProductSpecDialog.newInstance(this);
        }

    }
}
