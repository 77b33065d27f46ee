/*
 * Builds a cancellable product popup from a layout and fills its image, name and price from a
 * string map. build() inflates the layout and keeps the views it looked up, and the two listener
 * setters attach click handlers to those stored views, so they must be called after build(). Both
 * handlers pass the built dialog to the caller through getDialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import app.util.AppUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class ProductDialog extends Dialog {
    public ProductDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ProductDialogBuilder {
        private ProductDialog dialog;
        private Activity activity;

        private ImageView closeButton;
        private TextView title;
        private TextView price;
        private TextView buyButton;
        private SimpleDraweeView image;

        /**
         * The keys read are original_img, goods_name and shop_price; a null or empty map leaves
         * the layout's default content in place.
         */
        public HashMap<String,String> data;
        public ProductDialogBuilder(Activity a) {
            activity = a;
        }
        /**
         * Returns null until build() has run, and the latest dialog after that.
         */
        public static ProductDialog getDialog(ProductDialogBuilder builder){
            return builder.dialog;
        }

        public ProductDialog build() {
            LayoutInflater inflater = (LayoutInflater) this.activity
                    .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            // Each call to build() creates a fresh dialog and replaces both the stored dialog and
            // the stored view references.
            dialog = new ProductDialog(this.activity, R.style.advertising_dialog);
            View layout = inflater.inflate(R.layout.dialog_product, null);

            image = layout.findViewById(R.id.sdv_product_image);
            closeButton = layout.findViewById(R.id.iv_product_close);
            title = layout.findViewById(R.id.tv_product_name);
            price = layout.findViewById(R.id.tv_product_price);
            buyButton = layout.findViewById(R.id.tv_product_button);

            if (data != null && data.size() > 0){
                image.setImageURI(AppUtils.getFileUri(activity,data.get("original_img")));
                title.setText(data.get("goods_name"));
                price.setText(data.get("shop_price"));
            }

            dialog.setContentView(layout);
            dialog.setCancelable(true);
            // A back press cancels the dialog but a touch outside does not, so the close view is
            // the other way out.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public ProductDialogBuilder setData(HashMap<String,String>data){
            this.data = data;
            return this;
        }

        public void setButtonClickListener(final android.content.DialogInterface.OnClickListener listener){
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -3 is DialogInterface.BUTTON_NEUTRAL; both setters pass the same value, so
                    // one shared listener cannot tell the buy and close taps apart by it.
                    listener.onClick(getDialog(ProductDialogBuilder.this),-3);
                }
            });
        }

        public void setCloseClickListener(final android.content.DialogInterface.OnClickListener listener){
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(getDialog(ProductDialogBuilder.this),-3);
                }
            });
        }
    }
}
