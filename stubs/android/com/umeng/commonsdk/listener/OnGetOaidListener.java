// Stand-in for the analytics SDK (com.umeng.commonsdk, not served by any registry).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
