/*
 * Holds a name, two int values etime and stime, and a selected flag that starts false and changes
 * only through setSelected.
 */
package com.altaZo.mall.entity;

public class SelectionListBean {

    private int etime;
    private String name;
    private int stime;
    /**
     * The accessors isSelected/setSelected expose this as the bean property selected, not
     * isSelected, for name-based mappers and callers.
     */
    private boolean isSelected = false;

    public int getEtime() {
        return etime;
    }

    public String getName() {
        return name;
    }

    public int getStime() {
        return stime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setEtime(int etime) {
        this.etime = etime;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
    public void setStime(int stime) {
        this.stime = stime;
    }
}
