/*
 * Mutable holder filled through three setters that each just store their argument. The fields are
 * also public, and setThumbnailURL writes thumbnailUrl.
 */
package model;

/**
 * One tutorial video of the YouTube playlist JSON (items[].snippet): its id, thumbnail address and
 * title. Home, KitchenVideos and VideoAdapter share it.
 */
public class TutorialVideo {

    public String videoId;
    public String thumbnailUrl;
    public String title;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setThumbnailURL(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
