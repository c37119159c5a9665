/*
 * Shows a two-page introduction with one button. The first tap swaps the image, title, text and
 * button label to the second page. The second tap stores the "isGuide" flag as true through
 * SPUtils, opens MainActivity and finishes. An interstitial is shown on open when enabled.
 */
package com.garrivo.glycemichealth.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.SPUtils;
import com.garrivo.glycemichealth.R;

public class GuideActivity extends BaseActivity {


    /**
     * Page index: 0 while the first page is shown and 1 after the first tap; any tap while it is
     * not 0 completes the guide.
     */
    private int postion = 0;
    private Button btnNext;
    private ImageView imgGuide;
    private TextView tvTitle,tvContent;

    @Override
    protected void setView() {
        imgGuide = fvbi(R.id.img_guid_1_bg);
        tvTitle = fvbi(R.id.tv_guid_title);
        tvContent = fvbi(R.id.tv_guid_content);
        btnNext = fvbi(R.id.btn_guide_next);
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
    }

    @Override
    protected void setClick() {
        btnNext.setOnClickListener(v -> {
            // Only the first tap changes the page, so the second-page content is set once here and
            // never reset.
            if(postion==0){
                postion++;
                imgGuide.setImageResource(R.mipmap.guid_2_bg);
                tvTitle.setText("血糖记录");
                tvContent.setText("记录、跟踪和分析您的血糖");
                btnNext.setText("开始使用");
            }else{
                // The flag is saved before MainActivity is opened and the guide is finished.
                SPUtils.setParam("isGuide",true);
                toClass(MainActivity.class);
                finish();
            }
        });
    }

    /**
     * This override and the two below supply the base class with the ids and flag for the "热启动开屏1"
     * key.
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
    protected int setLayout() {
        return R.layout.activity_guide;
    }
}
