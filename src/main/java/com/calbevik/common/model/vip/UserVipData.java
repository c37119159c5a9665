package com.calbevik.common.model.vip;

/**
 * VIP state: endTime "yyyy-MM-dd HH:mm:ss" while a membership exists, status 1 when active.
 */
public class UserVipData {
    private String endTime;
    private int status;

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }
}
