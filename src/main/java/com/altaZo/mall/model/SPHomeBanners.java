/*
 * Holds one advert slot: its position id, image code, link, name, media type and background
 * colour.
 */
package com.altaZo.mall.model;

import java.io.Serializable;

/**
 * A banner or advert of the home and list pages.
 */
public class SPHomeBanners implements Serializable, SPModel {

    /**
     * Filled from "pid" as an int.
     */
    private int pid;
    private String adCode;
    private String adLink;
    private String adName;
    private int mediaType;
    private String bgcolor;

    public int getPid() {
        return pid;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getAdName() {
        return adName;
    }

    /**
     * adName is the only field that can be changed after parsing.
     */
    public void setAdName(String adName) {
        this.adName = adName;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * Kept as the server's text, with no colour parsing here.
     */
    public String getBgcolor() {
        return bgcolor;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "pid", "pid",
                "adCode", "ad_code",
                "adLink", "ad_link",
                "adName", "ad_name",
                "mediaType", "media_type",
                "bgcolor", "bgcolor",
        };
    }
}
