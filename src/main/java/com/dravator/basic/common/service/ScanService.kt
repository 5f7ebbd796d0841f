package com.dravator.basic.common.service

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

/** The code scanner, found through ARouter: hands the scanned text to the callback. */
interface ScanService : IProvider {
    fun startScan(activity: Activity, callback: (String) -> Unit)
}
