package com.dravator.basic.dao.model.response.user

/** A message to the signed-in member (我的消息); create_time in Unix seconds. */
class MsgBean(val title: String?, val content: String?, val create_time: Long)
