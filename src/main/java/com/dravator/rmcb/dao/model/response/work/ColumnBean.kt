package com.dravator.rmcb.dao.model.response.work

/** A column of a channel, with its sub-columns; a disabled one cannot be checked. */
class ColumnBean(
    var name: String?,
    var isCheck: Boolean = false,
    var isChkDisabled: Boolean = false,
    var children: List<ColumnBean>? = null
) {
    fun hasChild(): Boolean = !children.isNullOrEmpty()
}
