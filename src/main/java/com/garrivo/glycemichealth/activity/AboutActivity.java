/*
 * Shows the about screen: a back button, a fixed title, and one text line holding the version name
 * read at runtime plus a fixed registration string. It opts out of the base-class ad by returning
 * null ids and false from the ad hooks.
 */
package com.garrivo.glycemichealth.activity;

import android.widget.TextView;

import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.PackageUtils;
import com.garrivo.glycemichealth.R;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {
    private TextView tvVsersionName;

    @Override
    protected int setLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("关于我们");
        tvVsersionName = fvbi(R.id.tv_app_viersion_name);
    }

    @Override
    protected void setData() {
        tvVsersionName.setText("版本号：V" + PackageUtils.getVersionName(mContext) + "  " + "沪ICP备2024102328号-2A");
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected String getPlacementId() {
        return null;
    }

    @Override
    protected String getScenarioId() {
        return null;
    }

    @Override
    protected boolean isShowAd() {
        return false;
    }
}
