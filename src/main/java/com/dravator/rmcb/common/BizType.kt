package com.dravator.rmcb.common

/** The business a manuscript belongs to, by its code. */
enum class BizType(val type: Int) {
    NEW_MEDIA(1)
}
