package com.tools.pay;

import org.jetbrains.annotations.NotNull;

public interface PayCallback2 {
    /**
     * 支付开始
     */
    public void onStart();

    /**
     * 支付回调
     *
     * @param code 支付状态码
     * @param msg  详细错误信息
     */
    public void onError(int code, @NotNull String msg, @NotNull String code2);

}
