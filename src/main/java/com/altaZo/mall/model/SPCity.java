/*
 * Holds a city's name and initial, both taken from keys of the same name.
 */
package com.altaZo.mall.model;

import java.io.Serializable;

/**
 * A city in the city picker, with its pinyin initial.
 */
public class SPCity implements Serializable, SPModel {

    /**
     * The mapping pairs each field with a key of the same name.
     */
    private String name;
    private String initial;

    public String getName() {
        return name;
    }

    public String getInitial() {
        return initial;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "name", "name",
                "initial", "initial",
        };
    }
}
