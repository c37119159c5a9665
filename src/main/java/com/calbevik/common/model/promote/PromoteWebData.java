package com.calbevik.common.model.promote;

import java.util.List;

/**
 * Promote configuration: the entry image (entranceSwitch, photo, newsAddress), the media web view
 * (mediaSwitch, putLink) and the promote actions.
 */
public class PromoteWebData {
    private int entranceSwitch;
    private String photo;
    private String newsAddress;
    private int mediaSwitch;
    private String putLink;
    private List<PromoteActionList> promoteActionList;

    public int getEntranceSwitch() {
        return entranceSwitch;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNewsAddress() {
        return newsAddress;
    }

    public int getMediaSwitch() {
        return mediaSwitch;
    }

    public String getPutLink() {
        return putLink;
    }

    public List<PromoteActionList> getPromoteActionList() {
        return promoteActionList;
    }
}
