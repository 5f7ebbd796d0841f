package com.dravator.rmcb.dao.model.response.work

/** A picked channel and its picked columns. */
class SelectChannelBean(var channelName: String?, var columnList: List<ColumnBean>?)
