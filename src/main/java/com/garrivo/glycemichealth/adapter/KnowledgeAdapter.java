/*
 * Shows a mixed list in which type-0 items are article rows and type-1 items are native ad rows.
 * Binding an ad row loads an ad into that row's view, shows it once loaded, and removes the item
 * from the list when the user closes the ad.
 */
package com.garrivo.glycemichealth.adapter;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.garrivo.glycemichealth.R;
import com.garrivo.glycemichealth.model.KnowledgeData;

import java.util.List;

public class KnowledgeAdapter extends BaseMultiItemQuickAdapter<KnowledgeData, BaseViewHolder> {
    public KnowledgeAdapter(List<KnowledgeData> data) {
        super(data);
        // The layout is chosen by KnowledgeData.getItemType; only types 0 and 1 have a layout
        // registered here.
        addItemType(0,R.layout.item_knowledge_layout);
        addItemType(1,R.layout.item_native_ad_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, KnowledgeData item) {
        switch (item.getItemType()){
            case 0:
                holder.setText(R.id.tv_knowledge_title,item.getTitle());
                holder.setText(R.id.tv_knowledge_content,item.getContent());
                break;
            case 1:
                ATNativeAdView nativeAdView = holder.getView(R.id.native_ad_view);
                // The view's current size is passed as the requested ad size.
                int w = nativeAdView.getWidth();
                int h = nativeAdView.getHeight();
                // A new NativeAdUtil is made on each bind, so every time an ad row is bound it
                // starts its own load.
                NativeAdUtil nativeAdUtil = new NativeAdUtil();
                // The same key string is passed to load and to show so that both refer to the same
                // ad slot.
                nativeAdUtil.loadNativeAd(getContext(), "\u539f\u751f", w, h, nativeAdView, new ATNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        //加载成功后展示广告，关闭时移除该条目
                        nativeAdUtil.showNativeAd("\u539f\u751f", new NativeListener() {
                            @Override
                            public void onCloseAd(ATNativeAdView view, ATAdInfo adInfo) {
                                // The closed ad's item is removed from the backing data, and a
                                // full refresh redraws the list because the row position is not
                                // tracked.
                                getData().remove(item);
                                notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {

                    }
                });
                break;
        }
    }
}
