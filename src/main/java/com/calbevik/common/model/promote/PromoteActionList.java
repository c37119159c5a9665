package com.calbevik.common.model.promote;

/**
 * One promote action, on when status is 1.
 */
public class PromoteActionList {
    private String promoteNo;
    private int status;

    public String getPromoteNo() {
        return promoteNo;
    }

    public int getStatus() {
        return status;
    }
}
