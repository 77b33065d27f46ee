/*
 * Holds one setting as a name and value pair of Strings.
 */
package com.altaZo.mall.model;

import java.io.Serializable;

/**
 * A service setting of the mall as name and value.
 */
public class SPServiceConfig implements Serializable, SPModel {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "name", "name",
                "value", "value",
        };
    }
}
