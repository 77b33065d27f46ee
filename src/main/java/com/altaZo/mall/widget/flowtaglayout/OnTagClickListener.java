/*
 * Single-method callback that takes a FlowTagLayout, a View and an int position.
 */
package com.altaZo.mall.widget.flowtaglayout;

import android.view.View;

public interface OnTagClickListener {
    void onTagClick(FlowTagLayout parent, View view, int position);
}
