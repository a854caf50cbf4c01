package com.fentedex.common.bean.event;

/** A page for the education tab: the main screen switches to it and loads the url. */
public class HomeEduListEvent {
    private final String url;

    public HomeEduListEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
