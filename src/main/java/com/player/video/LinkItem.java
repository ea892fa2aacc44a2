/*
 * Mutable holder for a link's title, URL and icon URL, set through setters or the public fields.
 */
package com.player.video;

public class LinkItem {
    public  String title;
    public  String link;
    public String iconUrl;



    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
