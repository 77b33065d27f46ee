/*
 * Holds the data returned by an update check as a serializable bean. Through the model interface
 * it supplies the names of the keys its fields are read from.
 */
package com.altaZo.mall.model;

import java.io.Serializable;

/**
 * 检查更新数据
 */
public class SPAppData  implements SPModel,Serializable{
        /**
         * An int paired with the key "new" in the mapping below.
         */
        private int isNew;
        private String url;//URL
        private String log;//更新内容
       private String logNew;
       private String version;
        /**
         * A String paired with the key "app_whether".
         */
        private String isWhether;
        /**
         * An int paired with the key "app_update", even though its name suggests a button.
         */
        private int isButton;
       private String link;

    public int getIsButton() {
        return isButton;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getIsWhether() {
        return isWhether;
    }

    public String getLink() {
        return link;
    }

    public String getLog() {
        return log;
    }

    public String getLogNew() {
        return logNew;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setIsButton(int isButton) {
        this.isButton = isButton;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIsWhether(String isWhether) {
        this.isWhether = isWhether;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setLogNew(String logNew) {
        this.logNew = logNew;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * Read in pairs: a field name, then its key. So "logNew" pairs with "log_new", and "url",
     * "log", "version" and "link" keep their own names. All eight fields are listed.
     */
    public String[] replaceKeyFromPropertyName()
    {
        return new String[] {
                "isNew", "new",
                "url", "url",
                "log", "log",
                "logNew", "log_new",
                "version","version",
                "isWhether","app_whether",
                "isButton","app_update",
                "link","link"

              };
    }
}
