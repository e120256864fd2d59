/*
 * Lets a caller show a loading dialog on a given Context and dismiss it again.
 */
package com.callaren.phonelogin.data

import android.content.Context

public interface LoadingDialogCallBack {
    public fun dismissLoadingDialog()

    public fun showLoadingDialog(context: Context)
}
