/*
 * Opens the local SQLite database file at schema version 1 and, when the file is first created,
 * builds the goods category table and the push message table. Both statements use IF NOT EXISTS,
 * so a table that is already present is left untouched.
 */
package com.altaZo.mall.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ShopDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "tpshop.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * this is higher.
     */
    private static final int DATABASE_VERSION = 1;

    ShopDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 创建商城分类表
        String sqlGoodsCategory = "CREATE TABLE IF NOT EXISTS tp_goods_category(id integer, name STRING NOT NULL," +
                " parent_id INTEGER NOT NULL , level INTEGER NOT NULL ,image STRING ,is_hot INTEGER , " +
                "sort_order INTEGER) ";
        // This table declares no primary key, so rows with duplicate id values are accepted.
        sqLiteDatabase.execSQL(sqlGoodsCategory);

        // 创建 push 消息表
        String sqlMessage = "CREATE TABLE IF NOT EXISTS tp_message(id INTEGER PRIMARY KEY AUTOINCREMENT, title STRING NOT NULL," +
                " message STRING NOT NULL , msg_id INTEGER ,receiver_time TIMESTAMP default (datetime('now', 'localtime')) ," +
                "is_read INTEGER DEFAULT 0 ) ";
        // Inserts that omit receiver_time get the local time at insert, and is_read starts at 0.
        sqLiteDatabase.execSQL(sqlMessage);

    }

    /**
     * This runs when DATABASE_VERSION exceeds the stored version; it makes no schema changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
