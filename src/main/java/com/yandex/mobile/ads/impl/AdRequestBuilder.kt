/*
 * Builds an ad request URL as host, then "?", then key=value pairs joined by "&", in two stages.
 * The nested Builder collects host, app id, advertising ids and the tracking flag. buildParams
 * hands the same list to an AdRequestBuilder, whose chained setters append context, device,
 * network and fixed options. build drops pairs with a null value and URL-encodes the rest in the
 * order added. Both stages use the sensitive flag given when the Builder was made, so a later
 * change does not affect a builder already made.
 */
package com.yandex.mobile.ads.impl

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

/** Builds the ad request `host?params`; in sensitive mode the advertising ids and device details stay out. */
internal class AdRequestBuilder private constructor(
    private val isSensitiveModeEnabled: Boolean,
    private val host: String,
    private val params: MutableList<Pair<String, String?>>,
) {

    fun setContext(context: Context) = apply {
        params += "app_package" to context.packageName
        // versionName can be null; such a pair is added now and dropped by build.
        params += "app_version" to context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    fun setDeviceInfo(context: Context, locale: String) = apply {
        params += "locale" to locale
        if (!isSensitiveModeEnabled) {
            val metrics = context.resources.displayMetrics
            params += "manufacturer" to Build.MANUFACTURER
            params += "model" to Build.MODEL
            params += "os_version" to Build.VERSION.RELEASE
            params += "screen" to "${metrics.widthPixels}x${metrics.heightPixels}"
        }
    }

    fun setNetworkInfo(context: Context) = apply {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        // The connection type number as text, such as "1" for Wi-Fi; no manager or no active
        // network gives null, which build drops.
        params += "network_type" to manager?.activeNetworkInfo?.type?.toString()
    }

    fun addExtras() = apply { params += "os_name" to "android" }

    fun addOptions() = apply { params += "charset" to "UTF-8" }

    /**
     * Host "ads.test/v1/ad" with app_id "app-7" and page "a b" gives
     * "ads.test/v1/ad?app_id=app-7&page=a+b"; with no non-null values the result ends in "?".
     */
    fun build(): String = "$host?" + params.mapNotNull { (key, value) -> value?.let { key to it } }
        .joinToString(separator = "&", transform = QueryParamFormatter.format)

    class Builder(private val isSensitiveModeEnabled: Boolean) {

        private var host = ""
        // buildParams passes this very list, not a copy, so later calls on the Builder also change
        // what it built.
        private val params = mutableListOf<Pair<String, String?>>()

        fun setHost(host: String) = apply { this.host = host }

        fun setAppId(appId: String) = apply { params += "app_id" to appId }

        fun setAdvertisingIds(advertisingId: String?, advertisingIdType: String?) = apply {
            // In sensitive mode neither pair is added; otherwise a null id is added and later
            // dropped by build.
            if (!isSensitiveModeEnabled) {
                params += "ad_id" to advertisingId
                params += "ad_id_type" to advertisingIdType
            }
        }

        fun setLimitTracking(limitTracking: Boolean) = apply {
            // Sent as "1" or "0", never dropped.
            params += "limit_tracking" to if (limitTracking) "1" else "0"
        }

        fun buildParams() = AdRequestBuilder(isSensitiveModeEnabled, host, params)
    }
}
