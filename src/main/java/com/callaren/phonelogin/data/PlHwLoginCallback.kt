/*
 * Receives HwLoginFrag's two events: page shown from onViewCreated, and login confirmed once the
 * agreement is accepted.
 */
package com.callaren.phonelogin.data

public interface PlHwLoginCallback {
    public fun onHwPageShown()

    public fun onLoginConfirmed()
}
