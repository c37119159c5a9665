/*
 * Shows a read-only list of knowledge entries about blood pressure or blood sugar, chosen by the
 * int extra "type". setData builds KnowledgeData rows from two parallel string-array resources and
 * hands them to a KnowledgeAdapter in a vertical list. When the "插屏" placement is enabled, it also
 * loads an interstitial and shows it as soon as it loads. The base-class ad hooks use the "热启动开屏1"
 * placement.
 */
package com.garrivo.glycemichealth.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.garrivo.glycemichealth.R;
import com.garrivo.glycemichealth.adapter.KnowledgeAdapter;
import com.garrivo.glycemichealth.model.KnowledgeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于血压/血糖界面
 */
public class AboutBloodActivity extends BaseActivity {
    private List<KnowledgeData> dataList;
    private RecyclerView rvList;

    @Override
    protected int setLayout() {
        return R.layout.activity_about_blood;
    }

    @Override
    protected void setView() {
        setBack();
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void setData() {
        // A missing extra defaults to 0, so the blood pressure arrays are used; any other value
        // selects the blood sugar arrays.
        int type = getIntent().getIntExtra("type", 0);
        dataList = new ArrayList<>();
        if (type == 0) {
            setTitle("什么是血压", 0xFDCC8DFF);
            initAdapter(R.array.boold_pressure_instructions_title, R.array.boold_pressure_instructions_content);
        } else {
            setTitle("什么是血糖", 0xFDCC8DFF);
            initAdapter(R.array.blood_sugar_title, R.array.blood_sugar_content);
        }
        if (CApplication.getInstance().isShowAd("插屏")) {
            // The close and load-failure callbacks are empty, so a failed load leaves the screen
            // unchanged and shows no message.
            InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
                @Override
                public void adLoaded() {
                    InterstitialAdUtil.getInstance().showAd();
                }

                @Override
                public void adClose(ATAdInfo entity) {

                }

                @Override
                public void adLoadFail(AdError adError) {

                }
            });
        }
    }

    @Override
    protected void setClick() {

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

    /**
     * 初始化适配器
     */
    private void initAdapter(int titleArr, int contentArr) {
        String[] titles = getResources().getStringArray(titleArr);
        String[] contents = getResources().getStringArray(contentArr);
        for (int i = 0; i < titles.length; i++) {
            if (i < contents.length) {
                KnowledgeData data = new KnowledgeData();
                data.setTitle(titles[i]);
                data.setContent(contents[i]);
                dataList.add(data);
            }
        }
        KnowledgeAdapter adapter = new KnowledgeAdapter(dataList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
    }
}
