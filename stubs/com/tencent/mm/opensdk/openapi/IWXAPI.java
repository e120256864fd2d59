// Stand-in for WeChat's open SDK (com.tencent.mm.opensdk, not served): WeChat is not installed.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class IWXAPI {
    public boolean isWXAppInstalled() {
        return false;
    }

    public boolean registerApp(String appId) {
        return false;
    }

    public boolean sendReq(BaseReq req) {
        return false;
    }
}
