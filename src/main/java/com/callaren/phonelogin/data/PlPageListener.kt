package com.callaren.phonelogin.data

/**
 * An open login page, told to close itself when the one-key login page closes.
 */
public interface PlPageListener {
    public fun onListener()
}
