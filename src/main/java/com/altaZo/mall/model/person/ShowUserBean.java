/*
 * Holds a user-page response as plain objects: a message, an integer status and a ResultBean that
 * groups funds entries, banner and service items typed as ToPageBean, an order-count summary,
 * promise items, top ads, new-registration privileges and an untyped user_info. Readers walk from
 * result to a list, then to an item's entry and its query. Most members are plain getters and
 * setters with no logic. Two spots do more on read: getUser_info can drop its stored value, and
 * the OrderBean getters parse their stored strings into int on every call.
 */
package com.altaZo.mall.model.person;

import com.altaZo.mall.entity.ToPageBean;

import java.util.List;

/**
 * Top-level envelope; nothing here checks that result is non-null or that status and msg agree, so
 * callers decide what a given status means.
 */
public class ShowUserBean {

    private String msg;
    private ResultBean result;
    /**
     * Primitive int, so an envelope whose status was never set reads 0 rather than null.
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

    /**
     * Payload of the response; each field stays null until its setter runs, so every list must be
     * null-checked before iterating.
     */
    public static class ResultBean {

        private List<FundsBean> funds;
        /**
         * The banner list, the promote button and the service modules use the shared ToPageBean
         * type rather than the nested MbannerNewBean or PromoteBtnBean classes declared below.
         */
        private List<ToPageBean> mbanner_new;
        /**
         * Holds order counts whose getters parse strings, so reading this object can throw even
         * when the reference itself is set.
         */
        private OrderBean order;
        private List<PromiseBean> promise;
        private ToPageBean promote_btn;
        private List<ToPageBean> service_module;
        private List<TopAdBean> top_ad;
        /**
         * The field name starts with a capital letter, while its accessors are
         * getUserNewRegisterPrivilege and setUserNewRegisterPrivilege.
         */
        private List<UserNewRegisterPrivilegeBean> UserNewRegisterPrivilege;
        /**
         * Declared as Object so any value can be stored; only getUser_info inspects its runtime
         * type.
         */
        private Object user_info;

        public List<FundsBean> getFunds() {
            return funds;
        }

        public List<ToPageBean> getMbanner_new() {
            return mbanner_new;
        }

        public OrderBean getOrder() {
            return order;
        }

        public List<PromiseBean> getPromise() {
            return promise;
        }

        public ToPageBean getPromote_btn() {
            return promote_btn;
        }

        public List<ToPageBean> getService_module() {
            return service_module;
        }

        public List<TopAdBean> getTop_ad() {
            return top_ad;
        }

        public List<UserNewRegisterPrivilegeBean> getUserNewRegisterPrivilege() {
            return UserNewRegisterPrivilege;
        }

        /**
         * Not a pure getter: it writes null back into the field, so once a List has been stored,
         * this call and every later one return null until setUser_info stores something else.
         * Example: after setUser_info(new ArrayList<>()), getUser_info() returns null and the list
         * reference is gone; a stored Map or String is returned unchanged.
         */
        public Object getUser_info() {
            // a list value is treated as no user info and cleared
            if (user_info instanceof List) {
                // Overwriting the field, not just the return value, means the discarded list can
                // no longer be reached through this bean.
                user_info = null;
            }
            return user_info;
        }

        public void setFunds(List<FundsBean> funds) {
            this.funds = funds;
        }

        public void setMbanner_new(List<ToPageBean> mbanner_new) {
            this.mbanner_new = mbanner_new;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public void setPromise(List<PromiseBean> promise) {
            this.promise = promise;
        }

        public void setPromote_btn(ToPageBean promote_btn) {
            this.promote_btn = promote_btn;
        }

        public void setService_module(List<ToPageBean> service_module) {
            this.service_module = service_module;
        }

        public void setTop_ad(List<TopAdBean> top_ad) {
            this.top_ad = top_ad;
        }

        public void setUserNewRegisterPrivilege(List<UserNewRegisterPrivilegeBean> UserNewRegisterPrivilege) {
            this.UserNewRegisterPrivilege = UserNewRegisterPrivilege;
        }

        /**
         * Stores any object, including a List; the filtering happens only later, in getUser_info.
         */
        public void setUser_info(Object user_info) {
            this.user_info = user_info;
        }


        /**
         * Item with a name, an icon URL string and an entry pairing a template string with a query
         * that carries one Url.
         */
        public static class PromoteBtnBean {

            private String ad_name;
            private EntryBean entry;
            private String icon;

            public String getAd_name() {
                return ad_name;
            }

            public EntryBean getEntry() {
                return entry;
            }

            public String getIcon() {
                return icon;
            }

            public void setAd_name(String ad_name) {
                this.ad_name = ad_name;
            }

            public void setEntry(EntryBean entry) {
                this.entry = entry;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Navigation target of the item: template names the target and query carries its
             * parameters.
             */
            public static class EntryBean {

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

                /**
                 * Only parameter kept for this entry is a single Url string.
                 */
                public static class QueryBean {

                    /**
                     * Field is spelled Url with a capital U, while the accessors are getUrl and
                     * setUrl.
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
        }

        /**
         * Order summary stored as strings and exposed as int; the class declares no setters, so
         * only the getters shown here read these fields.
         */
        public static class OrderBean {

            private String return_count;
            private String uncomment_count;
            private String waitPay;
            private String waitReceive;
            private String waitSend;

            /**
             * Parses return_count with Integer.valueOf and unboxes to int on each call. Example:
             * "3" gives 3, while null, "", "3.0" or a value beyond the int range throws
             * NumberFormatException.
             */
            public int getReturn_count() {
                return Integer.valueOf(return_count);
            }

            /**
             * Same parsing as getReturn_count: the stored string is re-parsed on every call, and a
             * null or non-numeric value throws NumberFormatException.
             */
            public int getUncomment_count() {
                return Integer.valueOf(uncomment_count);
            }

            /**
             * Same parse-on-read rule; an unset waitPay makes this call throw rather than return
             * 0.
             */
            public int getWaitPay() {
                return Integer.valueOf(waitPay);
            }

            public int getWaitReceive() {
                return Integer.valueOf(waitReceive);
            }

            /**
             * Same parse-on-read rule as the other order counts.
             */
            public int getWaitSend() {
                return Integer.valueOf(waitSend);
            }
        }

        /**
         * Funds entry with a display name, a value of unfixed type and an entry whose query class
         * holds no data.
         */
        public static class FundsBean {

            private EntryBeanX entry;
            private String name;
            /**
             * Typed Object, so callers must check the runtime type before treating it as a number
             * or as text.
             */
            private Object num;

            public EntryBeanX getEntry() {
                return entry;
            }

            public String getName() {
                return name;
            }

            public Object getNum() {
                return num;
            }

            public void setEntry(EntryBeanX entry) {
                this.entry = entry;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(Object num) {
                this.num = num;
            }

            /**
             * Same template-plus-query shape as the other entry classes, but its query type is the
             * empty QueryBeanX.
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
                 * Declares no fields, so any query values under a funds entry are not kept; an
                 * instance only shows whether a query object was set.
                 */
                public static class QueryBeanX {


                }
            }
        }

        /**
         * Banner item with a name, a format string, an icon and an entry holding a template and a
         * single Url.
         */
        public static class MbannerNewBean {

            private String ad_name;
            private EntryBeanXXX entry;
            private String format;
            private String icon;

            public String getAd_name() {
                return ad_name;
            }

            public EntryBeanXXX getEntry() {
                return entry;
            }

            public String getFormat() {
                return format;
            }

            public String getIcon() {
                return icon;
            }

            public void setAd_name(String ad_name) {
                this.ad_name = ad_name;
            }

            public void setEntry(EntryBeanXXX entry) {
                this.entry = entry;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Entry for a banner item: the template string plus a query that keeps one Url.
             */
            public static class EntryBeanXXX {

                private QueryBeanXXX query;
                private String template;

                public QueryBeanXXX getQuery() {
                    return query;
                }

                public String getTemplate() {
                    return template;
                }

                public void setQuery(QueryBeanXXX query) {
                    this.query = query;
                }

                public void setTemplate(String template) {
                    this.template = template;
                }

                public static class QueryBeanXXX {

                    private String Url;

                    public String getUrl() {
                        return Url;
                    }

                    public void setUrl(String Url) {
                        this.Url = Url;
                    }
                }
            }
        }

        /**
         * Promise item with the same four fields as the banner and top-ad items, differing only in
         * its nested entry class names.
         */
        public static class PromiseBean {

            private String ad_name;
            private EntryBeanXXXXXX entry;
            private String format;
            private String icon;

            public String getAd_name() {
                return ad_name;
            }

            public EntryBeanXXXXXX getEntry() {
                return entry;
            }

            public String getFormat() {
                return format;
            }

            public String getIcon() {
                return icon;
            }

            public void setAd_name(String ad_name) {
                this.ad_name = ad_name;
            }

            public void setEntry(EntryBeanXXXXXX entry) {
                this.entry = entry;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Entry for a promise item, shaped like the other template-and-query entries.
             */
            public static class EntryBeanXXXXXX {

                private QueryBeanXXXXXX query;
                private String template;

                public QueryBeanXXXXXX getQuery() {
                    return query;
                }

                public String getTemplate() {
                    return template;
                }

                public void setQuery(QueryBeanXXXXXX query) {
                    this.query = query;
                }

                public void setTemplate(String template) {
                    this.template = template;
                }

                public static class QueryBeanXXXXXX {

                    private String Url;

                    public String getUrl() {
                        return Url;
                    }

                    public void setUrl(String Url) {
                        this.Url = Url;
                    }
                }
            }
        }

        /**
         * Top-ad item with ad_name, format, icon and an entry; it is the element type of
         * ResultBean.top_ad.
         */
        public static class TopAdBean {

            private String ad_name;
            private EntryBeanXX entry;
            private String format;
            private String icon;

            public String getAd_name() {
                return ad_name;
            }

            public EntryBeanXX getEntry() {
                return entry;
            }

            public String getFormat() {
                return format;
            }

            public String getIcon() {
                return icon;
            }

            public void setAd_name(String ad_name) {
                this.ad_name = ad_name;
            }

            public void setEntry(EntryBeanXX entry) {
                this.entry = entry;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Entry for a top ad: the template string plus a query that keeps one Url.
             */
            public static class EntryBeanXX {

                private QueryBeanXX query;
                private String template;

                public QueryBeanXX getQuery() {
                    return query;
                }

                public String getTemplate() {
                    return template;
                }

                public void setQuery(QueryBeanXX query) {
                    this.query = query;
                }

                public void setTemplate(String template) {
                    this.template = template;
                }

                public static class QueryBeanXX {

                    private String Url;

                    public String getUrl() {
                        return Url;
                    }

                    public void setUrl(String Url) {
                        this.Url = Url;
                    }
                }
            }
        }

        /**
         * New-registration privilege item, the element type of the capital-U
         * UserNewRegisterPrivilege list; its shape matches TopAdBean.
         */
        public static class UserNewRegisterPrivilegeBean {

            private String ad_name;
            private EntryBeanXXXXX entry;
            private String format;
            private String icon;

            public String getAd_name() {
                return ad_name;
            }

            public EntryBeanXXXXX getEntry() {
                return entry;
            }

            public String getFormat() {
                return format;
            }

            public String getIcon() {
                return icon;
            }

            public void setAd_name(String ad_name) {
                this.ad_name = ad_name;
            }

            public void setEntry(EntryBeanXXXXX entry) {
                this.entry = entry;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Entry for a privilege item, shaped like the other template-and-query entries.
             */
            public static class EntryBeanXXXXX {

                private QueryBeanXXXXX query;
                private String template;

                public QueryBeanXXXXX getQuery() {
                    return query;
                }

                public String getTemplate() {
                    return template;
                }

                public void setQuery(QueryBeanXXXXX query) {
                    this.query = query;
                }

                public void setTemplate(String template) {
                    this.template = template;
                }

                public static class QueryBeanXXXXX {

                    private String Url;

                    public String getUrl() {
                        return Url;
                    }

                    public void setUrl(String Url) {
                        this.Url = Url;
                    }
                }
            }
        }
    }
}
