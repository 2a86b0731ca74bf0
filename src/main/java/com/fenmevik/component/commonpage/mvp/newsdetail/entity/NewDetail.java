/*
 * Read-only holder of one article. The fields have getters only, and their snake_case names are
 * kept as they stand.
 */
package com.fenmevik.component.commonpage.mvp.newsdetail.entity;

/** One article as the news server sends it: the HTML content, comment state and share data. */
public class NewDetail {
    private int id;
    private String title;
    private String intro;
    private String thumb;
    private String wap_url;
    private String content;
    private boolean can_comment;
    private boolean is_favourite;
    /**
     * Comment count; it stays 0 when nothing sets it, as for any int field.
     */
    private int comments;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getThumb() {
        return thumb;
    }

    public String getWap_url() {
        return wap_url;
    }

    public String getContent() {
        return content;
    }

    /**
     * The boolean getters drop the get prefix: canComment reads can_comment and isFavourite reads
     * is_favourite.
     */
    public boolean canComment() {
        return can_comment;
    }

    public boolean isFavourite() {
        return is_favourite;
    }

    public int getComments() {
        return comments;
    }
}
