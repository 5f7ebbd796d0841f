/*
 * Declares two form-encoded POST calls, start and stop, through a Retrofit interface, and a helper
 * that wraps any suspend block in a cold flow. startLivePush and stopLivePush can be handed to
 * queryFlow as that block. queryFlow then runs the call on Dispatchers.IO and emits its single
 * result, or logs a thrown exception and completes without emitting.
 */
package com.dravator.push.base

import androidx.lifecycle.ViewModel

import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.params.alilivepush.LiveStartParam
import com.dravator.basic.dao.model.response.allivepush.PushResponse
import com.zenbefen.android.util.LogUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The live push's calls to the server, each run off the main thread as a one-value flow. */
open class AliLivePushViewModel : ViewModel() {

    interface LivePushApi {
        @FormUrlEncoded
        @POST("live_push/start")
        suspend fun start(@FieldMap params: Map<String, String>): PushResponse

        @FormUrlEncoded
        @POST("live_push/stop")
        suspend fun stop(@FieldMap params: Map<String, String>): BaseResponse
    }

    /** The block's answer; a failed call is logged and gives no value. */
    fun <T> queryFlow(showLoading: Boolean, block: suspend () -> T): Flow<T> = flow { emit(block()) }
        .flowOn(Dispatchers.IO)
        .catch { LogUtil.e("AliLivePushViewModel", it.toString()) }

    /**
     * Sends LiveStartParam.getMap() as form fields, and a network or parsing failure is thrown to
     * the caller rather than caught here.
     */
    suspend fun startLivePush(param: LiveStartParam): PushResponse = api().start(param.getMap())

    /**
     * Takes the same LiveStartParam type as startLivePush, so a stop request carries the same kind
     * of field map.
     */
    suspend fun stopLivePush(param: LiveStartParam): BaseResponse = api().stop(param.getMap())

    /**
     * Asks RetrofitManager.getInstance() for an interface implementation on every call, and this
     * class keeps no reference to it between calls.
     */
    private fun api(): LivePushApi = RetrofitManager.getInstance().create(LivePushApi::class.java)
}
