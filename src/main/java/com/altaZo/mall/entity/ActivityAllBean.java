/*
 * Holds a page description as a tree of mutable plain objects: a header and main body, an ordered
 * list of menu entries, one floating article block and six colour fields held as strings. Every
 * class here only stores and returns what its setters were given. Nothing is validated, computed
 * or defaulted beyond Java's field defaults, so callers must handle null references and zero ints
 * themselves.
 */
package com.altaZo.mall.entity;

import java.util.List;

public class ActivityAllBean {
    private ToPageBean header;
    /**
     * Object fields such as this one stay null until their setter runs, so readers of
     * getMain_body() must null-check before reading total or type.
     */
    private MainBodyBean main_body;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list, or to the one returned by getMenu_list(), are seen through this object too; an unset
     * list is null, not empty.
     */
    private List<MenuListBean> menu_list;
    private SuspensionArticleBean suspension_article;
    private ThemeSwitchBean theme_switch;

    public ToPageBean getHeader() {
        return header;
    }

    public MainBodyBean getMain_body() {
        return main_body;
    }

    public List<MenuListBean> getMenu_list() {
        return menu_list;
    }

    public SuspensionArticleBean getSuspension_article() {
        return suspension_article;
    }

    public ThemeSwitchBean getTheme_switch() {
        return theme_switch;
    }

    public void setHeader(ToPageBean header) {
        this.header = header;
    }

    public void setMain_body(MainBodyBean main_body) {
        this.main_body = main_body;
    }

    public void setMenu_list(List<MenuListBean> menu_list) {
        this.menu_list = menu_list;
    }

    public void setSuspension_article(SuspensionArticleBean suspension_article) {
        this.suspension_article = suspension_article;
    }

    public void setTheme_switch(ThemeSwitchBean theme_switch) {
        this.theme_switch = theme_switch;
    }

    /**
     * One menu entry: three plain strings plus an entry of the same ToPageBean type used for the
     * page header, so a menu item and the header carry the same kind of entry object.
     */
    public static class MenuListBean {
        private String cate_id;
        /**
         * Null until setEntry is called; the strings beside it are stored as given with no
         * trimming or checks.
         */
        private ToPageBean entry;
        private String name;
        private String type;

        public String getCate_id() {
            return cate_id;
        }

        public ToPageBean getEntry() {
            return entry;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setEntry(ToPageBean entry) {
            this.entry = entry;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Both fields are primitive ints, so a body that was never filled reads as total 0 and type 0,
     * which callers cannot tell apart from zeros that were set on purpose.
     */
    public static class MainBodyBean {
        private int total;
        private int type;

        public int getTotal() {
            return total;
        }

        public int getType() {
            return type;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Floating block description. display and position are ints with no range check, so any value,
     * including a negative one, is stored as given, and an unset one reads as 0.
     */
    public static class SuspensionArticleBean {
        private int display;
        private EntryBeanX entry;
        private String format;
        private String img;
        /**
         * img_h and img_w are ints that default to 0 when unset; integer division such as img_w /
         * img_h with img_h at 0 throws ArithmeticException, so guard before dividing.
         */
        private int img_h;
        private int img_w;
        private String name;
        private int position;

        public int getDisplay() {
            return display;
        }

        public EntryBeanX getEntry() {
            return entry;
        }

        public String getFormat() {
            return format;
        }

        public String getImg() {
            return img;
        }

        public int getImg_h() {
            return img_h;
        }

        public int getImg_w() {
            return img_w;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        public void setDisplay(int display) {
            this.display = display;
        }

        public void setEntry(EntryBeanX entry) {
            this.entry = entry;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setImg_h(int img_h) {
            this.img_h = img_h;
        }

        public void setImg_w(int img_w) {
            this.img_w = img_w;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Entry type local to the floating block and separate from ToPageBean: it pairs a template
         * string with a query object.
         */
        public static class EntryBeanX {
            private QueryBeanX query;
            private String template;

            public QueryBeanX getQuery() {
                return query;
            }

            public String getTemplate() {
                return template;
            }

            public void setQuery(QueryBeanX query) {
                this.query = query;
            }

            public void setTemplate(String template) {
                this.template = template;
            }

            /**
             * Declares no fields or methods, so an instance carries no data, and a non-null query
             * only shows that one was set.
             */
            public static class QueryBeanX {
            }
        }
    }

    /**
     * Six colour settings, all plain strings: no format is parsed or checked here, so whatever
     * text is set is exactly what callers get back, and an unset one is null.
     */
    public static class ThemeSwitchBean {
        private String body_bg_color;
        private String header_bg_color;
        private String menu_bg_color;
        private String menu_text_color;
        private String select_menu_bg_color;
        private String select_menu_text_color;

        public String getBody_bg_color() {
            return body_bg_color;
        }

        public String getHeader_bg_color() {
            return header_bg_color;
        }

        public String getMenu_bg_color() {
            return menu_bg_color;
        }

        public String getMenu_text_color() {
            return menu_text_color;
        }

        public String getSelect_menu_bg_color() {
            return select_menu_bg_color;
        }

        public String getSelect_menu_text_color() {
            return select_menu_text_color;
        }

        public void setBody_bg_color(String body_bg_color) {
            this.body_bg_color = body_bg_color;
        }

        public void setHeader_bg_color(String header_bg_color) {
            this.header_bg_color = header_bg_color;
        }

        public void setMenu_bg_color(String menu_bg_color) {
            this.menu_bg_color = menu_bg_color;
        }

        public void setMenu_text_color(String menu_text_color) {
            this.menu_text_color = menu_text_color;
        }

        public void setSelect_menu_bg_color(String select_menu_bg_color) {
            this.select_menu_bg_color = select_menu_bg_color;
        }

        public void setSelect_menu_text_color(String select_menu_text_color) {
            this.select_menu_text_color = select_menu_text_color;
        }
    }
}
