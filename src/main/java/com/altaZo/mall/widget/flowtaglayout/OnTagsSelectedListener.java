/*
 * Single-method callback that takes a FlowTagLayout and a list of selected Integer values.
 */
package com.altaZo.mall.widget.flowtaglayout;

import java.util.List;

public interface OnTagsSelectedListener {
	void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList);
}
