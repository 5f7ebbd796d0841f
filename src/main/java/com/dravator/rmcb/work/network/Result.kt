package com.dravator.rmcb.work.network

/** The answer of a shell call (CentralViewModel): its data, or the message of why it failed. */
sealed class Result {
    data class Success<T>(val data: T?) : Result()
    data class Error(val msg: String?) : Result()
}
