package com.tools.pay.net;

import com.google.gson.annotations.SerializedName;

/**
 * code 200 is success; any other code fails, and messageInfo then carries the server's text or
 * its error code (such as "H3017").
 */
public class Message {
    public static final int CODE_SUCCESS = 200;

    @SerializedName("code")
    private int code;

    @SerializedName("messageInfo")
    private String messageInfo;

    public Message(int code, String messageInfo) {
        this.code = code;
        this.messageInfo = messageInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMessageInfo() {
        return messageInfo;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
