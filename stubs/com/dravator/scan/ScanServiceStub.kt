package com.dravator.scan

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.ScanService

/**
 * Stand-in of the code scanner (the camera is a device): hands back the given text, set by
 * [text] or the system property "app.scan.text"; with none it reports nothing.
 */
@Route(path = "/scan/ScanService")
class ScanServiceStub : ScanService {

    override fun init(context: Context?) {}

    override fun startScan(activity: Activity, callback: (String) -> Unit) {
        (text ?: System.getProperty("app.scan.text"))?.let(callback)
    }

    companion object {
        @JvmStatic
        var text: String? = null
    }
}
