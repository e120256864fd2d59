/*
 * Checks the request extension on BaseViewModel, and UnPeekLiveData, under Robolectric. Answer is
 * a reply whose success depends on its code, and request turns a reply or a thrown error into a
 * ResultState or a callback. Each result is read after the main looper has run.
 */
package com.tools.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.tools.base.event.UnPeekLiveData
import com.tools.base.ext.request
import com.tools.base.network.AppException
import com.tools.base.network.BaseResponse
import com.tools.base.network.state.ResultState
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseViewModelExtTest {

    /**
     * Succeeds only for code 0. Its message is built from the code, so an error's text is
     * predictable, for example "message 7".
     */
    private class Answer(val code: Int, val text: String) : BaseResponse<String>() {
        override fun isSucces() = code == 0
        override fun getResponseCode() = code
        override fun getResponseData() = text
        override fun getResponseMsg() = "message $code"
    }

    private val viewModel = BaseViewModel()

    @Test
    fun requestPostsDataServerErrorsAndThrownErrors() {
        val state = MutableLiveData<ResultState<String>>()
        viewModel.request({ Answer(0, "data") }, state)
        ShadowLooper.idleMainLooper()
        assertEquals(ResultState.success("data"), state.value)

        viewModel.request({ Answer(7, "") }, state)
        ShadowLooper.idleMainLooper()
        // A reply with a non-zero code becomes an Error carrying that code and the reply's
        // message.
        val serverError = (state.value as ResultState.Error).error
        assertEquals(7 to "message 7", serverError.errCode to serverError.errorMsg)

        viewModel.request({ throw IOException("offline") }, state)
        ShadowLooper.idleMainLooper()
        // A thrown exception, which has no server code, becomes an Error with code -1.
        assertEquals(-1, (state.value as ResultState.Error).error.errCode)
    }

    @Test
    fun requestWithCallbacksShowsTheDialogAndReportsAThrownError() {
        val loading = mutableListOf<Any>()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        viewModel.loadingChange.showDialog.observeInActivity(activity) { loading += it }
        viewModel.loadingChange.dismissDialog.observeInActivity(activity) { loading += it }
        var failure: AppException? = null
        // The arguments after the callbacks ask for the loading dialog with the text wait. The
        // dialog is shown with that text and dismissed with true, and the failure carries the
        // exception's message.
        viewModel.request({ throw IOException("offline") }, { error("no answer expected") }, { failure = it }, true, "wait")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any>("wait", true), loading)
        assertEquals("offline", failure?.errorMsg)
    }

    @Test
    fun unPeekLiveDataGivesEachScreenOnlyValuesSetAfterItSubscribed() {
        val events = UnPeekLiveData<Int>()
        events.value = 1
        val first = mutableListOf<Int>()
        // Value 1 was set before the first screen subscribed and is not delivered to it. Value 2
        // reaches only the first screen, and 3 reaches both.
        events.observeInActivity(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()) { first += it }
        events.value = 2
        val second = mutableListOf<Int>()
        events.observeInActivity(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()) { second += it }
        events.value = 3
        assertEquals(listOf(2, 3), first)
        assertEquals(listOf(3), second)
    }
}
