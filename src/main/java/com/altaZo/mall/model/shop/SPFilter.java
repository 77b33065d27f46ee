/*
 * Models a named filter with a numeric type, an id and its items, kept both as a typed list and as
 * a raw JSON array.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;

import java.util.List;

import org.json.JSONArray;

public class SPFilter implements SPModel {

    private Integer type;
    private String name;
    private String filterId;
    private List<SPFilterItem> items;
    private JSONArray itemJsonArray;

    public SPFilter() {
    }

    /**
     * Fills only the typed item list, so itemJsonArray stays null; the int type is boxed into the
     * Integer field.
     */
    public SPFilter(int type, String filterId, String name, List<SPFilterItem> items) {
        this.type = type;
        this.name = name;
        this.filterId = filterId;
        this.items = items;
    }

    public String getFilterId() {
        return filterId;
    }

    public JSONArray getItemJsonArray() {
        return itemJsonArray;
    }

    public List<SPFilterItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when the no-argument constructor was used and setType was never called.
     */
    public Integer getType() {
        return type;
    }

    /**
     * Pairs the property itemJsonArray with the key item, the same name-then-key layout
     * SPShippingModel uses for its snake_case keys.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"itemJsonArray","item"};
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setItemJsonArray(JSONArray itemJsonArray) {
        this.itemJsonArray = itemJsonArray;
    }

    public void setItems(List<SPFilterItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
