package app.mall;

/**
 * 数据库语句类
 *
 */
public class DatabaseSchema {

    /** 商品分类数据表 */
    private static final String GOODS_CATEGORY_TABLE = "tp_goods_category";

    /** 商品分类 */
    public static final String CREATE_GOODS_CATEGORY_SQL = "CREATE TABLE IF NOT EXISTS "
            + GOODS_CATEGORY_TABLE + "(id integer, name STRING NOT NULL, parent_id INTEGER NOT NULL , level INTEGER NOT NULL ,image STRING ,is_hot INTEGER , sort_order INTEGER) ";


    /** 消息信息数据表 */
    public static final String MESSAGE_TABLE = "tp_message";

    /** 本地消息记录 */
    public static final String CREATE_MESSAGE_SQL = "CREATE TABLE IF NOT EXISTS "
            + MESSAGE_TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT, title STRING NOT NULL, message STRING NOT NULL , msg_id INTEGER ,receiver_time TIMESTAMP default (datetime('now', 'localtime')) ,is_read INTEGER DEFAULT 0 ) ";

}
