package com.callaren.phonelogin.data

/**
 * Answer of both login calls; only the message (code 200 on success) is read.
 */
public data class OneKeyLoginResultBean(public var message: Message? = null) : Bean {
    public data class Message(public var code: Int = 0, public var messageInfo: String? = null)
}
