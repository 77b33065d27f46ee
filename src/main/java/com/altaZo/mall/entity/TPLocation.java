/*
 * Read-only result of a place lookup: a name with its latitude and longitude as doubles, filled
 * from the reply without setters.
 */
package com.altaZo.mall.entity;

import java.io.Serializable;

/**
 * The position of a region (city or district) found by its name: latitude and longitude. Field
 * names are the JSON keys.
 */
public class TPLocation implements Serializable {

    private double lat;
    private double lng;
    private String name;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }
}
