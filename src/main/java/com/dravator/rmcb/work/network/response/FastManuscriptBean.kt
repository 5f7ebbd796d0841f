package com.dravator.rmcb.work.network.response

/** One of my fast manuscripts: state 1 draft, 2 to check, 5 in check, 4 offline, 3 published. */
class FastManuscriptBean(
    var title: String?,
    var tally: String?,
    var createtime: String?,
    var channelName: String?,
    var state: Int
)
