package com.dravator.basic.dao.model.response.user

/** A check-in campaign's short info: its title, the days checked in and whether today is. */
class SignInActivityResponse {
    var title: String? = null
    var signDays: Int = 0
    var todaySigned: Boolean = false
}
