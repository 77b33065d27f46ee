/*
 * Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework:WheelPicker), which no registry
 * here serves: a bottom dialog with one wheel of text options. The wheel shows `offset` rows above
 * and below the centre one, starts on the selected index, and 确定 hands the centred option to the
 * listener. Only the members the app calls are here.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }

    private final Activity activity;
    private final String[] options;
    private int offset = 1;
    private int selectedIndex;
    private int textSize = 16;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options == null ? new String[0] : options;
    }

    /** Rows shown on each side of the centred row. */
    public void setOffset(int offset) {
        this.offset = Math.max(1, offset);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /** Text size of the options, in sp. */
    public void setTextSize(int size) {
        // Here the size only feeds the wheel's minimum height in show(), and the options keep
        // NumberPicker's own text size, unlike AndroidPicker, where it sets the wheel's text size.
        this.textSize = size;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (options.length == 0) {
            return;
        }
        final NumberPicker wheel = new NumberPicker(activity);
        wheel.setMinValue(0);
        wheel.setMaxValue(options.length - 1);
        wheel.setDisplayedValues(options);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setValue(Math.min(Math.max(selectedIndex, 0), options.length - 1));
        wheel.setMinimumHeight((2 * offset + 1) * textSize * 3);
        new AlertDialog.Builder(activity)
                .setView(wheel)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = wheel.getValue();
                        if (listener != null) {
                            listener.onOptionPicked(options[selectedIndex]);
                        }
                    }
                })
                .show();
    }
}
