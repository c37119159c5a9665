/*
 * Events InterstitialAdUtil forwards: load success, load failure with its error, and close.
 */
package com.calbevik.common.ad.myinterface;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface IntersititialAdListener {
    void adLoaded();

    void adLoadFail(AdError adError);

    void adClose(ATAdInfo atAdInfo);
}
