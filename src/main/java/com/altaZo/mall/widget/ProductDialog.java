/*
 * Builds a product promotion dialog from a map of strings. create inflates the layout, fills the
 * image, name and price from the map, and returns a dialog that back can close but an outside tap
 * cannot. The buy and close listeners attach to views that create assigns, so they must be set
 * after create.
 */
package com.altaZo.mall.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import app.util.AppUtils;

import java.util.HashMap;

public class ProductDialog extends Dialog {
    public ProductDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ProductDialogBuilder {
        private Activity activity;
        private ProductDialog dialog;

        private SimpleDraweeView productImage;
        private ImageView closeButton;
        private TextView nameText;
        private TextView priceText;
        private TextView buyButton;

        /**
         * The keys read are original_img, goods_name and shop_price. A null or empty map leaves
         * the layout's default content.
         */
        HashMap<String, String> productData;

        public ProductDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ProductDialogBuilder setProductData(HashMap<String, String> product) {
            this.productData = product;
            return this;
        }

        public ProductDialog create() {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            // Each create call builds a new dialog and rebinds the view fields, so listeners
            // attach to the most recently created one.
            dialog = new ProductDialog(activity, R.style.advertising_dialog);
            View layout = inflater.inflate(R.layout.dialog_product, null);

            productImage = (SimpleDraweeView) layout.findViewById(R.id.sdv_product_image);
            closeButton = (ImageView) layout.findViewById(R.id.iv_product_close);
            nameText = (TextView) layout.findViewById(R.id.tv_product_name);
            priceText = (TextView) layout.findViewById(R.id.tv_product_price);
            buyButton = (TextView) layout.findViewById(R.id.tv_product_button);

            if (productData!= null && productData.size() > 0) {
                // The image path is turned into a URI by AppUtils.getFileUri before it is loaded.
                productImage.setImageURI(AppUtils.getFileUri(activity, productData.get("original_img")));
                nameText.setText(productData.get("goods_name"));
                priceText.setText(productData.get("shop_price"));
            }

            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public void setBuyListener(final DialogInterface.OnClickListener listener) {
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buy and close report BUTTON_NEUTRAL, so a listener shared between them
                    // can't tell them apart by the which argument. Neither dismisses the dialog
                    // here.
                    listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
        }

        public void setCloseListener(final DialogInterface.OnClickListener listener) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
        }
    }
}
