/*
 * Composes an ad request URL string. The builder chain produces the base parameter string, and the
 * configured query params are formatted and appended with ampersands. The combined string is then
 * handed to the assembler together with the context.
 */
package com.yandex.mobile.ads.impl

import android.content.Context

open class AdUrlComposer {

    private val urlAssembler = UrlAssembler()

    fun buildUrl(
        context: Context,
        environmentConfiguration: EnvironmentConfiguration,
        advertisingConfiguration: AdvertisingConfiguration,
        sensitiveModeChecker: SensitiveModeChecker,
    ): String {
        // Sensitive mode is read before the chain because the builder takes it at construction.
        val isSensitiveModeEnabled = sensitiveModeChecker.isSensitiveModeEnabled(context)
        val url = AdRequestBuilder.Builder(isSensitiveModeEnabled)
            .setHost(environmentConfiguration.host)
            .setAppId(environmentConfiguration.appId)
            .setAdvertisingIds(
                advertisingId = advertisingConfiguration.advertisingId,
                advertisingIdType = advertisingConfiguration.advertisingIdType,
            )
            .setLimitTracking(advertisingConfiguration.limitTracking)
            .buildParams()
            .setContext(context)
            .setDeviceInfo(context, environmentConfiguration.locale)
            .setNetworkInfo(context)
            .addExtras()
            .addOptions()
            .build()

        val paramsString = environmentConfiguration.queryParams
            .map(QueryParamFormatter.format)
            .joinToString(separator = "&")

        // Blank parts are dropped so no stray separator appears; for example, a url of "a=1" with
        // no query params yields "a=1", not "a=1&".
        val joinedParams = listOf(
            url,
            paramsString,
        ).filterNot(String?::isNullOrBlank).joinToString(separator = "&")

        return urlAssembler.assemble(context, joinedParams)
    }
}
