package com.tools.base.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tools.base.BaseActivity
import com.tools.base.BaseViewModel
import com.tools.base.network.AppException
import com.tools.base.network.BaseResponse
import com.tools.base.network.state.ResultState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val LOADING_TEXT = "请求网络中..."

/** Runs [block], turning a thrown error into an [AppException] and a failed answer into its code. */
private suspend fun <T> checked(block: suspend () -> BaseResponse<T>): T {
    val response = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        throw AppException(e)
    }
    if (!response.isSucces()) throw AppException(response.getResponseCode(), response.getResponseMsg())
    return response.getResponseData()
}

/** Requests and posts loading, then success or error, to [resultState]. */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    resultState: MutableLiveData<in ResultState<T>>,
    isShowDialog: Boolean = false,
    loadingMessage: String = LOADING_TEXT
): Job = viewModelScope.launch {
    if (isShowDialog) resultState.value = ResultState.loading(loadingMessage)
    resultState.value = try {
        ResultState.success(checked(block))
    } catch (e: AppException) {
        ResultState.error(e)
    }
}

/**
 * Requests and hands the whole answer to [success]; only a thrown error goes to [error], so the
 * caller reads the answer's own code where it needs to.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = LOADING_TEXT
): Job = viewModelScope.launch {
    if (isShowDialog) loadingChange.showDialog.value = loadingMessage
    val result = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(AppException(e))
    } finally {
        if (isShowDialog) loadingChange.dismissDialog.value = true
    }
    result.onSuccess(success).onFailure { error(it as AppException) }
}

fun <T> BaseViewModel.requestWithState(
    api: suspend () -> BaseResponse<T>,
    stateLV: MutableLiveData<in ResultState<T>>
): Job = request(api, stateLV)

fun <T> BaseViewModel.requestWithCallbacks(
    api: suspend () -> T,
    onSuccess: (T) -> Unit,
    onError: (AppException) -> Unit
): Job = request(api, onSuccess, onError)

fun <T> BaseViewModel.requestWithErrorHandling(
    api: suspend () -> T,
    onSuccess: (T) -> Unit,
    onError: (AppException) -> Unit
): Job = request(api, onSuccess, onError)

/** Runs a task of several calls; [success] gets its value, [error] what it threw. */
fun <T> BaseViewModel.launchTask(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (Throwable) -> Unit
): Job = viewModelScope.launch {
    val result = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onSuccess(success).onFailure(error)
}

/** Shows a request's state on [activity]: the loading dialog, then [onSuccess] or [onError]. */
fun <T> parseState(
    activity: BaseActivity<*, *>,
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null
) {
    when (resultState) {
        is ResultState.Loading -> activity.showLoading(resultState.loadingMessage)
        is ResultState.Success -> {
            activity.dismissLoading()
            onSuccess(resultState.data)
        }
        is ResultState.Error -> {
            activity.dismissLoading()
            onError?.invoke(resultState.error)
        }
    }
}
