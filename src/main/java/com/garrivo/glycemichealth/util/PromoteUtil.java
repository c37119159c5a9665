package com.garrivo.glycemichealth.util;

import android.content.Context;
import android.content.Intent;

import com.calbevik.common.CApplication;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.model.promote.PromoteWebData;

/**
 * The promotion shown when the app goes to the background: the promote page, when promote data
 * exists and its promote action is on.
 */
public class PromoteUtil {
    /**
     * Promote number of this action in the promote configuration.
     */
    private static final String PROMOTE_NO = "1";

    public PromoteUtil(Context context) {
        PromoteWebData promoteWebData = CApplication.getInstance().getPromoteWebData();
        if (promoteWebData != null && CApplication.getInstance().isOpenPromoteAction(PROMOTE_NO)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", promoteWebData.getNewsAddress());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
