/*
 * Builds the coroutine body that fetches subscription records for a comma-joined list of pay
 * channels and shows them in the record page's list. The coroutine suspends while the request
 * runs. The page's records are then replaced, with a null result treated as no records, and a
 * fresh adapter is set.
 */
package com.tools.pay

import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.net.Request
import com.tools.pay.ui.SubRecordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads the user's subscription records of payChannels (null: those the page was opened with) into
 * the page's list.
 */
internal fun RecordLoader(
    activity: SubRecordActivity,
    payChannels: IntArray?
): suspend CoroutineScope.() -> Unit = {
    val channels = (payChannels ?: PaySdk.subscribeChannels).joinToString(",")
    val records = suspendCancellableCoroutine { continuation ->
        val url = "${Request.getBaseUrl2()}/api/v1/user/subscribe/record?payChannels=$channels"
        // A plain GET with the channels in the query, e.g. channels [5, 7] give payChannels=5,7.
        val request = okhttp3.Request.Builder().url(url).get().build()
        // enqueue runs the call off this thread; the coroutine stays suspended until the callback
        // resumes the continuation.
        Request.getClient().newCall(request).enqueue(SubscribeRecordListCallback(continuation))
    }
    activity.records.clear()
    activity.records.addAll(records.orEmpty())
    activity.findViewById<RecyclerView>(R.id.recycler_view).adapter = activity.RecordAdapter()
}
