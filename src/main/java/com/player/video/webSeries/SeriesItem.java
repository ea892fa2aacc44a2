/*
 * Holds one series entry parsed from the server: its numeric id and the link opened when its card
 * is tapped.
 */
package com.player.video.webSeries;

import java.io.Serializable;

public class SeriesItem implements Serializable {

    int seriesId;

    private String link;

    public String getLink() {
        return link;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
