package com.dravator.basic.dao.model.params.user

/** The ID check of a scanned code: the scene and the code. */
class VerifyQrCodeParams {
    var sceneCode: String? = null
    var qrCode: String? = null

    val map: Map<String, String>
        get() = mapOf("sceneCode" to (sceneCode ?: ""), "qrCode" to (qrCode ?: ""))
}
