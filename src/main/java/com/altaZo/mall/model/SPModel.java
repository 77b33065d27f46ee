/*
 * Lets each model supply a flat array pairing field names with keys.
 */
package com.altaZo.mall.model;

/**
 * 数据模型解析
 * 判断字段是否设置映射
 */
public interface SPModel {
    public String[] replaceKeyFromPropertyName();
}
