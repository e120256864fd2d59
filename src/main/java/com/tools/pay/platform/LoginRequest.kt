package com.tools.pay.platform

import android.app.Activity

class LoginRequest(val activity: Activity?)
