package util

import android.os.SystemClock

/** Drops a second tap within half a second of the last one. */
object FastClickHelper {

    private var lastClick = 0L

    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClick < 500L
        lastClick = now
        return fast
    }
}
