package com.dravator.rmcb.work.network.response

/** A lessee (tenant) to pick. */
class IdNameBean(var id: String?, var name: String?, var checked: Boolean = false)
