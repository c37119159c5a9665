/*
 * Carries the six text values of one feedback submission: app name, channel, message, phone, title
 * and package name. Only setters are declared, so the values can be read back only by code that
 * reads the fields directly.
 */
package com.calbevik.common.ro;

/**
 * Feedback form as sent to the feedback service.
 */
public class FeedbackRo {
    private String appName;
    private String channel;
    private String feedback;
    private String phone;
    private String title;
    private String packageName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
