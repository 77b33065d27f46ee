/*
 * Describes one filter category with an id, a display name and a list of child entries, all set
 * and read through plain accessors.
 */
package com.altaZo.mall.model.shop;

import java.util.List;

public class FilterCategory {

    /**
     * pid : 0
     * pname : 全部三级分类
     * child : [{"start_price":0,"end_price":100,"gid":0,"cname":"0-100元"}]
     */

    private String pid;
    private String pname;
    /**
     * Null until setChild is called; the getter hands back this same list, so changes made through
     * it change this object.
     */
    private List<FilterChild> child;

    public List<FilterChild> getChild() {
        return child;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public void setChild(List<FilterChild> child) {
        this.child = child;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
