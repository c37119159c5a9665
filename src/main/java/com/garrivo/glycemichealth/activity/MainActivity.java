/*
 * Hosts the app's four main tabs in an EasyNavigationBar, with titles, icons and fragments given
 * as lists matched by index. setData also uses the app-wide promote data to decide whether a
 * promotional entry image is shown, and tapping it opens WebActivity on that data's news address.
 * When enabled, an interstitial is requested as the screen opens and again on each tab selection.
 * Every onResume sets up the promotional web view while the media switch is 1.
 */
package com.garrivo.glycemichealth.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.WebAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.ImageLoaderManager;
import com.garrivo.glycemichealth.R;
import com.garrivo.glycemichealth.fragment.BloodSugarFragment;
import com.garrivo.glycemichealth.fragment.HomeFragment;
import com.garrivo.glycemichealth.fragment.KnowledgeFragment;
import com.garrivo.glycemichealth.fragment.MineFragment;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Tab titles; index i pairs with normalIcon[i], selectIcon[i] and the i-th fragment added in
     * setData, so all four lists must keep the same order and length.
     */
    private final String[] tabText = {"血压", "血糖", "知识", "我的"};


    private final int[] normalIcon = {
            R.mipmap.icon_home_normal_bg,
            R.mipmap.icon_second_normal_bg,
            R.mipmap.icon_thrid_normal_bg,
            R.mipmap.icon_my_normal_bg};

    private final int[] selectIcon = {
            R.mipmap.icon_home_select_bg,
            R.mipmap.icon_second_select_bg,
            R.mipmap.icon_third_select_bg,
            R.mipmap.icon_my_select_bg};

    private EasyNavigationBar navigationBar;

    private ImageView imgWebView;
    /**
     * Filled once in setData in tab order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private WebView webView;

    protected void setView() {
        navigationBar = fvbi(R.id.navigationBar);
        webView = fvbi(R.id.webview);
        imgWebView = fvbi(R.id.img_start_webView);
    }

    protected void setData() {
        // With no promote data, the image keeps its layout visibility. With data, entranceSwitch 1
        // loads the photo and shows the image, and any other value hides it.
        if (CApplication.getInstance().getPromoteWebData() != null) {
            if (CApplication.getInstance().getPromoteWebData().getEntranceSwitch() == 1) {
                ImageLoaderManager.loadImage(mContext, CApplication.getInstance().getPromoteWebData().getPhoto(), imgWebView);
                imgWebView.setVisibility(View.VISIBLE);
            } else {
                imgWebView.setVisibility(View.GONE);
            }
        }
        fragments.add(new HomeFragment());
        fragments.add(new BloodSugarFragment());
        fragments.add(new KnowledgeFragment());
        // MineFragment is the only fragment that receives the navigation bar itself.
        fragments.add(new MineFragment(navigationBar));
        // The lists passed here are matched by index; colours are hex strings parsed with
        // Color.parseColor.
        navigationBar.titleItems(tabText)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .selectIconItems(selectIcon)
                .normalIconItems(normalIcon)
                .canScroll(false)
                .msgPointLeft(-10)
                .msgPointTop(-10)
                .msgPointTextSize(9)
                .msgPointSize(18)
                .setMsgPointColor(Color.parseColor("#FF8787"))
                .mode(0)
                .selectTextColor(Color.parseColor("#FDCC8D"))
                .normalTextColor(Color.parseColor("#7F8492"))
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int i) {
                        // When enabled, a new interstitial is requested on each tab selection;
                        // load failure and close do nothing.
                        if (CApplication.getInstance().isShowAd("插屏")) {
                            InterstitialAdUtil.getInstance().loadAd(MainActivity.this, "插屏", new IntersititialAdListener() {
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
                        return false;
                    }

                    // A reselected tab requests no ad.
                    @Override
                    public boolean onTabReSelectEvent(View view, int i) {

                        return false;
                    }
                }).build();

        // A separate interstitial request for opening the main screen itself.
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


    }

    @Override
    protected void setClick() {
        imgWebView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The address comes from the same promote data whose entranceSwitch set the image's
            // visibility.
            bundle.putString("url", CApplication.getInstance().getPromoteWebData().getNewsAddress());
            toClass(WebActivity.class, bundle);
        });

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    /**
     * These overrides supply the base class with the ids and flag for the "热启动开屏1" key, as in the
     * other screens.
     */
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the web view is set up again each time the screen comes back
        // while mediaSwitch is 1; null promote data skips it.
        if (CApplication.getInstance().getPromoteWebData() != null && CApplication.getInstance().getPromoteWebData().getMediaSwitch() == 1) {
            WebAdUtil.getInstance().initWebView(webView, mContext, new DisplayMetrics(), CApplication.getInstance().getPromoteWebData().getPutLink(), getString(R.string.app_id), CApplication.getInstance().channel, getString(R.string.my_app_name));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
