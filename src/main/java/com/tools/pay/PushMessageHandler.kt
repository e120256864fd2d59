/*
 * Receives push messages: their arrival and taps on their notifications.
 */
package com.tools.pay

import com.tools.pay.entity.PushMessage

interface PushMessageHandler {
    fun onNewMessage(message: PushMessage)

    fun onNotificationClick(message: PushMessage)
}
