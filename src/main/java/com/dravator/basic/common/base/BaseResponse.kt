package com.dravator.basic.common.base

import com.google.gson.annotations.SerializedName

/** A server answer: no error code means it succeeded. */
open class BaseResponse {
    @SerializedName("ErrorCode")
    var errorCode: String? = null

    @SerializedName("ErrorText")
    var errorText: String? = null

    val isSuccess: Boolean
        get() = errorCode.isNullOrEmpty()
}
