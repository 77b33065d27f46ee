/*
 * Holds one node of the region tree, linked to its parent by parentID and read-only once filled
 * through the pairs below.
 */
package com.altaZo.mall.model.person;

import com.altaZo.mall.model.SPModel;

import java.io.Serializable;

/**
 * One region of the province/city/district/town tree, as the region request returns it.
 */
public class SPRegionModel implements Serializable, SPModel {

    private String regionID;
    private String name;
    private String parentID;
    /**
     * level is an int and stays 0 when the reply omits it.
     */
    private int level;

    public String getRegionID() {
        return regionID;
    }

    public String getName() {
        return name;
    }

    public String getParentID() {
        return parentID;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // regionID comes from the generic id key, and parentID from parent_id.
        return new String[]{
                "regionID", "id",
                "name", "name",
                "parentID", "parent_id",
                "level", "level"
        };
    }
}
