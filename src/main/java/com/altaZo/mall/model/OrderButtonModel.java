/*
 * Holds a button's text, an integer tag and a light flag. The constructor sets all three, and each
 * can be changed afterwards through its setter.
 */
package com.altaZo.mall.model;

public class OrderButtonModel     {
    private String text;
    private  int tag;
    private boolean isLight;

    public OrderButtonModel(String text,int tag,boolean isLight)   {
        this.text=text;
        this.tag=tag;
        this.isLight=isLight;
    }

    public int getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public boolean isLight() {
        return isLight;
    }

    /**
     * The setter is named setIsLight while the getter is isLight, so code that matches accessors
     * by name sees them as different properties.
     */
    public void setIsLight(boolean isLight) {
        this.isLight = isLight;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }
}
