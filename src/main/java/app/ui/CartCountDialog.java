/*
 * Lets the user pick a cart quantity for a product using minus and plus buttons or by typing. The
 * quantity lives in goodsNum: button clicks change it and call updateViews, while the text watcher
 * parses typed input, clamps it to between 1 and the stock, and recolours the buttons. A button's
 * selected state marks it as at its limit, and clicks on a selected button do nothing. Confirm
 * hands the raw field text to the listener without closing the dialog; cancel closes it.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppUtils;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPProduct;

public class CartCountDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private EditText countEdit;
    private Button minusButton;
    private Button plusButton;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * Current quantity, seeded from the product. Later changes go through the limits checked in
     * updateViews and the watcher.
     */
    private int goodsNum;
    private int storeCount;
    private SPProduct product;
    private OnConfirmListener listener;
    /**
     * Set only at the end of onCreate. Until then the watcher ignores text changes, so the setText
     * calls made while wiring the views are not clamped or handled again.
     */
    private boolean created = false;

    public CartCountDialog(Context context, SPProduct product) {
        super(context, R.style.keyboard_dialog);
        this.context = context;
        this.product = product;
        this.goodsNum = product.getGoodsNum();
        this.storeCount = product.getStoreCount();
        setCanceledOnTouchOutside(false);
    }
    private void findViews() {
        minusButton = findViewById(R.id.cart_minus_dialog);
        countEdit = findViewById(R.id.cart_count_dialog);
        plusButton = findViewById(R.id.cart_plus_dialog);
        cancelView = findViewById(R.id.shop_cart_num_cancel);
        confirmView = findViewById(R.id.shop_cart_num_confirm);
    }

    private void bindListeners() {
        countEdit.setText(String.valueOf(goodsNum));
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        countEdit.addTextChangedListener(countWatcher);
    }

    private void updateViews() {
        // The checks run in order, so when goodsNum is 1 only the minus button is marked, whatever
        // storeCount is.
        if (goodsNum <= 1) {
            minusButton.setSelected(true);
            plusButton.setSelected(false);
        } else if (storeCount <= goodsNum) {
            minusButton.setSelected(false);
            plusButton.setSelected(true);
        } else {
            minusButton.setSelected(false);
            plusButton.setSelected(false);
        }
        // Once created is true, writing the text fires the watcher. The watcher parses the same
        // value back and leaves goodsNum unchanged.
        countEdit.setText(String.valueOf(goodsNum));
        countEdit.setSelection(String.valueOf(goodsNum).length());// 让光标处于文字后面
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cart_minus_dialog:
                if (!minusButton.isSelected()) {
                    goodsNum--;
                    updateViews();
                }
                break;
            case R.id.cart_plus_dialog:
                if (!plusButton.isSelected()) {
                    goodsNum++;
                    updateViews();
                }
                break;
            case R.id.shop_cart_num_cancel:
                dismiss();
                break;
            // Passes the field text rather than goodsNum, so the value can be empty if the user
            // cleared the field. The dialog stays open.
            case R.id.shop_cart_num_confirm:
                if (listener != null) {
                    listener.onConfirm(product, String.valueOf(countEdit.getText()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Window window = getWindow();
        // requestFeature must run before setContentView, or the platform throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shop_cart_num_dialog);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = 0;
        // Uses top-left gravity with y at a fifth of the screen height, e.g. 400 px on a 2000 px
        // screen, and the full screen width.
        windowParams.y = new Double(AppUtils.getScreenHeight(context) * 0.2).intValue();
        windowParams.width = AppUtils.getScreenWidth(context);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        findViews();
        bindListeners();
        updateViews();
        created = true;
    }

    @Override
    public void show() {
        super.show();
        // Focus and the soft keyboard are requested 300 ms after the window is shown. The Handler
        // uses the calling thread's looper, so show must run on a thread that has one, such as the
        // main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                countEdit.setFocusable(true);
                countEdit.setFocusableInTouchMode(true);
                countEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) countEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(countEdit, 0);
            }
        }, 300L);
    }

    public TextWatcher countWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!created) {
                return;
            }
            if (s.length() > 0) {
                // Out-of-range input is replaced: 0 becomes 1, and anything above storeCount
                // becomes storeCount, e.g. typing 8 with a stock of 5 shows 5. The setText inside
                // this callback fires the watcher again with the clamped text, which then takes
                // the last branch.
                if (Integer.parseInt(String.valueOf(s)) <= 0) {
                    countEdit.setText(String.valueOf(goodsNum = 1));
                } else if (Integer.parseInt(String.valueOf(s)) > storeCount) {
                    countEdit.setText(String.valueOf(goodsNum = storeCount));
                } else {
                    goodsNum = Integer.parseInt(String.valueOf(s));
                }
                countEdit.setSelection(String.valueOf(goodsNum).length());// 让光标处于文字后面
            }
            if (goodsNum <= 1) {
                minusButton.setSelected(true);
                plusButton.setSelected(false);
            } else if (storeCount <= goodsNum) {
                minusButton.setSelected(false);
                plusButton.setSelected(true);
            } else {
                minusButton.setSelected(false);
                plusButton.setSelected(false);
            }
            // An empty field leaves goodsNum at its last value but marks minus as at its limit.
            if (s.length() <= 0) {
                minusButton.setSelected(true);
                plusButton.setSelected(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public interface OnConfirmListener {
        void onConfirm(SPProduct product, String value);
    }
}
