package com.galratro.core.usercenter.widgetv2.bean;

/**
 * One item of the user centre's left navigation bar, as the union server sends it.
 */
public class LeftBarItemBean {

    private String link;
    /**
     * Read-only to callers: there are no setters for link or title.
     */
    private String title;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
