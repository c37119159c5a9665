/*
 * Shows a list of knowledge articles read from two string arrays and puts native ad rows between
 * them when ads are enabled. The list is built once in initData and handed to KnowledgeAdapter in
 * a vertical layout.
 */
package com.garrivo.glycemichealth.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseFragment;
import com.garrivo.glycemichealth.R;
import com.garrivo.glycemichealth.adapter.KnowledgeAdapter;
import com.garrivo.glycemichealth.model.KnowledgeData;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFragment extends BaseFragment {

    private RecyclerView rvList;


    @Override
    protected void initView() {
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    @Override
    protected void initClick() {

    }

    private void initAdapter() {
        List<KnowledgeData> data = new ArrayList<>();
        String[] title = getResources().getStringArray(R.array.knowledge_title);
        String[] content = getResources().getStringArray(R.array.knowledge_content);
        // Reads exactly 20 entries, so each string array must have at least 20 items and any
        // beyond that are ignored.
        for (int i = 0; i < 20;i ++) {
            KnowledgeData d = new KnowledgeData();
            d.setTitle(title[i]);
            d.setContent(content[i]);
            data.add(d);
        }
        // One shared item, with only its type set to 1, is inserted six times. Each insert shifts
        // the later items, so the 26-row list holds two articles between ads, at positions 2, 5,
        // 8, 11, 14 and 17.
        if (CApplication.getInstance().isShowAd("原生")) {
            KnowledgeData d = new KnowledgeData();
            d.setType(1);
            data.add(2, d);
            data.add(5, d);
            data.add(8, d);
            data.add(11, d);
            data.add(14, d);
            data.add(17, d);
        }
        KnowledgeAdapter adapter = new KnowledgeAdapter(data);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_knowledge;
    }
}
