// Stand-in for UMeng push's setting callback of push 6.4+ (only push 6.0.1 is served, which
// names it IUmengCallback): PushAgent.enable/disable take it as that.
package com.umeng.message.api;

import com.umeng.message.IUmengCallback;

public interface UPushSettingCallback extends IUmengCallback {
}
