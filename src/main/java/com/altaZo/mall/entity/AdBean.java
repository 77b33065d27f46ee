/*
 * Stores a display block: two text strings, an icon string, an entry of type ToPageBean.EntryBean
 * and a two-part top text, with nested entry and query types of its own. Each class implements
 * Serializable without declaring serialVersionUID, so the JVM derives one from each class's
 * structure. Adding, removing or retyping a field therefore stops older serialized instances from
 * being read back.
 */
package com.altaZo.mall.entity;

import java.io.Serializable;

public class AdBean implements Serializable{
    private String bottom_text;
    private String btn_text;
    /**
     * Typed as ToPageBean.EntryBean, not the EntryBean nested below, so values set here follow
     * ToPageBean's shape.
     */
    private ToPageBean.EntryBean entry;
    private String icon;
    private TopTextBean top_text;

    public String getBottom_text() {
        return bottom_text;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public ToPageBean.EntryBean getEntry() {
        return entry;
    }

    public String getIcon() {
        return icon;
    }

    public TopTextBean getTop_text() {
        return top_text;
    }

    public void setBottom_text(String bottom_text) {
        this.bottom_text = bottom_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setEntry(ToPageBean.EntryBean entry) {
        this.entry = entry;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTop_text(TopTextBean top_text) {
        this.top_text = top_text;
    }

    public static class EntryBean implements Serializable{
        private QueryBean query;
        private String template;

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

        public static class QueryBean implements Serializable{
            /**
             * The field starts with a capital U while the accessors are getUrl/setUrl. A mapper
             * matching by field name sees Url, while one matching by JavaBeans accessor sees the
             * property url.
             */
            private String Url;

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }
        }
    }

    public static class TopTextBean implements Serializable{
        private String l;
        private String r;

        public String getL() {
            return l;
        }

        public String getR() {
            return r;
        }

        public void setL(String l) {
            this.l = l;
        }

        public void setR(String r) {
            this.r = r;
        }
    }
}
