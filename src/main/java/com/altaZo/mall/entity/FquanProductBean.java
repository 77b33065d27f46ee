/*
 * Holds a response made of a message, an int status and a result with one list of order goods plus
 * a total page count. Each level implements Serializable. Because the list field is typed as the
 * List interface, it serializes only if the list object actually stored is itself serializable; an
 * ArrayList is, for example.
 */
package com.altaZo.mall.entity;

import java.io.Serializable;
import java.util.List;

public class FquanProductBean implements Serializable {

    private String msg;
    private ResultBean result;
    /**
     * Primitive int, so an absent status reads as 0; callers cannot tell a missing status from an
     * explicit 0.
     */
    private int status;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ResultBean implements Serializable{
        private List<OrderGoodsListBean> order_goods_list;
        /**
         * Defaults to 0 when unset; a pager that loops while page <= total_pages starting from
         * page 1 would then run zero times.
         */
        private int total_pages;

        public List<OrderGoodsListBean> getOrder_goods_list() {
            return order_goods_list;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setOrder_goods_list(List<OrderGoodsListBean> order_goods_list) {
            this.order_goods_list = order_goods_list;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public static class OrderGoodsListBean implements Serializable{
            private String goods_name;
            /**
             * Held as a String, not a number, so arithmetic needs parsing by the caller, e.g. new
             * BigDecimal(goods_price), which throws NumberFormatException on non-numeric text.
             */
            private String goods_price;
            private String goods_sn;
            private String img;
            private String order_id;
            /**
             * Like the other fields in this class it is a String; no date parsing or formatting
             * happens here.
             */
            private String pay_time;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_sn() {
                return goods_sn;
            }

            public String getImg() {
                return img;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public void setGoods_sn(String goods_sn) {
                this.goods_sn = goods_sn;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getPay_time() {
                return pay_time;
            }
        }
    }
}
