package com.calbevik.common.model.user;

/**
 * A logged-in user as the login paths answer it; loginChannel "YK" is a tourist.
 */
public class UserData {
    private String token;
    private String nickname;
    private String headimgurl;
    private String userNumber;
    private String loginChannel;

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getLoginChannel() {
        return loginChannel;
    }
}
