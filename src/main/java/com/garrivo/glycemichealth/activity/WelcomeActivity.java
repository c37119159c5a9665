/*
 * Runs the launch screen: once privacy consent is recorded it animates a progress bar and chains
 * three network steps (fetch promotion config, report device activation once, fetch ad config),
 * then either shows a cold-start splash ad or opens the main or guide screen. In each step the
 * success and error callbacks both call the next step, so the chain moves on even when a request
 * fails. The oaid received in getPromote is kept in a field that getAdInfo later sends, so
 * getAdInfo depends on getPromote having run first. Flags stored through SPUtils ("isFirst",
 * "uploadPriceFirst", "isGuide") choose which branches run.
 */
package com.garrivo.glycemichealth.activity;

import android.content.Context;
import android.os.Handler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.model.AdModel;
import com.calbevik.common.ad.ro.UpoloadPrice;
import com.calbevik.common.ad.util.SplashAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.promote.PromoteModel;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.myinterface.PrivacyPolicyInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.SystemUtil;
import com.calbevik.common.view.dialog.PrivacyPolicyDialog;
import com.garrivo.glycemichealth.GHApplication;
import com.garrivo.glycemichealth.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WelcomeActivity extends BaseActivity {
    //使用handler延迟  ，玩一些略其他操作
    private Handler handler;
    /**
     * Repeating task that advances the progress bar; it is kept in a field so onDestroy can remove
     * it from the handler.
     */
    private Runnable runnable;
    private NumberProgressBar npb;
    @Override
    protected String getPlacementId() {
        return null;
    }

    @Override
    protected String getScenarioId() {
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_welcome;
    }

    /**
     * Incremented by one on each 100 ms tick, so after about 3 seconds the bar shows 30.
     */
    private int progress = 0;

    @Override
    protected void setView() {
        npb = fvbi(R.id.npb_welcome);
    }

    @Override
    protected boolean isShowAd() {
        return false;
    }

    @Override
    protected void setData() {
        // "isFirst" records privacy consent and defaults to false on a fresh install; the cast
        // relies on SPUtils returning a Boolean for a Boolean default.
        boolean  isagreeprivacypolicy = (boolean) SPUtils.getParam( "isFirst",false);
        if (!isagreeprivacypolicy){
            // On first launch, init waits until the user agrees in the dialog; the flag is written
            // before init, so later launches skip the dialog and call init directly.
            PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(mContext, new PrivacyPolicyInterface() {
                @Override
                public void onPrivacyPolicy() {
                    //点击同意隐私政策之后，程序初始启动
                    SPUtils.setParam("isFirst", true);
                    init();
                }
            });
            privacyPolicyDialog.show();
        }else {
            init();
        }

    }
    private void init(){
        // A no-argument Handler attaches to the current thread's Looper, so the ticks and the
        // progress bar updates run on that thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The task re-posts itself, so it keeps ticking every 100 ms until onDestroy
                // removes it.
                progress++;
                npb.setProgress(progress);
                //每100毫秒更新一次位置
                handler.postDelayed(this, 100);
            }
        };
        //每100毫秒更新一次位置
        handler.postDelayed(runnable, 100);
        // The local database is set up before any network step starts.
        GHApplication.getInstance().initLitePal();
        getPromote();
    }

    /**
     * Written in getPromote's oaid callback and read by getAdInfo; if getAdInfo ran earlier it
     * would send null.
     */
    protected String oaid;
    public void getPromote(){
        // getOaid answers asynchronously, so the request is built and sent only inside the
        // callback.
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                Map<String, Object> params = new HashMap<>();
                params.put("appId",getResources().getString(R.string.app_id));
                params.put("channelCode", CApplication.getInstance().channel);
                params.put("packageName", PackageUtils.getPackageName(mContext));
                params.put("oaid", oaid);
                // Saves the id for the later ad-config request, which has no callback of its own
                // to get it.
                WelcomeActivity.this.oaid=oaid;
                HttpBuiler.getBuilder("https://api.backend.example/yg-api/advertising/configuration/list", params).build().execute(new GenericsCallback<PromoteModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed promotion fetch still continues to the activation step.
                        jihuo();
                    }

                    @Override
                    public void onResponse(PromoteModel publicMessage, int i) {
                        // Promotion data and its action list are stored on the application only
                        // when conversion yields a non-null result.
                        PromoteWebData publicData = new ConvertUtil<PromoteWebData>(mContext).convert(publicMessage);
                        if (publicData != null) {
                            CApplication.getInstance().setPromoteWebData(publicData);
                            CApplication.getInstance().setPromoteActionLists(publicData.getPromoteActionList());
                        }
                        jihuo();
                    }
                });
            }
        });
    }
    public void jihuo(){
        // The flag becomes true only after the server answers with code 200, so a failed or
        // rejected report is sent again on the next launch.
        boolean uploadPriceFirst = (boolean) SPUtils.getParam("uploadPriceFirst", false);
        if (!uploadPriceFirst){
            // Asks for the oaid again instead of using the field.
            UMConfigure.getOaid(mContext, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    UpoloadPrice upoloadPrice=new UpoloadPrice();
                    upoloadPrice.setOaid(oaid);
                    upoloadPrice.setChannel(CApplication.getInstance().channel);
                    upoloadPrice.setIphoneName(SystemUtil.getDeviceBrand());
                    upoloadPrice.setIphoneNumber(SystemUtil.getSystemModel());
                    upoloadPrice.setVersion(PackageUtils.getVersionCode(mContext));
                    upoloadPrice.setPackageName(PackageUtils.getPackageName(WelcomeActivity.this));
                    upoloadPrice.setAppName(getString(R.string.my_app_name));
                    // Gson turns the UpoloadPrice bean into the JSON string posted as the request
                    // body.
                    Gson gson = new Gson();
                    String json = gson.toJson(upoloadPrice);
                    HttpBuiler.postStringBuilder("https://api.backend.example/yg-api/advertisementController/user/active")
                            .content(json)
                            .build()
                            .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    getAdInfo();
                                }

                                @Override
                                public void onResponse(PublicData publicData, int i) {
                                    if (publicData.getCode()==200){
                                        SPUtils.setParam("uploadPriceFirst", true);
                                    }
                                    // Whatever the response code, the chain goes on to the
                                    // ad-config step.
                                    getAdInfo();
                                }
                            });
                }
            });
        }else {
            getAdInfo();
        }
    }


    /**
     * Fetches the ad configuration. With a non-empty list it stores the list, initializes the SDKs
     * when the app-level switch is on, and then either loads the cold-start splash ad or falls
     * through to toMain. Every failure, empty-result and timeout path ends in toMain.
     */
    private void getAdInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", getResources().getString(R.string.app_id));
        params.put("channelCode", CApplication.getInstance().channel);
        params.put("packageName", PackageUtils.getPackageName(mContext));
        params.put("appVersion", PackageUtils.getVersionCode(mContext));
        params.put("oaid", oaid);
        HttpBuiler.getBuilder("https://api.backend.example/yg-api/app/common/getAdvertOaid", params).build().execute(new GenericsCallback<AdModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                toMain();
            }

            @Override
            public void onResponse(AdModel publicMessage, int i) {
                // The converted value is used as a raw List; a null or empty list is treated like
                // a failure.
                List publicData = (List) new ConvertUtil<>(mContext).convert(publicMessage);
                if (publicData != null && publicData.size() > 0) {
                    CApplication.getInstance().setAdDataList(publicData);
                    // The ad, web view and analytics SDKs are initialized only when isSDKOpen is
                    // true.
                    if (CApplication.getInstance().isSDKOpen()) {
                        GHApplication.getInstance().initAdSDK();
                        GHApplication.getInstance().initWebViewSet();
                        GHApplication.getInstance().initUmeng();
                    }
                    // The same placement key decides whether to show the ad and also looks up the
                    // placement id and the scene id.
                    if (CApplication.getInstance().isShowAd("\u51b7\u542f\u52a8\u5f00\u5c4f1")) {
                        SplashAdUtil.getInstance().initSplashAd(mContext, CApplication.getInstance().getPlacementId("\u51b7\u542f\u52a8\u5f00\u5c4f1"), CApplication.getInstance().getSceneId("\u51b7\u542f\u52a8\u5f00\u5c4f1"), new ATSplashExListener() {
                            @Override
                            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

                            }

                            @Override
                            public void onAdLoadTimeout() {

                            }

                            @Override
                            public void onAdLoaded(boolean isTimeout) {
                                // A load that only completes after the timeout does not show an
                                // ad; the app goes on through toMain instead.
                                if (isTimeout) {
                                    toMain();
                                } else {
                                    // The destination is passed to showAd as a class name string
                                    // and chosen by "isGuide" as in toMain; this activity finishes
                                    // right after handing off.
                                    boolean isGuide = (boolean) SPUtils.getParam("isGuide", false);
                                    if (isGuide) {
                                        SplashAdUtil.getInstance().showAd("com.garrivo.glycemichealth.activity.MainActivity", false, 1);
                                    } else {
                                        SplashAdUtil.getInstance().showAd("com.garrivo.glycemichealth.activity.GuideActivity", false, 1);
                                    }
                                    finish();
                                }
                            }

                            @Override
                            public void onAdShow(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onAdClick(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {

                            }

                            @Override
                            public void onNoAdError(AdError adError) {
                                // No ad available: continue to the next screen.
                                toMain();
                            }

                            @Override
                            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                            }
                        });
                        // The listener is registered in initSplashAd before loading, so the load
                        // callbacks reach it.
                        SplashAdUtil.getInstance().loadAd();
                    } else {
                        toMain();
                    }

                } else {
                    toMain();
                }
            }
        });
    }

    private void toMain() {
        // Waits 500 ms before navigating, on a new Handler bound to the current thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isGuide = (boolean) SPUtils.getParam("isGuide", false);
                // "isGuide" true sends the user to the main screen; otherwise the guide screen
                // opens first.
                if (isGuide) {
                    toClass(MainActivity.class);
                    finish();
                } else {
                    toClass(GuideActivity.class);
                    finish();
                }
            }
        }, 500);

    }

    @Override
    protected void setClick() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The splash ad is released whether or not one was loaded.
        SplashAdUtil.getInstance().destroyAd();
        // handler is only created once the privacy policy has been accepted
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
