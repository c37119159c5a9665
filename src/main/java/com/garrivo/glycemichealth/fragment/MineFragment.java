/*
 * Builds the "mine" tab: the user's profile, VIP status, counts of locally stored blood pressure
 * and blood sugar records, links to other screens, and login, logout and account deletion. Login
 * state lives in SPUtils keys (token, nickname, headimgurl, userNumber, loginChannel, isVip).
 * onResume reads these keys to fill the views, then calls getVipInfo, which asks the server for
 * VIP status and updates isVip, the ad view and the floating view. loginOut and deleteUser post to
 * the server and, on code 200, reset the stored keys and the views to the logged-out look. Record
 * counts are read from LitePal whenever the page becomes visible.
 */
package com.garrivo.glycemichealth.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.dialog.LoginDialog;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.glycemichealth.R;
import com.garrivo.glycemichealth.activity.AboutActivity;
import com.garrivo.glycemichealth.activity.FeedbackActivity;
import com.garrivo.glycemichealth.model.BloodPressureData;
import com.garrivo.glycemichealth.model.BloodSugarData;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.List;

import okhttp3.Call;

import org.litepal.LitePal;

public class MineFragment extends BaseFragment {
    private ImageView imgVip;
    private TextView tvBuyVip;
    private ImageView imgPhoto;
    private LinearLayout llLoginout,llDeleteUser;
    private TextView tvNickname,tvUserId,tvVip,tvVipType,tvBloodPressureSize,tvBloodSugarSize,tvVsersionName;
    /**
     * Native ad container; it is hidden when ads are off for this placement, and getVipInfo also
     * hides it once a VIP end time is found.
     */
    private ATNativeAdView atNativeAdView;
    /**
     * Set only by the one-argument constructor and left null by the no-argument one, yet the home
     * and blood-sugar rows call selectTab on it, so those clicks need the fragment built with a
     * bar.
     */
    private EasyNavigationBar navigationBar;
    /**
     * For the system, which makes the fragment again when it restores the activity.
     */
    public MineFragment() {
    }

    /**
     * Keeps the shared bottom bar so rows on this page can switch to other tabs.
     */
    public MineFragment(EasyNavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }
    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Binds every view field used by the other methods; setUserVisibleHint treats a non-null
        // tvBloodPressureSize as proof that this binding has run.
        imgVip = fvbi(R.id.img_vip);
        tvBuyVip = fvbi(R.id.tv_vip);
        imgPhoto = fvbi(R.id.img_user_photo);
        tvNickname = fvbi(R.id.tv_user_nickname);
        tvUserId = fvbi(R.id.tv_user_id);
        tvVip = fvbi(R.id.tv_vip_date);
        tvVipType = fvbi(R.id.tv_vip_type);
        tvBloodPressureSize = fvbi(R.id.tv_blood_pressure_size);
        tvBloodSugarSize = fvbi(R.id.tv_blood_sugar_size);
        tvVsersionName = fvbi(R.id.tv_app_viersion_name);
        atNativeAdView  = fvbi(R.id.native_ad_view);
        llLoginout  = fvbi(R.id.ll_user_loginout);
        llDeleteUser = fvbi(R.id.ll_user_delete_user);
    }

    @Override
    protected void initData() {
        // Passes the container's current size to the ad loader as the requested size.
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        // The "原生" placement key gates the ad. When it is on, loadNativeAd runs first and
        // showNativeAd is called only from its loaded callback. A failed load is ignored, so the
        // container stays as it is.
        if (CApplication.getInstance().isShowAd("原生")){
            NativeAdUtil.getInstance().loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    NativeAdUtil.getInstance().showNativeAd("原生", new NativeListener() {
                        @Override
                        public void onCloseAd(ATNativeAdView nativeAdView, ATAdInfo atAdInfo) {

                        }
                    });
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {

                }
            });
        }else{
            atNativeAdView.setVisibility(View.GONE);
        }
        // Version label built from PackageUtils' version name with "V" in front, followed by a
        // fixed suffix.
        tvVsersionName.setText("版本号：V"+ PackageUtils.getVersionName(mContext)+"  沪ICP备2024102328号-2A");
        // Counts for a page that was marked visible before its view existed.
        setUserVisibleHint(getUserVisibleHint());

    }

    @Override
    protected void initClick() {
        fvbi(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(AboutActivity.class);
            }
        });

        fvbi(R.id.ll_to_home_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab index 0 is the first tab of the shared bar.
                navigationBar.selectTab(0,false);
            }
        });

        fvbi(R.id.ll_to_blood_sugar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab index 1 is the second tab of the shared bar.
                navigationBar.selectTab(1,false);
            }
        });

        fvbi(R.id.ll_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebActivity gets the page title and address as the "title" and "url" extras.
                Bundle bundle = new Bundle();
                bundle.putString("title","用户协议");
                bundle.putString("url","http://terms-02.example/prod-api/privacy/index/0104");
                toClass(WebActivity.class,bundle);
            }
        });
        fvbi(R.id.ll_user_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title","隐私政策");
                bundle.putString("url","http://terms-01.example/prod-api/privacy/index/0103");
                toClass(WebActivity.class,bundle);
            }
        });
        // Opens the feedback screen without extras.
        fvbi(R.id.ll_user_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(FeedbackActivity.class);
            }
        });
        // tvVipType only reacts when the stored loginChannel is "YK"; for any other channel the
        // click does nothing.
        tvVipType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SPUtils.getParam("loginChannel","").toString().equals("YK")){
                    new LoginDialog(mContext, new LoginListener() {
                        @Override
                        public void LoginSuccess() {
                            // After the dialog reports success, the stored token is checked again;
                            // an empty token puts the page back in the logged-out state.
                            if(!SPUtils.getParam("token","").toString().isEmpty()){
                                //说明真的已经登录了
                                //给用户名和昵称赋值
                                if(!SPUtils.getParam("nickname","").toString().isEmpty()){
                                    tvNickname.setText(SPUtils.getParam("nickname","").toString());
                                }else{
                                    tvNickname.setText("未登录");
                                }
                                //展示头像
                                if(!SPUtils.getParam("headimgurl","").toString().isEmpty()){
                                    // A stored headimgurl of "1" selects the bundled logo image;
                                    // any other non-empty value is loaded as an image address.
                                    if(SPUtils.getParam("headimgurl","").toString().equals("1")){
                                        ImageLoaderManager.loadCircleImage(mContext,com.calbevik.common.R.mipmap.icon_logo_bg,imgPhoto);
                                    }else{
                                        ImageLoaderManager.loadCircleImage(mContext,SPUtils.getParam("headimgurl","").toString(),imgPhoto);
                                    }


                                }
                                if(!SPUtils.getParam("userNumber","").toString().isEmpty()){
                                    tvUserId.setText("ID:"+SPUtils.getParam("userNumber","").toString());
                                }

                                llDeleteUser.setVisibility(View.VISIBLE);
                                llLoginout.setVisibility(View.VISIBLE);

                                // Fetches VIP status for the new login so the VIP line and ad
                                // views follow it.
                                getVipInfo();
                            }else{
                                tvNickname.setText("未登录");
                                tvVip.setVisibility(View.INVISIBLE);
                                tvVipType.setVisibility(View.GONE);


                                llDeleteUser.setVisibility(View.GONE);
                                llLoginout.setVisibility(View.GONE);

                            }
                        }

                        @Override
                        public void LoginFail() {

                        }
                    }).show();
                }

            }
        });
        fvbi(R.id.ll_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname text doubles as the login flag: the dialog opens only while it
                // shows the "未登录" placeholder, so a logged-in user's tap does nothing.
                if(tvNickname.getText().toString().equals("未登录")){
                    new LoginDialog(mContext, new LoginListener() {
                        @Override
                        public void LoginSuccess() {
                            // Same refresh as the tvVipType dialog: the token is checked, then
                            // nickname, avatar and ID are filled from prefs and the VIP status is
                            // fetched.
                            if(!SPUtils.getParam("token","").toString().isEmpty()){
                                //说明真的已经登录了
                                //给用户名和昵称赋值
                                if(!SPUtils.getParam("nickname","").toString().isEmpty()){
                                    tvNickname.setText(SPUtils.getParam("nickname","").toString());
                                }else{
                                    tvNickname.setText("未登录");
                                }
                                //展示头像
                                if(!SPUtils.getParam("headimgurl","").toString().isEmpty()){
                                    if(SPUtils.getParam("headimgurl","").toString().equals("1")){
                                        ImageLoaderManager.loadCircleImage(mContext,com.calbevik.common.R.mipmap.icon_logo_bg,imgPhoto);
                                    }else{
                                        ImageLoaderManager.loadCircleImage(mContext,SPUtils.getParam("headimgurl","").toString(),imgPhoto);
                                    }


                                }
                                if(!SPUtils.getParam("userNumber","").toString().isEmpty()){
                                    tvUserId.setText("ID:"+SPUtils.getParam("userNumber","").toString());
                                }

                                llDeleteUser.setVisibility(View.VISIBLE);
                                llLoginout.setVisibility(View.VISIBLE);

                                getVipInfo();
                            }else{
                                tvNickname.setText("未登录");
                                tvVip.setVisibility(View.INVISIBLE);
                                tvVipType.setVisibility(View.GONE);//隐藏当前用户是游客还是微信授权登录

                                llDeleteUser.setVisibility(View.GONE);
                                llLoginout.setVisibility(View.GONE);

                            }
                        }

                        @Override
                        public void LoginFail() {

                        }
                    }).show();
                }

            }
        });
        // The buy-VIP row has an empty handler, so taps on it have no effect.
        fvbi(R.id.ll_to_buy_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        llLoginout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs only when the confirm button is pressed; cancel closes the dialog
                // and does nothing else.
                new PublicTextDialog(mContext, "提示", "是否确认退出当前用户", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        loginOut();
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();


            }
        });

        llDeleteUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion also waits for confirmation, because the server call cannot be undone.
                new PublicTextDialog(mContext, "提示", "是否确认注销账户，注销后不可恢复", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        deleteUser();
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });
    }

    /**
     * 退出登录
     */
    private void loginOut(){
        // The progress dialog opened here is closed in both the error and response callbacks.
        showDialog("提示","退出登录中，请稍后....");
        HttpBuiler.postStringBuilder("https://api.service.example/yg-api/wechatApp/userLogout")
                .content("")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("退出失败");
                    }
                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        // ConvertUtil's return value is ignored here; success is decided only by
                        // the response code below.
                        new ConvertUtil<PublicData>(mContext).convert(response);
                        if(response.getCode()==200){
                            // The VIP flag is read before isVip is reset below; for a VIP, the
                            // floating view is shown again on logout.
                            if(CApplication.getInstance().getIsVip()&&getActivity()!=null){
                                //说明用户已经是vip需要展示广告了
                                ((BaseActivity)getActivity()).showFloat();
                            }
                            // Only token, isVip and loginChannel are cleared; nickname, headimgurl
                            // and userNumber stay stored, but onResume shows them only while a
                            // token exists.
                            SPUtils.setParam("token","");
                            SPUtils.setParam("isVip",false);
                            SPUtils.setParam("loginChannel","");
                            // The avatar goes back to the default placeholder image, replacing any
                            // loaded head image.
                            imgPhoto.setImageResource(R.mipmap.icon_user_photo_bg);
                            tvNickname.setText("未登录");
                            tvUserId.setText("");
                            tvVip.setText("");
                            tvVip.setVisibility(View.INVISIBLE);
                            tvVipType.setVisibility(View.GONE);
                            ToastUtil.showShortToast("退出成功");
                            llDeleteUser.setVisibility(View.GONE);
                            llLoginout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 注销用户
     */
    private void deleteUser(){
        // Same flow as loginOut, but it posts to the delete endpoint and clears every stored
        // preference.
        showDialog("提示","注销用户中，请稍后....");
        HttpBuiler.postStringBuilder("https://api.service.example/yg-api/wechatApp/deleteUser")
                .content("")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("注销失败");
                    }
                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        new ConvertUtil<PublicData>(mContext).convert(response);
                        if(response.getCode()==200){
                            if(CApplication.getInstance().getIsVip()&&getActivity()!=null){
                                //说明用户已经是vip需要展示广告了
                                ((BaseActivity)getActivity()).showFloat();
                            }
                            // clearAll wipes all SPUtils keys, not just the login ones as logout
                            // does.
                            SPUtils.clearAll();
                            imgPhoto.setImageResource(R.mipmap.icon_user_photo_bg);
                            tvNickname.setText("未登录");
                            tvUserId.setText("");
                            ToastUtil.showShortToast("注销成功");

                            llDeleteUser.setVisibility(View.GONE);
                            llLoginout.setVisibility(View.GONE);
                            tvVip.setVisibility(View.INVISIBLE);
                            tvVipType.setVisibility(View.GONE);
                        }
                    }
                });
    }
    /**
     * Refreshes the two record counts each time the page becomes visible, for example when it is
     * shown in a pager.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may mark the page visible before its view exists; initData counts then.
        if (isVisibleToUser && tvBloodPressureSize != null) {
            // findAll loads every row and only the list size is used: 0 rows shows "暂无", and 3
            // rows shows "3条".
            List<BloodPressureData> bloodPressureDatas = LitePal.findAll(BloodPressureData.class);
            if(bloodPressureDatas.size()==0){
                tvBloodPressureSize.setText("暂无");
            }else{
                tvBloodPressureSize.setText(bloodPressureDatas.size()+"条");
            }

            // Blood sugar records are counted the same way, from their own table.
            List<BloodSugarData> bloodSugarDatas = LitePal.findAll(BloodSugarData.class);
            if(bloodSugarDatas.size()==0){
                tvBloodSugarSize.setText("暂无");
            }else{
                tvBloodSugarSize.setText(bloodSugarDatas.size()+"条");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Rebuilds the whole profile section from prefs on each resume, so changes made while the page
     * was away, such as a login elsewhere, show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        // An empty stored token is treated as logged out.
        if(!SPUtils.getParam("token","").toString().isEmpty()){
            //说明真的已经登录了
            //给用户名和昵称赋值
            if(!SPUtils.getParam("nickname","").toString().isEmpty()){
                tvNickname.setText(SPUtils.getParam("nickname","").toString());
            }else{
                tvNickname.setText("未登录");
            }
            //展示头像
            if(!SPUtils.getParam("headimgurl","").toString().isEmpty()){
                if(SPUtils.getParam("headimgurl","").toString().equals("1")){
                    ImageLoaderManager.loadCircleImage(mContext,com.calbevik.common.R.mipmap.icon_logo_bg,imgPhoto);
                }else{
                    ImageLoaderManager.loadCircleImage(mContext,SPUtils.getParam("headimgurl","").toString(),imgPhoto);
                }


            }
            if(!SPUtils.getParam("userNumber","").toString().isEmpty()){
                tvUserId.setText("ID:"+SPUtils.getParam("userNumber","").toString());
            }

            llDeleteUser.setVisibility(View.VISIBLE);
            llLoginout.setVisibility(View.VISIBLE);

            //判断当前是游客授权还是微信授权登录的
            if(SPUtils.getParam("loginChannel","").toString().equals("YK")){
                //说明当前是游客登录的，需要展示立即登录的字，告知用户可以登录
                tvVipType.setVisibility(View.VISIBLE);
            }else{
                tvVipType.setVisibility(View.GONE);
            }


            // Runs on every resume while logged in, so the VIP status is fetched again each time.
            getVipInfo();
        }else{
            tvNickname.setText("未登录");
            tvVip.setVisibility(View.INVISIBLE);
            // The logged-out branch here makes tvVipType INVISIBLE and keeps its space, while the
            // login callbacks use GONE.
            tvVipType.setVisibility(View.INVISIBLE);

            llDeleteUser.setVisibility(View.GONE);
            llLoginout.setVisibility(View.GONE);

        }

    }

    /**
     * 获取用户vip信息
     */
    private void getVipInfo(){
        HttpBuiler.postStringBuilder("https://api.service.example/yg-api/pay/getUserVipStatus")
                .content("")
                .build()
                .execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                    }
                    @Override
                    public void onResponse(UserVipModel response, int id) {
                        dissmiss();
                        // ConvertUtil turns the response into its data object; a null result is
                        // handled below as not VIP.
                        UserVipData userVipData = new ConvertUtil<UserVipData>(mContext).convert(response);
                        if(userVipData!=null){
                            // An end time needs more than 10 characters to count. Its first 10
                            // characters are shown with "到期" after them, so a 19-character
                            // timestamp shows only its leading 10.
                            if(userVipData.getEndTime()!=null&&!userVipData.getEndTime().isEmpty()&&userVipData.getEndTime().length()>10){
                                // 1：激活
                                tvVip.setText(userVipData.getEndTime().substring(0,10)+"到期");
                                // Only status 1 sets isVip to true. The VIP image, renew text and
                                // hidden ad below are applied for any status once an end time
                                // exists.
                                if(userVipData.getStatus()==1){
                                    SPUtils.setParam("isVip",true);
                                }else{
                                    SPUtils.setParam("isVip",false);
                                }
                                imgVip.setImageResource(R.mipmap.icon_vip_bg);
                                tvBuyVip.setText("立即续费");
                                tvVip.setVisibility(View.VISIBLE);
                                atNativeAdView.setVisibility(View.VISIBLE);

                                //判断当前是游客授权还是微信授权登录的
                                if(SPUtils.getParam("loginChannel","").toString().equals("YK")){
                                    //说明当前是游客登录的，需要展示立即登录的字，告知用户可以登录
                                    tvVipType.setVisibility(View.VISIBLE);
                                }else{
                                    tvVipType.setVisibility(View.GONE);
                                }

                                // This hide comes after the earlier VISIBLE call on the same view,
                                // so the ad container ends up hidden for any record with an end
                                // time.
                                atNativeAdView.setVisibility(View.GONE);
                                // The floating view is detached only while the fragment is
                                // attached to an activity.
                                if(getActivity()!=null){
                                    ((BaseActivity)getActivity()).detachFloat();
                                }
                            }else{
                                // With no usable end time the user is stored as not VIP, and the
                                // VIP image and ad container are left unchanged.
                                SPUtils.setParam("isVip",false);
                                tvVip.setVisibility(View.INVISIBLE);
                                //判断当前是游客授权还是微信授权登录的
                                if(SPUtils.getParam("loginChannel","").toString().equals("YK")){
                                    //说明当前是游客登录的，需要展示立即登录的字，告知用户可以登录
                                    tvVipType.setVisibility(View.VISIBLE);
                                }else{
                                    tvVipType.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            // A null result also counts as not VIP, and tvVipType is hidden
                            // whatever the login channel is.
                            SPUtils.setParam("isVip",false);
                            tvVip.setVisibility(View.INVISIBLE);
                            tvVipType.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
