/*
 * Exercises the Mine tab: record counts, the user-agreement page, the version text, tourist and
 * WeChat login, logout, account deletion and a recreated tab fragment. Session state is read back
 * both from shared preferences through pref and from the server fixture. login waits for a new
 * token rather than any token, so a second login in the same test can also be awaited. confirm
 * taps an entry and then a button in the dialog that entry opens. Several tests set isVip by hand
 * before an action to control what the tab shows next.
 */
package com.garrivo.glycemichealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.dialog.LoginDialog;
import com.calbevik.common.util.SPUtils;
import com.garrivo.glycemichealth.activity.AboutActivity;
import com.garrivo.glycemichealth.activity.MainActivity;
import com.garrivo.glycemichealth.fragment.MineFragment;
import com.garrivo.glycemichealth.model.BloodPressureData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 10, 12, 13, 14 and 18 from the Mine tab.
 */
public class MineTest extends AppTest {

    static MainActivity mineTab() {
        // Builds the main screen and switches to the Mine tab at index 3.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainTest.clickTab(activity, 3);
        return activity;
    }

    static String pref(String key) {
        // A missing key reads as the empty string, so absent values compare equal to "".
        return SPUtils.getParam(key, "").toString();
    }

    /**
     * Taps the entry, then the login button of the login dialog it opens, and waits for the stored token.
     */
    static void login(MainActivity activity, int entry, int button) throws Exception {
        // The old token is kept so that a second login, which replaces a non-empty token, can be
        // told apart from the first.
        String before = pref("token");
        activity.findViewById(entry).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        waitFor(() -> !pref("token").isEmpty() && !pref("token").equals(before));
    }

    static void confirm(MainActivity activity, int entry, int button) {
        activity.findViewById(entry).performClick();
        // The button is looked up in the latest dialog right after the tap, so the entry's dialog
        // must already be showing by then.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void countsFollowSavedRecordsWhenTabIsShownAgain() {
        MainActivity activity = mineTab();
        // With no stored records, both counts show the placeholder text.
        assertEquals("暂无", text(activity, R.id.tv_blood_pressure_size));
        assertEquals("暂无", text(activity, R.id.tv_blood_sugar_size));

        BloodPressureData data = new BloodPressureData();
        data.setDate("2024年3月");
        data.setDay("5");
        data.setSystolicBloodPressure("120");
        data.setDiastolicBloodPressure("80");
        data.setLevel(2);
        assertTrue(data.save());
        // The counts are checked only after the tab is left and shown again, which is when they
        // are expected to refresh.
        MainTest.clickTab(activity, 0);
        MainTest.clickTab(activity, 3);
        assertEquals("1条", text(activity, R.id.tv_blood_pressure_size));
        assertEquals("暂无", text(activity, R.id.tv_blood_sugar_size));
    }

    @Test
    public void userAgreementOpensWebPageWithItsUrlAndTitle() {
        MainActivity activity = mineTab();
        activity.findViewById(R.id.ll_user_agreement).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent is passed into a real WebActivity so that its URL and title can be
        // checked.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(com.calbevik.common.R.id.webview1);
        assertEquals("http://terms-02.example/prod-api/privacy/index/0104", shadowOf(webView).getLastLoadedUrl());
        assertEquals("用户协议", text(web, com.calbevik.common.R.id.tv_title));
    }

    @Test
    public void aboutShowsManifestVersionName() {
        MainActivity activity = mineTab();
        assertTrue(text(activity, R.id.tv_app_viersion_name).startsWith("版本号：V1.0.0"));
        activity.findViewById(R.id.ll_about).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        String version = text(about, R.id.tv_app_viersion_name);
        // The about page adds more text after the version, hence the trailing space in the prefix.
        assertTrue(version, version.startsWith("版本号：V1.0.0 "));
    }

    @Test
    public void touristLoginThenWeChatLoginUpgradesSameUser() throws Exception {
        MainActivity activity = mineTab();
        assertEquals("未登录", text(activity, R.id.tv_user_nickname));
        login(activity, R.id.ll_to_login, com.calbevik.common.R.id.tv_tourist_login);
        String number = pref("userNumber");
        // A tourist login stores channel YK.
        assertEquals("YK", pref("loginChannel"));
        assertTrue(server.isLoggedIn(pref("token")));
        assertEquals(pref("nickname"), text(activity, R.id.tv_user_nickname));
        assertFalse(pref("nickname").isEmpty());
        assertEquals("ID:" + number, text(activity, R.id.tv_user_id));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_user_loginout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_user_delete_user).getVisibility());
        View vipType = activity.findViewById(R.id.tv_vip_type);
        // The VIP type label appears later, so the test waits for it instead of asserting at once.
        waitFor(() -> vipType.getVisibility() == View.VISIBLE);

        // Logging in again from the VIP label with WeChat must keep the same user number and
        // change only the channel and token.
        login(activity, R.id.tv_vip_type, com.calbevik.common.R.id.tv_wechart_login);
        assertNotEquals("YK", pref("loginChannel"));
        assertEquals(number, pref("userNumber"));
        assertTrue(server.isLoggedIn(pref("token")));
        // After the upgrade, the label hides again.
        waitFor(() -> vipType.getVisibility() == View.GONE);
    }

    @Test
    public void logoutAfterConfirmEndsSessionAndShowsFloatForVip() throws Exception {
        // Set before login so that the wait below sees the flag being overwritten by the billing
        // answer.
        SPUtils.setParam("isVip", true);
        MainActivity activity = mineTab();
        login(activity, R.id.ll_to_login, com.calbevik.common.R.id.tv_tourist_login);
        String token = pref("token");
        // the billing stand-in answers unpaid
        waitFor(() -> !(boolean) SPUtils.getParam("isVip", true));

        // a paying user, as the billing service would have reported him
        SPUtils.setParam("isVip", true);
        // Cancel must leave both the session and the token untouched; the pause and idle give a
        // stray logout request time to show.
        confirm(activity, R.id.ll_user_loginout, com.calbevik.common.R.id.tv_dialog_cancle);
        Thread.sleep(200);
        idle();
        assertTrue(server.isLoggedIn(token));
        assertEquals(token, pref("token"));

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The child count is kept so the one view added to the content frame after logout can be
        // found.
        int views = content.getChildCount();
        confirm(activity, R.id.ll_user_loginout, com.calbevik.common.R.id.tv_dialog_enter);
        waitFor(() -> text(activity, R.id.tv_user_nickname).equals("未登录"));
        assertFalse(server.isLoggedIn(token));
        assertEquals("", pref("token"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_user_loginout).getVisibility());
        // For a VIP user, logout adds exactly one view at the end of the content frame, the
        // membership float.
        assertEquals(views + 1, content.getChildCount());
        TextView floatView = (TextView) content.getChildAt(views);
        assertEquals("开通会员 免广告", floatView.getText().toString());
    }

    @Test
    public void deleteAfterConfirmRemovesUserAndClearsPrefs() throws Exception {
        MainActivity activity = mineTab();
        login(activity, R.id.ll_to_login, com.calbevik.common.R.id.tv_tourist_login);
        String number = pref("userNumber");
        assertTrue(server.hasUser(number));

        // Deletion must remove the user on the server and clear the token, user number and
        // nickname locally.
        confirm(activity, R.id.ll_user_delete_user, com.calbevik.common.R.id.tv_dialog_enter);
        waitFor(() -> text(activity, R.id.tv_user_nickname).equals("未登录"));
        assertFalse(server.hasUser(number));
        assertEquals("", pref("token"));
        assertEquals("", pref("userNumber"));
        assertEquals("", pref("nickname"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_user_delete_user).getVisibility());
    }

    @Test
    public void leavingBeforeTheLogoutReplyStillEndsTheSession() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MainTest.clickTab(activity, 3);
        login(activity, R.id.ll_to_login, com.calbevik.common.R.id.tv_tourist_login);
        String token = pref("token");
        View vipType = activity.findViewById(R.id.tv_vip_type);
        waitFor(() -> vipType.getVisibility() == View.VISIBLE);

        SPUtils.setParam("isVip", true);
        confirm(activity, R.id.ll_user_loginout, com.calbevik.common.R.id.tv_dialog_enter);
        // The activity is destroyed right after confirming, before the reply can arrive, yet the
        // session must still end both on the server and in preferences.
        controller.pause().stop().destroy();
        waitFor(() -> pref("token").isEmpty());
        assertFalse(server.isLoggedIn(token));
    }

    @Test
    public void mineTabIsRecreatedAndCountsWhenShownBeforeItsView() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainTest.clickTab(controller.get(), 3);
        // the system makes the restored fragment from its class
        controller.recreate();

        // Saved after recreation, so the count of one must come from a query made by the new
        // fragment.
        HomeCalendarTest.record(java.util.Calendar.getInstance(), 1, 2, "正常");
        MineFragment mine = new MineFragment();
        // as a pager does for the page it jumps to
        mine.setUserVisibleHint(true);
        // commitNow adds the fragment synchronously, so its view is created after the visible hint
        // was already set.
        controller.get().getSupportFragmentManager().beginTransaction().add(mine, null).commitNow();
        assertEquals("1条", ((TextView) mine.getView().findViewById(R.id.tv_blood_pressure_size)).getText().toString());
    }
}
