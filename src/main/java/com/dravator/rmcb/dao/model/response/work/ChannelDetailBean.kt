package com.dravator.rmcb.dao.model.response.work

/** A channel with its check. */
class ChannelDetailBean(var cname: String?, var isCheck: Boolean = false)
