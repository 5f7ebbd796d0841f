package com.dravator.basic.dao.model.params.user

/** Whose details to load. */
class UserInfoParams {
    var userId: String? = null
}
