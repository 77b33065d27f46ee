/*
 * Empty class with no fields, methods or behavior.
 */
package com.altaZo.mall.widget;

public class SpareWidget {
}
