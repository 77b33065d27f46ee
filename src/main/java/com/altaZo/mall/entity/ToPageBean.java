/*
 * Describes one entry of a page layout: ad, link, text, colour, media and goods fields, plus an
 * EntryBean holding a template name and a QueryBean of parameters. Every field is read and written
 * only through plain getters and setters, and no method computes anything. group_data holds
 * further ToPageBean objects, so entries can nest as a tree. Several values exist in both
 * camelCase and snake_case form, and replaceKeyFromPropertyName lists those spellings side by side
 * for the SPModel contract.
 */
package com.altaZo.mall.entity;

import com.altaZo.mall.model.SPModel;

import java.io.Serializable;
import java.util.List;

public class ToPageBean implements SPModel, Serializable {

    private String adCode;

    private String adLink;

    private String adName;

    /**
     * Snake_case twin of adCode. The two fields are stored separately and no method copies one
     * into the other, so a reader must check whichever one was filled. The same holds for
     * ad_link/adLink and ad_name/adName.
     */
    private String ad_code;

    private String ad_link;

    private String ad_name;


    private String img;

    private String text_color;

    private String title;

    private String text;


    private String btn;

    private String bgcolor;

    /**
     * Child entries of the same type, so a layout can nest to any depth. The field has no
     * initializer, so it is null rather than empty when no children were set.
     */
    private List<ToPageBean> group_data;
    private String icon;
    /**
     * Snake_case twin of mediaType, stored independently of it.
     */
    private String media_type;
    private String pid;

    private String name;


    /**
     * Typed Object so it keeps whatever kind of value was assigned, text or number. Callers must
     * check the runtime type before converting it.
     */
    private Object goodsId;

    private EntryBean entry;
    private String format;


    private String mediaType;

    public String getAdCode() {
        return adCode;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getAdName() {
        return adName;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_link() {
        return ad_link;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getBtn() {
        return btn;
    }

    public EntryBean getEntry() {
        return entry;
    }

    public String getFormat() {
        return format;
    }

    public Object getGoodsId() {
        return goodsId;
    }

    public List<ToPageBean> getGroup_data() {
        return group_data;
    }

    public String getIcon() {
        return icon;
    }

    public String getImg() {
        return img;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getText() {
        return text;
    }

    public String getText_color() {
        return text_color;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Returns ten strings laid out as five adjacent pairs, each a camelCase property name
        // followed by its snake_case spelling. pid is paired with itself because its name has no
        // second form.
        return new String[]{"adLink", "ad_link",
                            "adName", "ad_name", "adCode", "ad_code", "mediaType", "media_type", "pid", "pid",};

    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public void setEntry(EntryBean entry) {
        this.entry = entry;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setGoodsId(Object goodsId) {
        this.goodsId = goodsId;
    }

    public void setGroup_data(List<ToPageBean> group_data) {
        this.group_data = group_data;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Groups a template string with its QueryBean; both are null until their setters run.
     */
    public static class EntryBean implements Serializable {
        private String template;

        private QueryBean query;

        public QueryBean getQuery() {
            return query;
        }

        public String getTemplate() {
            return template;
        }

        public void setQuery(QueryBean query) {
            this.query = query;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        /**
         * Parameter set carried by an entry; goodsId and yuanshiId are kept as given, with no
         * conversion.
         */
        public static class QueryBean implements Serializable {


            private String activity_code;

            private String c;

            private String path;

            private Object goodsId;

            private String yuanshiId;

            /**
             * A primitive, so it reads 0 when never set, unlike the String fields here, which read
             * null. A stored 0 therefore cannot be told apart from a missing value.
             */
            private int store_id;


            private String q;


            /**
             * The field name starts with a capital letter, while its accessors are getUrl and
             * setUrl.
             */
            private String Url;


            public String getPath() {
                return path;
            }

            public String getQ() {
                return q;
            }

            public String getUrl() {
                return Url;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setQ(String q) {
                this.q = q;
            }

            public void setUrl(String url) {
                // The parameter url differs from the field Url only in case, so this bare
                // assignment already targets the field without needing "this".
                Url = url;
            }

            public String getActivity_code() {
                return activity_code;
            }

            public String getC() {
                return c;
            }

            public void setC(String c) {
                this.c = c;
            }

            public int getStore_id() {
                return store_id;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public void setActivity_code(String activity_code) {
                this.activity_code = activity_code;
            }

            public Object getGoodsId() {
                return goodsId;
            }

            public String getYuanshiId() {
                return yuanshiId;
            }

            public void setGoodsId(Object goodsId) {
                this.goodsId = goodsId;
            }

            public void setYuanshiId(String yuanshiId) {
                this.yuanshiId = yuanshiId;
            }


        }
    }

}
