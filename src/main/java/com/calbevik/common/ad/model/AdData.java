package com.calbevik.common.ad.model;

/**
 * One ad placement by name: shown when appStatus and status are both 1.
 */
public class AdData {
    private String name;
    private String adNo;
    private String sceneNo;
    private String remark;
    private int appStatus;
    private int status;

    public String getName() {
        return name;
    }

    public String getAdNo() {
        return adNo;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public String getRemark() {
        return remark;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getStatus() {
        return status;
    }
}
