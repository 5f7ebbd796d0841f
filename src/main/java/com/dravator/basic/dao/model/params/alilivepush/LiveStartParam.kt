package com.dravator.basic.dao.model.params.alilivepush

/** What the server is told when a live push starts (all fields) or stops (id = record id, liveType). */
class LiveStartParam {
    var id: String? = null
    var liveStyle: String? = null
    var liveType: String? = null
    var pushUrl: String? = null
    var reporterId: String? = null
    var showType: String? = null

    /** The fields that are set, by name. */
    fun getMap(): Map<String, String> = listOf(
        "id" to id, "liveStyle" to liveStyle, "liveType" to liveType,
        "pushUrl" to pushUrl, "reporterId" to reporterId, "showType" to showType
    ).filter { it.second != null }.associate { it.first to it.second!! }
}
