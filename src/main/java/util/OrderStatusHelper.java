/*
 * Maps the order-list status numbers to OrderStatus constants, and from those to a tab position
 * and a request type; it also counts the goods in an order.
 */
package util;

import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.order.SPOrder;

/**
 * The order-list filters: each status has the number passed between screens ("orderStatus"),
 * its tab on the order list and the type the order-list request sends.
 */
public class OrderStatusHelper {

    public enum OrderStatus {
        /**
         * The tab position comes from declaration order, so moving a constant moves its tab; all
         * sends an empty type.
         */
        all(0, ""), waitPay(1, "WAITPAY"), waitSend(2, "WAITSEND"), waitReceive(3, "WAITRECEIVE");

        private final int value;
        private final String type;

        OrderStatus(int value, String type) {
            this.value = value;
            this.type = type;
        }

        public int value() {
            return value;
        }
    }

    /** the status of an "orderStatus" number; unknown numbers mean all orders */
    public static OrderStatus getStatus(int value) {
        // Searches the four constants in turn; a number that matches none, such as 7, falls back
        // to all.
        for (OrderStatus status : OrderStatus.values()) {
            if (status.value == value) {
                return status;
            }
        }
        return OrderStatus.all;
    }

    /** the order-list tab of a status: 全部, 待付款, 待发货, 待收货 */
    public static int getTabIndex(OrderStatus status) {
        return status.ordinal();
    }

    public static String getType(OrderStatus status) {
        return status.type;
    }

    /** how many goods the order holds, counting each line's quantity */
    public static int getProductCount(SPOrder order) {
        // Null products count as zero; otherwise the quantities add up, so lines of 2 and 3 goods
        // give 5.
        int count = 0;
        if (order.getProducts() != null) {
            for (SPProduct product : order.getProducts()) {
                count += product.getGoodsNum();
            }
        }
        return count;
    }
}
