package com.dravator.rmcb.work.network.response

/** A reviewer to pick. */
class CheckerBean(var id: String?, var name: String, var checked: Boolean = false)
