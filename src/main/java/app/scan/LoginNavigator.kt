package app.scan

import com.dravator.basic.dao.model.events.MediaCheckEvent

import org.greenrobot.eventbus.EventBus

/** Where a login leads: once a member signed in, the member's screens redraw. */
class LoginNavigator private constructor() {

    fun onLoginSuccess() {
        EventBus.getDefault().post(MediaCheckEvent(MediaCheckEvent.RELOAD_USER_UI))
    }

    companion object {
        val instance = LoginNavigator()
    }
}
