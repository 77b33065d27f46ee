/*
 * Gathers one store's data under a single type that the store pages, cart and order confirmation
 * share: profile and contact fields, credit scores, goods counts, ad and product lists, location
 * and delivery details. Most fields are read-only after parsing. A smaller set has setters:
 * selection, coupon count and chosen coupon, message, promotion title, shipping fee, invoice text,
 * shipping code and name, store products and collect state. These are the values the program
 * writes back as the user makes choices.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.person.CouponListBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;

/**
 * A store as the store pages, the cart and the order confirmation read it. The cart and the order
 * confirmation also keep the user's choices for the store here (selection, coupon, message, shipping).
 */
public class SPStore implements Serializable, SPModel {

    /**
     * An int that stays 0 until a store_id value is set.
     */
    private int storeId;
    private String storeName;
    private String storeLogo;
    private String storeQQ;
    private String storeAppkey;
    private String sellerTel;
    private String storeTime;
    private String storeZy;
    private String companyName;
    private String location;
    /**
     * The three credit scores are doubles. They default to 0.0 when not set, which looks the same
     * as a real zero score.
     */
    private double desccredit;
    private double servicecredit;
    private double deliverycredit;
    private int storeCollect;
    private int totalGoods;
    private int newGoods;
    private int hotGoods;
    /**
     * The only profile field with a setter, so the collect state can change without replacing the
     * store.
     */
    private int isCollect;
    /**
     * A list of string maps; each map's keys come from the data as they are, with no type of their
     * own here.
     */
    private ArrayList<HashMap<String, String>> adlist;
    private List<SPProduct> recommendProducts;
    /**
     * dialog and header are raw string maps, read without a type of their own.
     */
    private HashMap<String, String> dialog;
    private HashMap<String, String> header;
    /**
     * Read from the cartList key, so the cart's goods for this store land here. setStoreProducts
     * replaces the whole list.
     */
    private List<SPProduct> storeProducts;
    /**
     * A string rather than a boolean. setSelected stores whatever string it is given, with no
     * check.
     */
    private String selected;
    /**
     * Read from store_goods_price. It has no setter, so it reflects the last parse only.
     */
    private String cartTotalMoney;
    private int couponNum;
    /**
     * Set by setSelectedCoupon. Java serialization writes this field with the store, so the
     * CouponListBean held here has to be serializable for that to succeed.
     */
    private CouponListBean selectedCoupon;
    private String selerMessage;
    private String gift;
    private String promTitle;
    /**
     * shipfee, promTitle and invoceAview are strings with setters, so code can replace them after
     * parsing.
     */
    private String shipfee;
    private String invoceAview;
    private String invoiceInfo;
    /**
     * Transient, so Java serialization skips it, and a store read back from a stream has it as
     * null. It is read from the shippingList key.
     */
    private transient JSONArray shippingAreaListArray;
    /**
     * shippingCode and shippingName have setters named with a lower-case s, so they do not follow
     * the usual bean naming.
     */
    private String shippingCode;
    private String shippingName;
    /**
     * latitude and longitude are strings while distance is a double; nothing here computes
     * distance from them.
     */
    private String latitude;
    private String longitude;
    private double distance;
    private String cityName;
    private String provinceName;
    private String districtName;
    private int isOwnShop;
    private String serviceDate;
    private String freePrice;
    private String slideUrl;
    private int storeCount;
    /**
     * The four ad fields are single strings, separate from the adlist maps.
     */
    private String adLink;
    private String adName;
    private String adTitle;
    private String mediaType;

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreQQ() {
        return storeQQ;
    }

    public String getStoreAppkey() {
        return storeAppkey;
    }

    public String getSellerTel() {
        return sellerTel;
    }

    public String getStoreTime() {
        return storeTime;
    }

    public String getStoreZy() {
        return storeZy;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLocation() {
        return location;
    }

    public double getDesccredit() {
        return desccredit;
    }

    public double getServicecredit() {
        return servicecredit;
    }

    public double getDeliverycredit() {
        return deliverycredit;
    }

    public int getStoreCollect() {
        return storeCollect;
    }

    public int getTotalGoods() {
        return totalGoods;
    }

    public int getNewGoods() {
        return newGoods;
    }

    public int getHotGoods() {
        return hotGoods;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public ArrayList<HashMap<String, String>> getAdlist() {
        return adlist;
    }

    public List<SPProduct> getRecommendProducts() {
        return recommendProducts;
    }

    public HashMap<String, String> getDialog() {
        return dialog;
    }

    public HashMap<String, String> getHeader() {
        return header;
    }

    public List<SPProduct> getStoreProducts() {
        return storeProducts;
    }

    /**
     * Replaces the list reference outright; the old list is neither merged nor copied.
     */
    public void setStoreProducts(List<SPProduct> storeProducts) {
        this.storeProducts = storeProducts;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getCartTotalMoney() {
        return cartTotalMoney;
    }

    public int getCouponNum() {
        return couponNum;
    }

    /**
     * couponNum can be set by code as well as parsed, so it may differ from the coupon_num that
     * was read.
     */
    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public CouponListBean getSelectedCoupon() {
        return selectedCoupon;
    }

    /**
     * Stores null as given, so passing null leaves no coupon chosen.
     */
    public void setSelectedCoupon(CouponListBean selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    public String getSelerMessage() {
        return selerMessage;
    }

    public void setSelerMessage(String selerMessage) {
        this.selerMessage = selerMessage;
    }

    public String getGift() {
        return gift;
    }

    public String getPromTitle() {
        return promTitle;
    }

    public void setPromTitle(String promTitle) {
        this.promTitle = promTitle;
    }

    public String getShipfee() {
        return shipfee;
    }

    public void setShipfee(String shipfee) {
        this.shipfee = shipfee;
    }

    public String getInvoceAview() {
        return invoceAview;
    }

    public void setInvoceAview(String invoceAview) {
        this.invoceAview = invoceAview;
    }

    public String getInvoiceInfo() {
        return invoiceInfo;
    }

    /**
     * Callers must handle null here, because the field is transient and starts null.
     */
    public JSONArray getshippingAreaListArray() {
        return shippingAreaListArray;
    }

    public String getshippingCode() {
        return shippingCode;
    }

    public void setshippingCode(String shippingCode) {
        this.shippingCode = shippingCode;
    }

    public String getshippingName() {
        return shippingName;
    }

    public void setshippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public int getIsOwnShop() {
        return isOwnShop;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getFreePrice() {
        return freePrice;
    }

    public String getSlideUrl() {
        return slideUrl;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getMediaType() {
        return mediaType;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Pairs run field name, then key. Several keys differ from their field's name, among them
        // storeAppkey from store_im_appkey, sellerTel from store_phone, storeProducts from
        // cartList, selerMessage from user_note, invoceAview from invoice_desc and slideUrl from
        // store_slide. Renaming a field means editing its pair too.
        return new String[] {
                "storeId", "store_id",
                "storeName", "store_name",
                "storeLogo", "store_logo",
                "storeQQ", "store_qq",
                "storeAppkey", "store_im_appkey",
                "sellerTel", "store_phone",
                "storeTime", "store_time",
                "storeZy", "store_zy",
                "companyName", "company_name",
                "location", "location",
                "desccredit", "store_desccredit",
                "servicecredit", "store_servicecredit",
                "deliverycredit", "store_deliverycredit",
                "storeCollect", "store_collect",
                "totalGoods", "total_goods",
                "newGoods", "new_goods",
                "hotGoods", "hot_goods",
                "isCollect", "is_collect",
                "adlist", "adlist",
                "recommendProducts", "recommend_goods",
                "dialog", "dialog",
                "header", "header",
                "storeProducts", "cartList",
                "selected", "selected",
                "cartTotalMoney", "store_goods_price",
                "couponNum", "coupon_num",
                "selectedCoupon", "selected_coupon",
                "selerMessage", "user_note",
                "gift", "gift",
                "promTitle", "prom_title",
                "shipfee", "shipping_fee",
                "invoceAview", "invoice_desc",
                "invoiceInfo", "invoice_info",
                "shippingAreaListArray", "shippingList",
                "shippingCode", "shipping_code",
                "shippingName", "shipping_name",
                "latitude", "latitude",
                "longitude", "longitude",
                "distance", "distance",
                "cityName", "city_name",
                "provinceName", "province_name",
                "districtName", "district_name",
                "isOwnShop", "is_own_shop",
                "serviceDate", "service_date",
                "freePrice", "free_price",
                "slideUrl", "store_slide",
                "storeCount", "store_count",
                "adLink", "ad_link",
                "adName", "ad_name",
                "adTitle", "ad_title",
                "mediaType", "media_type",
        };
    }
}
