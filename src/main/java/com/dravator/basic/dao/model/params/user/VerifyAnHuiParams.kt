package com.dravator.basic.dao.model.params.user

/** The health-code check of a scanned link: the kind and the link; unset values are left out. */
class VerifyAnHuiParams {
    var type: String? = null
    var requestInfo: String? = null

    val mapNotNull: Map<String, String>
        get() = listOfNotNull(type?.let { "type" to it }, requestInfo?.let { "requestInfo" to it }).toMap()
}
