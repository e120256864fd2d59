// Stand-in for WeChat's open SDK (com.tencent.mm.opensdk, not served): WeChat is never installed
// here, so no pay request reaches it.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI();
    }
}
