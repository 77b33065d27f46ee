package com.altaZo.mall.widget.flowtaglayout;

/**
 * Decides per tag index whether that tag may be selected.
 */
public interface TagSelectableFilter {
	/**
	 * @param position 要判断是否可选的Tag的索引
	 * @return 返回当前Tag在指定条件下是否可选
	 */
	boolean isSelectable(int position);
}
