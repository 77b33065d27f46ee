/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.altaZo.mall.widget.dialog;

public class DialogStub {
}
