/*
 * A login dialog with two routes to the same backend call. Tourist login sends the device number,
 * while WeChat login first gets an authorization code from the WeChat sign-in and sends that. Both
 * bodies start from body(), which adds the package name and channel, and login posts them to
 * LOGIN_URL plus the route. A 200 answer is unwrapped by ConvertUtil, and the user's token, name,
 * avatar, number and login channel go to SPUtils; HttpBuiler then sends that token with later
 * requests.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.user.UserData;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.google.gson.JsonObject;

import okhttp3.Call;
import stub.wechat.WeChatSignIn;

/**
 * Tourist login, or WeChat login with the code of the WeChat sign-in, both through the backend. On
 * success it stores the user and calls LoginSuccess(); on failure a toast and LoginFail().
 */
public class LoginDialog extends Dialog {
    /**
     * The route names touristLogin and wechatLogin are appended directly to this base, which is
     * why it ends in a slash.
     */
    private static final String LOGIN_URL = "https://api.service.example/yg-api/wechatApp/";
    private final LoginListener listener;

    public LoginDialog(Context context, LoginListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_login_layout);
        findViewById(R.id.img_close_dialog).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_tourist_login).setOnClickListener(v -> {
            JsonObject body = body();
            body.addProperty("deviceNo", CApplication.getInstance().deviceNo);
            login("touristLogin", body);
        });
        findViewById(R.id.tv_wechart_login).setOnClickListener(v ->
                WeChatSignIn.authorize(getContext(), getContext().getString(R.string.app_id), code -> {
                    JsonObject body = body();
                    body.addProperty("code", code);
                    login("wechatLogin", body);
                }));
    }

    private JsonObject body() {
        JsonObject body = new JsonObject();
        body.addProperty("packageName", PackageUtils.getPackageName(getContext()));
        body.addProperty("channel", CApplication.getInstance().channel);
        return body;
    }

    private void login(String path, JsonObject body) {
        HttpBuiler.postStringBuilder(LOGIN_URL + path)
                .content(body.toString())
                .build()
                .execute(new GenericsCallback<PublicData<UserData>>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("登录失败");
                        listener.LoginFail();
                    }

                    @Override
                    public void onResponse(PublicData<UserData> response, int id) {
                        UserData user = new ConvertUtil<UserData>(getContext()).convert(response);
                        // When the code was not 200, ConvertUtil has already shown the backend's
                        // msg as a toast, so only the listener is told here.
                        if (user == null) {
                            listener.LoginFail();
                            return;
                        }
                        // Stored before dismiss and LoginSuccess, so the listener and the token
                        // header of the next request already see the new user.
                        SPUtils.setParam("token", user.getToken());
                        SPUtils.setParam("nickname", user.getNickname());
                        SPUtils.setParam("headimgurl", user.getHeadimgurl());
                        SPUtils.setParam("userNumber", user.getUserNumber());
                        SPUtils.setParam("loginChannel", user.getLoginChannel());
                        dismiss();
                        listener.LoginSuccess();
                    }
                });
    }
}
