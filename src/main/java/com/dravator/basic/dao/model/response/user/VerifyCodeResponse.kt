package com.dravator.basic.dao.model.response.user

/** The ID check's answer: the holder's name (aac003) and ID number (aac002). */
class VerifyCodeResponse {
    var isSuccess: Boolean = false
    var msg: String? = null
    var aac003: String? = null
    var aac002: String? = null
}
