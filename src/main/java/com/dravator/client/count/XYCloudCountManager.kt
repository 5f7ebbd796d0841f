package com.dravator.client.count

/** The cloud read count: which news ids this run has visited. */
object XYCloudCountManager {

    var visitNewsIds: HashSet<String>? = null
}
