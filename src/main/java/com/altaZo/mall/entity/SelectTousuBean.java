/*
 * Pairs a content string with a selected flag that callers toggle through setSelected.
 */
package com.altaZo.mall.entity;

public class SelectTousuBean {
    private String content;
    /**
     * The false initializer is always overwritten by the only constructor, which requires both
     * values, so every instance starts with the flag the caller passes.
     */
    private boolean isSelected = false;

    public SelectTousuBean(String content, boolean isSelected) {
        this.content = content;
        this.isSelected = isSelected;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
