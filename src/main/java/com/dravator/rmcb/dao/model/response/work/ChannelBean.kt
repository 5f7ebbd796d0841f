package com.dravator.rmcb.dao.model.response.work

/** A channel to publish to, with its columns. */
class ChannelBean(var name: String?, var isCheck: Boolean = false, var columns: List<ColumnBean>? = null) {
    fun hasColumn(): Boolean = !columns.isNullOrEmpty()
}
