/*
 * Holds an order in two forms. Read from the order list through the pairs below, the buttom, store
 * and goods_list values land in the three string fields as raw JSON; the screen then converts them
 * and stores the results with setButtom, setStore and setProducts, so the object getters return
 * null until that is done. The four-argument constructor builds an order for paying without
 * reading any reply.
 */
package com.altaZo.mall.model.order;

import com.altaZo.mall.model.SPModel;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.SPStore;
import java.io.Serializable;
import java.util.List;

/**
 * An order. The order list gets the bottom buttons, the store and the goods as raw JSON text, which
 * the screen converts and sets back.
 */
public class SPOrder implements Serializable, SPModel {

    private String orderID;
    private String orderSN;
    private String orderAmount;
    private String callbackUrl;
    private String shippingPrice;
    private int payStatus;
    private String invoiceInfo;
    private int storeId;
    /**
     * Raw JSON text of the buttons, kept until it is converted into the buttom field.
     */
    private String buttomObject;
    private String storeObject;
    private String productsArray;
    private SPButtom buttom;
    private SPStore store;
    /**
     * Null until setProducts is called, since the mapping fills productsArray, not this list.
     */
    private List<SPProduct> products;
    /**
     * Read from is_virtual; it is also set by the pay constructor and by setVirtual.
     */
    private boolean virtual;

    public String getOrderID() {
        return orderID;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getInvoiceInfo() {
        return invoiceInfo;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getButtomObject() {
        return buttomObject;
    }

    public String getStoreObject() {
        return storeObject;
    }

    public String getProductsArray() {
        return productsArray;
    }

    public void setButtom(SPButtom buttom) {
        this.buttom = buttom;
    }

    public SPStore getStore() {
        return store;
    }

    public void setStore(SPStore store) {
        this.store = store;
    }

    public List<SPProduct> getProducts() {
        return products;
    }

    public void setProducts(List<SPProduct> products) {
        this.products = products;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    /**
     * Used when the order is filled from a reply; all fields start as null, 0 or false.
     */
    public SPOrder() {
    }

    /**
     * An order to pay: its id, amount and the page to return to after paying. The pay page knows
     * the order by its number only and reads it back as the number, so the first argument stands
     * for both.
     */
    public SPOrder(String orderID, String orderAmount, String callbackUrl, boolean virtual) {
        this.orderID = orderID;
        // For example, SPOrder("123", "9.90", url, false) gives both orderID and orderSN the value
        // "123".
        this.orderSN = orderID;
        this.orderAmount = orderAmount;
        this.callbackUrl = callbackUrl;
        this.virtual = virtual;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Three keys land in string fields: buttom in buttomObject, store in storeObject and
        // goods_list in productsArray; the object fields buttom, store and products have no pair
        // and are filled only by their setters.
        return new String[] {
                "orderID", "order_id",
                "orderSN", "order_sn",
                "orderAmount", "order_amount",
                "callbackUrl", "callback_url",
                "shippingPrice", "shipping_price",
                "payStatus", "pay_status",
                "invoiceInfo", "invoice_info",
                "storeId", "store_id",
                "buttomObject", "buttom",
                "storeObject", "store",
                "productsArray", "goods_list",
                "virtual", "is_virtual",
        };
    }
}
