/*
 * Each server call becomes a LiveData that receives exactly one Result. Every public member hands
 * its Retrofit Observable and a target class to query. query runs the request on the IO scheduler
 * and parses the JSON on the main thread. The three lazy properties start their request on first
 * read, and every later read shares that one LiveData. The functions start a fresh request on each
 * call. All subscriptions go into one CompositeDisposable, which onCleared empties when the
 * ViewModel ends.
 */
package com.dravator.rmcb.work.network.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiService
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.rmcb.work.network.Result
import com.dravator.rmcb.work.network.params.CheckParams
import com.dravator.rmcb.work.network.response.AuditUserListResult
import com.dravator.rmcb.work.network.response.ChannelListResult
import com.dravator.rmcb.work.network.response.FastChannelListResult
import com.dravator.rmcb.work.network.response.ReferrerListResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The shell's server calls (the review screens', the personal centre's messages and feedback),
 * each answered once as a [Result]: the parsed data, or the server's ErrorText (or the failure's
 * message).
 */
class CentralViewModel : ViewModel() {

    /**
     * Created on first use, so building the ViewModel does not touch RetrofitManager until some
     * request needs it.
     */
    private val api by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }
    /**
     * Collects every subscription made by query so that onCleared can drop any request still in
     * flight.
     */
    private val disposables = CompositeDisposable()

    /**
     * The lazy delegate runs query once, so observers added later get the same LiveData and do not
     * send a second request.
     */
    val fastChannel: LiveData<Result> by lazy { query(api.fastChannelList, FastChannelListResult::class.java) }

    val auditUserList: LiveData<Result> by lazy { query(api.auditUserList, AuditUserListResult::class.java) }

    val channelList: LiveData<Result> by lazy { query(api.channelList, ChannelListResult::class.java) }

    /**
     * A function, not a lazy property, so each call sends the request again and returns a new
     * LiveData.
     */
    fun queryReferrerList(): LiveData<Result> = query(api.referrerList, ReferrerListResult::class.java)

    fun doManuscriptCheck(params: CheckParams): LiveData<Result> =
        query(api.doManuscriptCheck(params.getMap()), JsonObject::class.java)

    val messageList: LiveData<Result> by lazy { query(api.messageList, JsonObject::class.java) }

    fun sendFeedback(content: String): LiveData<Result> = query(api.sendFeedback(content), JsonObject::class.java)

    /**
     * Returns the LiveData at once, before the answer arrives. Its value stays unset until the
     * subscribe callbacks run on the main thread, which is where setValue is allowed.
     */
    private fun <T> query(call: Observable<JsonObject>, type: Class<T>): LiveData<Result> {
        val result = MutableLiveData<Result>()
        disposables.add(call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer ->
                result.value = if (answer.has("ErrorCode")) {
                    // When the answer has no ErrorText key, get returns null and the safe call
                    // yields Result.Error(null).
                    Result.Error(answer.get("ErrorText")?.asString)
                } else {
                    // Gson maps the whole answer object onto type. When type is JsonObject, the
                    // answer passes through as it came.
                    Result.Success(Gson().fromJson(answer, type))
                }
            }, { error -> result.value = Result.Error(error.message) }))
        return result
    }

    /**
     * Clearing disposes every pending subscription, so no Result is set on a LiveData after its
     * screen's ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
