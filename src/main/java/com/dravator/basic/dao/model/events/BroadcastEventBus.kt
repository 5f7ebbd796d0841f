package com.dravator.basic.dao.model.events

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/** Tells the other screens of an event (the app's EventBus), from a coroutine. */
object BroadcastEventBus {

    @JvmStatic
    suspend fun postEvent(event: Any) {
        withContext(Dispatchers.Main) {
            EventBus.getDefault().post(event)
        }
    }
}
