// Stand-in for UMeng push's register callback of push 6.4+ (only push 6.0.1 is served, which
// names it IUmengRegisterCallback): PushAgent.register takes it as that.
package com.umeng.message.api;

import com.umeng.message.IUmengRegisterCallback;

public interface UPushRegisterCallback extends IUmengRegisterCallback {
}
