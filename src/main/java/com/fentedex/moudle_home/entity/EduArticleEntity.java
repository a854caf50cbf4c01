/*
 * Holds an article exactly as the server sends it; there are getters only and no setters.
 */
package com.fentedex.moudle_home.entity;

/** An article of the education list. */
public class EduArticleEntity {
    private String title;
    private String imgUrl;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
