/*
 * Holds a plugin's code and name, taken from keys of the same name.
 */
package com.altaZo.mall.model;

import java.io.Serializable;

/**
 * A pay or login plugin of the mall.
 */
public class SPPlugin implements Serializable, SPModel {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "code", "code",
                "name", "name",
        };
    }
}
