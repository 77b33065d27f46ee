/*
 * Holds one advert's fields as a serializable bean, and through the model interface supplies the
 * table that pairs each field name with the key it is read under. The getters and setters only
 * store and return values.
 */
package com.altaZo.mall.model;

import java.io.Serializable;

public class AdvertInfo implements Serializable,SPModel{
    private String code;
    private String codeAZ;
    private String format;
    /**
     * Paired with the key "pid" in the mapping below, not "id".
     */
    private int id;
    private String link;
    private String name;
    private String second;
    /**
     * Paired with the key "media_type".
     */
    private int type;
    private String vlink;

    public String getCode() {
        return code;
    }

    public String getCodeAZ() {
        return codeAZ;
    }

    public String getFormat() {
        return format;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getSecond() {
        return second;
    }

    public int getType() {
        return type;
    }

    public String getVlink() {
        return vlink;
    }


    /**
     * The array is flat and read in pairs: each field name is followed by its key, so "link" pairs
     * with "ad_link" and "id" with "pid". Pairs such as "second" and "format" keep the same name
     * but are still listed. All nine fields appear once.
     */
    public String[] replaceKeyFromPropertyName()
    {
        return new String[] { "link", "ad_link",
                "name", "ad_name",
                "code", "ad_code",
                "codeAZ", "ad_codeaz",
                "type", "media_type",
                "id", "pid",
                "second", "second",
                "format", "format",
                "vlink", "vlink" };
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeAZ(String codeAZ) {
        this.codeAZ = codeAZ;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVlink(String vlink) {
        this.vlink = vlink;
    }
}
