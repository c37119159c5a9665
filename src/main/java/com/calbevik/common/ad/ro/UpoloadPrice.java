/*
 * Carries the fields of the activation record. The class has setters only, so its values are read
 * back only through its fields, as a JSON serializer does. version is a number and every other
 * field is text.
 */
package com.calbevik.common.ad.ro;

/**
 * Activation record sent once per install.
 */
public class UpoloadPrice {
    private String oaid;
    private String channel;
    private String iphoneName;
    private String iphoneNumber;
    private int version;
    private String packageName;
    private String appName;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIphoneName(String iphoneName) {
        this.iphoneName = iphoneName;
    }

    public void setIphoneNumber(String iphoneNumber) {
        this.iphoneNumber = iphoneNumber;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
