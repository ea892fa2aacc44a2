/*
 * Plain holder for one online video: its id, video, name, thumbnail and link as strings, each
 * starting null.
 */
package com.player.video.videos;

/**
 * One online video as the server lists it; a row named "ad" marks an ad slot.
 */
public class VideoItem {
    private String id;
    private String video;
    private String name;
    private String thumb;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * VideoGridAdapter treats a name equal to "ad" as an ad slot rather than a video.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
