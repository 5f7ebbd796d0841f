package com.dravator.rmcb.work.network.params

/**
 * A check of a manuscript: hand it over (operateType 2, to auditUserId of auditUserType, with the
 * opinion as refer) or three-transfer it (6), with the channels to publish to.
 */
class CheckParams(
    val id: String,
    val auditUserType: Int = 1,
    val auditUserId: String,
    val channelIds: String,
    val operateType: Int,
    val refer: String
) : BaseCloudParams() {

    override fun getMap(): HashMap<String, String> {
        val map = super.getMap()
        map["id"] = id
        map["auditUserType"] = auditUserType.toString()
        map["auditUserId"] = auditUserId
        map["channelIds"] = channelIds
        map["operateType"] = operateType.toString()
        map["refer"] = refer
        return map
    }
}
