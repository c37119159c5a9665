/*
 * Collects a feedback title, body and contact and posts them as JSON to a feedback service,
 * finishing the screen only after a response with code 200. setData shows an interstitial and a
 * native ad, each only when enabled. It hides the native ad view when native ads are off, and the
 * view is also hidden when its ad is closed. The submit button requires a non-empty body before
 * feedback() builds the request. onDestroy releases the native ad helper created in setData.
 */
package com.garrivo.glycemichealth.activity;

import android.view.View;
import android.widget.EditText;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.FeedbackRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.glycemichealth.R;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity {

    private EditText edtTitle, edtContent, edtContact;
    private ATNativeAdView atNativeAdView;
    /**
     * Created only when the native ad is enabled; otherwise it stays null, which onDestroy checks.
     */
    private NativeAdUtil nativeAdUtil;

    @Override
    protected void setView() {
        edtTitle = fvbi(R.id.edt_feedback_title);
        edtContent = fvbi(R.id.edt_feedback_content);
        edtContact = fvbi(R.id.edt_feedback_constract);
        atNativeAdView = fvbi(R.id.native_ad_view);
        setBack();
        setTitle("意见反馈",0xFDCC8DFF);
    }

    @Override
    protected void setData() {
        if (CApplication.getInstance().isShowAd("插屏")) {
            InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
                @Override
                public void adLoaded() {
                    InterstitialAdUtil.getInstance().showAd();
                }

                @Override
                public void adLoadFail(AdError adError) {

                }

                @Override
                public void adClose(ATAdInfo atAdInfo) {

                }
            });
        }

        // The ad is requested at whatever width and height the view reports at this point.
        int w = atNativeAdView.getWidth();
        int h = atNativeAdView.getHeight();
        if (CApplication.getInstance().isShowAd("原生")) {
            nativeAdUtil = new NativeAdUtil();
            nativeAdUtil.loadNativeAd(mContext, "原生", w, h, atNativeAdView, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    nativeAdUtil.showNativeAd("原生", new NativeListener() {

                        @Override
                        public void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                            // Qualified with FeedbackActivity.this because the callback parameter
                            // of the same name shadows the field; this hides the screen's ad area,
                            // not just the passed view.
                            FeedbackActivity.this.atNativeAdView.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {

                }
            });
        } else {
            // The native ad view is hidden whenever the native ad is off.
            atNativeAdView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setClick() {
        fvbi(R.id.tv_submit_feedback).setOnClickListener(view -> {
            // Only the body is required; an empty title or contact is sent as an empty string.
            if (edtContent.getText().toString().isEmpty()) {
                ToastUtil.showShortToast("内容不能为空");
                return;
            }
            feedback();

        });
    }


    private void feedback() {
        // The request holds the app name resource, the app channel, the three inputs and the
        // package name; Gson turns it into the JSON body posted below.
        FeedbackRo ro = new FeedbackRo();
        ro.setAppName(getString(R.string.my_app_name));
        ro.setChannel(CApplication.getInstance().channel);
        ro.setFeedback(edtContent.getText().toString());
        ro.setPhone(edtContact.getText().toString());
        ro.setTitle(edtTitle.getText().toString());
        ro.setPackageName(PackageUtils.getPackageName(mContext));
        Gson gson = new Gson();
        String content = gson.toJson(ro);
        // Both callbacks dismiss this dialog before doing anything else.
        showDialog("提示", "提交反馈中，请稍后...");
        HttpBuiler
                .postStringBuilder("https://feedback-service.example/yg-api/validate/app/submitFeedback")
                .content(content)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmiss();
                        // On failure the exception message is toasted and the screen stays open
                        // for another try.
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicData res, int i) {
                        dissmiss();
                        new ConvertUtil<String>(mContext).convert(res);
                        // Any other code leaves the screen open with the inputs unchanged.
                        if (res.getCode() == 200) {
                            ToastUtil.showShortToast("提交成功");
                            finish();
                        }
                    }
                });
    }

    @Override
    protected String getPlacementId() {
        return CApplication.getInstance().getPlacementId("热启动开屏1");
    }

    @Override
    protected String getScenarioId() {
        return CApplication.getInstance().getSceneId("热启动开屏1");
    }

    @Override
    protected boolean isShowAd() {
        return CApplication.getInstance().isShowAd("热启动开屏1");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nativeAdUtil is null when the native ad was disabled, so destroyAd runs only when an ad
        // was requested.
        if (nativeAdUtil != null) {
            nativeAdUtil.destroyAd();
        }
    }
}
