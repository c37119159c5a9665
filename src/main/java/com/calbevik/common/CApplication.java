/*
 * Keeps app-wide state on a static singleton set in onCreate, and answers ad and promotion on/off
 * questions by name. The ad list and the promotion action list come in through setters. Until they
 * are set, every lookup gives "" or false. onCreate registers a background listener that calls the
 * subclass hook onback, and it reads the channel from manifest meta-data. Ad visibility combines
 * the stored VIP flag with two status fields on the matching ad entry.
 */
package com.calbevik.common;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.model.promote.PromoteActionList;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.util.AppFrontBackHelper;
import com.calbevik.common.util.SPUtils;

import java.util.List;

public abstract class CApplication extends Application {
    public boolean isFirst;
    /**
     * This stays null until onCreate runs, so getInstance called before that returns null.
     */
    private static CApplication instance;
    public String deviceNo = "123456789";
    private boolean isForeground = false;
    private List<AdData> adDataList;
    //微信支付是否成功
    public boolean isWXPaySuccess;
    public double vipMoney;
    public String channel;
    public int versionCode;//版本号
    public int mobileNetworkSignal;
    private LoginListener loginListener;
    private PromoteWebData promoteWebData;
    private List<PromoteActionList> promoteActionLists;

    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isFirst=true;
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {

            }

            @Override
            public void onBack() {
                // The flag is set before onback runs, so the subclass hook already sees
                // isForeground() return true.
                isForeground = true;
                onback();
            }
        });
        // If the package lookup fails, channel is set to "".
        channel = getApplicationMetaValue("UMENG_CHANNEL");
    }
    public abstract void onback();

    public boolean getIsVip() {
        // The VIP flag is read from SPUtils under the key "isVip", and false is the default when
        // nothing is stored.
        return (boolean) SPUtils.getParam("isVip", false);
    }

    private String getApplicationMetaValue(String metaKey) {
        String metaValue = "";
        // The method returns "" only when the package lookup throws. A key that is missing from
        // the meta-data bundle gives null from Bundle.getString.
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            metaValue = appInfo.metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaValue;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    public void setAdDataList(List<AdData> adDataList) {
        this.adDataList = adDataList;
    }

    /**
     * Only the first entry whose name equals adName counts. With no match, or with no list set,
     * the result is "".
     */
    public String getPlacementId(String adName) {
        if (adDataList == null) return "";
        String result = "";
        for (AdData adData : adDataList) {
            if (adData.getName().equals(adName)) {
                result = adData.getAdNo();
                break;
            }
        }
        return result;
    }
    /**
     * This uses the same first-match rule as getPlacementId but returns the scene number.
     */
    public String getSceneId(String adName) {
        if (adDataList == null) return "";
        String result = "";
        for (AdData adData : adDataList) {
            if (adData.getName().equals(adName)) {
                result = adData.getSceneNo();
                break;
            }
        }
        return result;
    }
    /**
     * This uses the same first-match rule but returns the remark.
     */
    public String getAdReamark(String adName) {
        if (adDataList == null) return "";
        String result = "";
        for (AdData adData : adDataList) {
            if (adData.getName().equals(adName)) {
                result = adData.getRemark();
                break;
            }
        }
        return result;
    }


    public boolean isShowAd(String adName) {
        boolean isVip = getIsVip();
        // VIP users never see ads, and this check runs even before the list is checked.
        if (isVip) return false;
        if (adDataList == null) return false;
        boolean result = false;
        for (AdData adData : adDataList) {
            if (adData.getName().equals(adName)) {
                // Both fields must equal 1. For example, appStatus 1 with status 0 gives false,
                // and the loop stops at that first match.
                result = (adData.getAppStatus() == 1) && (adData.getStatus() == 1);
                break;
            }
        }
        return result;
    }

    public boolean isSDKOpen() {
        if (adDataList == null) return false;
        boolean result = false;
        for (AdData adData : adDataList) {
            // The entry named "SDK" follows the same two-status rule, but the VIP flag is not
            // checked here.
            if (adData.getName().equals("SDK")) {
                result = (adData.getAppStatus() == 1) && (adData.getStatus() == 1);
                break;
            }
        }
        return result;
    }

    public PromoteWebData getPromoteWebData() {
        return promoteWebData;
    }

    public void setPromoteWebData(PromoteWebData promoteWebData) {
        this.promoteWebData = promoteWebData;
    }
    public void setPromoteActionLists(List<PromoteActionList> promoteActionLists) {
        this.promoteActionLists = promoteActionLists;
    }
    public boolean isOpenPromoteAction(String proNo){
        boolean result=false;
        if(promoteActionLists==null)return false;
        for (PromoteActionList promoteActionList : promoteActionLists) {
            // This loop does not stop at a name match whose status is not 1. It keeps scanning, so
            // if there are duplicate promoteNo entries, any one with status 1 makes the result
            // true.
            if(promoteActionList.getPromoteNo().equals(proNo)&&promoteActionList.getStatus()==1){
                result=true;
                break;
            }
        }
        return result;
    }

}
