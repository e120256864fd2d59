package com.callaren.phonelogin.data

/**
 * Body of both login calls: the (encrypted) phone number with its code, or the one-key token.
 */
public class OneKeyLoginRequestBean : Bean {
    public var phoneNumber: String? = null
    public var verifyCode: String? = null
    public var accessToken: String? = null
}
