// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core and its platform parts), which no registry here serves:
// a WeChat mini-program page to share (with a web page for old WeChat versions).
package com.umeng.socialize.media;

public class UMMin {

    private final String webUrl;
    private String title;
    private String path;
    private String userName;
    private UMImage thumb;

    public UMMin(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
