/*
 * ARouter provider contract to open a URL's web page and close it.
 */
package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface HooWebService : IProvider {
    fun openWebPage(context: Context, url: String)

    fun closeWebPage()
}
