package com.dravator.client

import android.content.Context
import android.net.Uri

import app.scan.NavigationHelper
import com.zenbefen.android.factory.util.ConfigureUtils

/**
 * The client's scanned links: web addresses are kept, anything else answers empty. Exchange links
 * (lottery, points goods, entry) on the app's own server open in the web page with the member's
 * phone and the app's key.
 */
object ClientUtils {

    @JvmStatic
    fun handleO2OClientScanResult(result: String): String =
        if (result.startsWith("http://") || result.startsWith("https://")) result.trim() else ""

    @JvmStatic
    fun isClientExchangeUrl(url: String?): Boolean = url?.contains("/exchange/lottery") == true

    @JvmStatic
    fun isIntegralExchangeUrl(url: String?): Boolean = url?.contains("/exchange/integral") == true

    @JvmStatic
    fun isEntryExchangeUrl(url: String?): Boolean = url?.contains("/exchange/entry") == true

    @JvmStatic
    fun exchangeLottery(context: Context, url: String?, phone: String?) {
        exchange(context, url, phone, null, null)
    }

    @JvmStatic
    fun exchangeIntegralGoods(context: Context, url: String?, phone: String?, appKey: String, appSecret: String) {
        exchange(context, url, phone, appKey, appSecret)
    }

    @JvmStatic
    fun exchangeEntry(context: Context, url: String?, phone: String?, appKey: String, appSecret: String) {
        exchange(context, url, phone, appKey, appSecret)
    }

    private fun exchange(context: Context, url: String?, phone: String?, appKey: String?, appSecret: String?) {
        val uri = Uri.parse(url ?: return)
        // Another host's link opens as it is: the phone and the key go only to the app's server.
        if (uri.host != Uri.parse(ConfigureUtils.getUrl("")).host) {
            NavigationHelper.openUrl(context, url)
            return
        }
        val builder = uri.buildUpon().appendQueryParameter("phone", phone ?: "")
        if (appKey != null) {
            builder.appendQueryParameter("appKey", appKey).appendQueryParameter("appSecret", appSecret)
        }
        NavigationHelper.openUrl(context, builder.build().toString())
    }
}
