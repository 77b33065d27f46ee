/*
 * Holds one shipping address: the receiver, the street line and the full text, and the region in
 * three parallel forms per level, the ids, the names and the labels. The ids, labels, street and
 * default flag have setters, so an edit screen can change them in place, while the names stay as
 * the reply gave them. Every value, the ids and the default flag included, is kept as text.
 */
package com.altaZo.mall.model.person;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A shipping address. The region is kept as ids (province, city, district, town) with their names.
 */
public class SPConsigneeAddress implements Serializable, SPModel {

    /**
     * Settable, so the id can be set or replaced on an existing object.
     */
    private String addressID;
    private String consignee;
    private String mobile;
    private String address;
    private String fullAddress;
    private String province;
    private String city;
    private String district;
    /**
     * The town id is filled from the twon key, as the pairs below show, though the field is named
     * town.
     */
    private String town;
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * twonName keeps the twon spelling of its key, twon_name, unlike the town field.
     */
    private String twonName;
    private String provinceLabel;
    private String cityLabel;
    private String districtLabel;
    private String townLabel;
    /**
     * The default flag is kept as text, not a boolean, so its values are whatever strings the
     * reply uses.
     */
    private String isDefault;

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Sets only the id; the matching name and label are not changed, so a caller that changes a
     * region id must update its label itself.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getTwonName() {
        return twonName;
    }

    public String getProvinceLabel() {
        return provinceLabel;
    }

    /**
     * Labels are separate from the read-only names and can be set on their own, so the two may
     * differ after an edit.
     */
    public void setProvinceLabel(String provinceLabel) {
        this.provinceLabel = provinceLabel;
    }

    public String getCityLabel() {
        return cityLabel;
    }

    public void setCityLabel(String cityLabel) {
        this.cityLabel = cityLabel;
    }

    public String getDistrictLabel() {
        return districtLabel;
    }

    public void setDistrictLabel(String districtLabel) {
        this.districtLabel = districtLabel;
    }

    public void setTownLabel(String townLabel) {
        this.townLabel = townLabel;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Most pairs map a field to a key of the same name; the ones that differ are addressID to
        // address_id, fullAddress to full_address, town to twon, and the name, label and default
        // fields to their snake-case keys.
        return new String[] {
                "addressID", "address_id",
                "consignee", "consignee",
                "mobile", "mobile",
                "address", "address",
                "fullAddress", "full_address",
                "province", "province",
                "city", "city",
                "district", "district",
                "town", "twon",
                "provinceName", "province_name",
                "cityName", "city_name",
                "districtName", "district_name",
                "twonName", "twon_name",
                "provinceLabel", "province_label",
                "cityLabel", "city_label",
                "districtLabel", "district_label",
                "townLabel", "town_label",
                "isDefault", "is_default",
        };
    }
}
