/*
 * TagView reads the title, the checked flag and the look of the item, and TagListView writes the
 * checked flag on every click, so the item holds the selection state rather than the view. A
 * colour or background of 0 means that TagView leaves the view's current value as it is. All
 * fields are primitives or Strings, so Java serialization covers the whole item.
 */
package com.altaZo.mall.widget.tagview;

import java.io.Serializable;

/**
 * One tag of a TagListView: its position (id) within its group, the group's position (pId), the
 * shown title, the value and key it stands for, and whether it is checked. The text colours are
 * colour ints and the backgrounds drawable ids, each for the normal and the checked ("Opt") look.
 */
public class TagItem implements Serializable {

    private int id;
    private int pId;
    private String title;
    private String value;
    private String key;
    /**
     * Set for every tag on each click in TagListView, true only for the clicked one.
     */
    private boolean checked;
    /**
     * A value of 0 is skipped by TagView.refresh, so colour 0 can never be applied through this
     * field or textColorOptId.
     */
    private int textColorResId;
    private int textColorOptId;
    /**
     * Passed to setBackgroundResource; 0 is skipped in the same way.
     */
    private int backgroundResId;
    private int backgroundOptId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getTextColorResId() {
        return textColorResId;
    }

    public void setTextColorResId(int textColorResId) {
        this.textColorResId = textColorResId;
    }

    public int getTextColorOptId() {
        return textColorOptId;
    }

    public void setTextColorOptId(int textColorOptId) {
        this.textColorOptId = textColorOptId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public int getBackgroundOptId() {
        return backgroundOptId;
    }

    public void setBackgroundOptId(int backgroundOptId) {
        this.backgroundOptId = backgroundOptId;
    }
}
