/*
 * Groups browsed items under a date string. It keeps the raw JSON array of visits alongside a
 * typed list of items, and only the array is renamed in the key mapping.
 */
package com.altaZo.mall.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

public class SPBrowingProduct  implements SPModel ,Serializable{
    private String date;
    /**
     * Transient, so Java serialization leaves this raw array out and it is null after an object is
     * restored. It pairs with the key "visit".
     */
    private transient JSONArray visitListArray;
    private List<SPBrowItem> visitList;

    public String getDate() {
        return date;
    }

    public List<SPBrowItem> getVisitList() {
        return visitList;
    }

    public JSONArray getVisitListArray() {
        return visitListArray;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setVisitList(List<SPBrowItem> visitList) {
        this.visitList = visitList;
    }

    public void setVisitListArray(JSONArray visitListArray) {
        this.visitListArray = visitListArray;
    }

    /**
     * Only visitListArray is paired, with "visit". The fields date and visitList have no pair
     * here.
     */
    public String[] replaceKeyFromPropertyName()
    {
        return new String[] {
                "visitListArray", "visit",
        };
    }
}
