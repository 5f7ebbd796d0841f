/*
 * Holds the health-code check's answer; data starts as an empty Data whose four holder fields
 * begin null.
 */
package com.dravator.basic.dao.model.response.user

/** The health-code check's answer: the holder's details. */
class VerifyAnHuiCodeResponse {
    var isSuccess: Boolean = false
    var msg: String? = null
    var data: Data = Data()

    class Data {
        var userName: String? = null
        var userCardNo: String? = null
        var userPhone: String? = null
        var userPlace: String? = null
    }
}
