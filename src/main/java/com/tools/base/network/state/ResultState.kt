/*
 * Loading and Error are typed ResultState<Nothing>, so through out variance either fits a
 * ResultState<T> LiveData of any T, and the companion builders return the base type for assigning.
 */
package com.tools.base.network.state

import com.tools.base.network.AppException

/**
 * The state of a request as the screens observe it.
 */
sealed class ResultState<out T> {

    data class Loading(val loadingMessage: String) : ResultState<Nothing>()

    data class Success<out T>(val data: T) : ResultState<T>()

    data class Error(val error: AppException) : ResultState<Nothing>()

    companion object {
        fun <T> success(data: T): ResultState<T> = Success(data)

        fun loading(loadingMessage: String): ResultState<Nothing> = Loading(loadingMessage)

        fun error(error: AppException): ResultState<Nothing> = Error(error)
    }
}
