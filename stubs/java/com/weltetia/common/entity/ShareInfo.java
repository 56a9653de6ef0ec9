// Stand-in for the host SDK's share payload, handed to ShareUtil.panel.
package com.weltetia.common.entity;

public class ShareInfo {

    private String url;
    private String title;

    /**
     * For fastjson.
     */
    public ShareInfo() {
    }

    /**
     * content, imageUrl and extra are for the host's share panel; the stand-in panel shares the
     * url and title only.
     */
    public ShareInfo(String url, String title, String content, String imageUrl, String extra) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
