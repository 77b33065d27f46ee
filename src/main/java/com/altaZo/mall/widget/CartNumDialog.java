/*
 * A dialog for editing a cart item's quantity. Minus and plus buttons step an int count, and an
 * EditText lets the user type the count directly. The count starts from the product's goods number
 * and is capped by the stock read at construction. The click handler and the TextWatcher both
 * update count and keep the buttons' selected state in step; a selected button ignores clicks. The
 * ready flag keeps the watcher idle until onCreate has bound the views, and confirm hands the
 * product and the field's raw text to the listener given to setListener.
 */
package com.altaZo.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPProduct;

import app.util.AppUtils;

public class CartNumDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private Button minusButton;
    private EditText countEdit;
    private Button plusButton;
    private TextView cancelButton;
    private TextView confirmButton;

    private SPProduct product;
    private CartNumConfirmListener listener;

    /**
     * Current quantity. Outside the watcher only the minus and plus buttons change it, and each
     * calls refreshButtons to write it back to the field.
     */
    private int count;
    private int stock;
    /**
     * Set true only at the end of onCreate, so the setText in refreshButtons during binding
     * doesn't trigger the watcher's clamping.
     */
    private boolean ready = false;

    public CartNumDialog(Context context, SPProduct product) {
        super(context, R.style.keyboard_dialog);
        this.context = context;
        this.product = product;
        // Count and stock are copied once here, so later changes on the product are not seen by
        // the dialog.
        this.count = product.getGoodsNum();
        this.stock = product.getStoreCount();
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Window window = this.getWindow();
        assert window != null;
        // requestFeature must come before setContentView, or the platform throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.shop_cart_num_dialog);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP | Gravity.LEFT;
        wl.x = 0;
        // The dialog is pinned top-left and lowered by a fifth of the screen height, e.g. a 2000
        // px tall screen gives y = 400, and it spans the full screen width.
        wl.y = new Double(AppUtils.getScreenHeight(context) * 0.20).intValue();
        wl.width = AppUtils.getScreenWidth(context);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        bindViews();
        bindListeners();
        refreshButtons();
        ready = true;
    }

    private void bindViews() {
        minusButton = (Button) findViewById(R.id.cart_minus_dialog);
        countEdit = (EditText) findViewById(R.id.cart_count_dialog);
        plusButton = (Button) findViewById(R.id.cart_plus_dialog);

        cancelButton = (TextView) findViewById(R.id.shop_cart_num_cancel);
        confirmButton = (TextView) findViewById(R.id.shop_cart_num_confirm);
    }

    private void bindListeners() {
        countEdit.setText(String.valueOf(count));

        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        countEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Selected marks a button as disabled for onClick. Minus is selected at a count of 1 or less;
     * otherwise plus is selected once the count has reached stock. The count test runs first.
     */
    private void refreshButtons() {
        if (count <= 1) {
            minusButton.setSelected(true);
            plusButton.setSelected(false);
        } else if (stock <= count) {
            minusButton.setSelected(false);
            plusButton.setSelected(true);
        } else {
            minusButton.setSelected(false);
            plusButton.setSelected(false);
        }
        // Once ready is set, this setText runs the watcher, which re-parses the same value; the
        // cursor is then moved to the end of the text.
        countEdit.setText(String.valueOf(count));
        countEdit.setSelection(String.valueOf(count).length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_minus_dialog:
                // A selected button is at its limit, so the click is ignored and count is left as
                // it is.
                if (!minusButton.isSelected()) {
                    count --;
                    refreshButtons();
                }
                break;
            case R.id.cart_plus_dialog:
                if (!plusButton.isSelected()) {
                    count ++;
                    refreshButtons();
                }
                break;
            case R.id.shop_cart_num_cancel:
                dismiss();
                break;
            case R.id.shop_cart_num_confirm:
                if (listener != null) {
                    // The raw field text is passed rather than count, so it can be empty if the
                    // user cleared the field. The dialog is not dismissed here.
                    listener.onConfirm(product, String.valueOf(countEdit.getText()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // The Handler posts to the calling thread's looper. The 300 ms delay makes the focus and
        // soft keyboard request after the dialog's window is up.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countEdit.setFocusable(true);
                countEdit.setFocusableInTouchMode(true);
                countEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) countEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(countEdit, 0);
            }
        }, 300);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!ready) {
                return;
            }
            if (s.length() > 0) {
                // Input such as "0" becomes 1, and "150" with stock 100 becomes 100. Text that
                // cannot be parsed as an int, such as a number too large for int, is clamped to
                // stock.
                int value;
                try {
                    value = Integer.parseInt(String.valueOf(s));
                } catch (NumberFormatException e) {
                    value = Integer.MAX_VALUE;
                }
                if (value <= 0) {
                    CartNumDialog.this.count = 1;
                    // setText inside the callback re-enters it with the clamped text. That pass
                    // parses an in-range value and takes the branch without another setText.
                    countEdit.setText(String.valueOf(CartNumDialog.this.count));
                } else if (value > stock) {
                    CartNumDialog.this.count = stock;
                    countEdit.setText(String.valueOf(CartNumDialog.this.count));
                } else {
                    CartNumDialog.this.count = value;
                }
                countEdit.setSelection(String.valueOf(CartNumDialog.this.count).length());
            }
            if (CartNumDialog.this.count <= 1) {
                minusButton.setSelected(true);
                plusButton.setSelected(false);
            } else if (stock <= CartNumDialog.this.count) {
                minusButton.setSelected(false);
                plusButton.setSelected(true);
            } else {
                minusButton.setSelected(false);
                plusButton.setSelected(false);
            }
            // An empty field leaves count unchanged but selects minus, so minus clicks are ignored
            // until text is typed again.
            if (s.length() <= 0) {
                minusButton.setSelected(true);
                plusButton.setSelected(false);
            }
        }
    };

    /**
     * Until this is called, the confirm button does nothing.
     */
    public void setListener(CartNumConfirmListener listener) {
        this.listener = listener;
    }

    public interface CartNumConfirmListener {
        void onConfirm(SPProduct product, String userInput);
    }
}
