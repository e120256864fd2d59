/*
 * Gson-mapped holder for an optional Message read from the JSON field named message, with a plain
 * getter and setter.
 */
package com.tools.pay;

import com.google.gson.annotations.SerializedName;
import com.tools.pay.net.Message;

import org.jetbrains.annotations.Nullable;

public class MessageHolder {
    @SerializedName("message")
    @Nullable
    private Message message;

    @Nullable
    public final Message getMessage() {
        return this.message;
    }

    public final void setMessage(@Nullable Message message) {
        this.message = message;
    }
}
