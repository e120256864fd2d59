package com.tools.base.network

/**
 * A failed request: a server answer that is not a success ([errCode] from the server), or a
 * thrown error (errCode -1).
 */
class AppException(
    val errCode: Int,
    val errorMsg: String,
    val errorLog: String? = errorMsg,
    cause: Throwable? = null
) : Exception(errorMsg, cause) {

    constructor(cause: Throwable) : this(-1, cause.message ?: cause.toString(), cause.toString(), cause)
}
