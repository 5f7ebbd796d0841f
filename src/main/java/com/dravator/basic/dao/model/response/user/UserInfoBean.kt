package com.dravator.basic.dao.model.response.user

/** The signed-in member as the personal centre shows it. */
class UserInfoBean(val id: String?, val username: String?, val headimg: String?)
