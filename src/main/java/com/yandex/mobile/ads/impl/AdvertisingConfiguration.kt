/*
 * An advertising id, its type and the limit-tracking flag; either id may be null.
 */
package com.yandex.mobile.ads.impl

data class AdvertisingConfiguration(
    val advertisingId: String?,
    val advertisingIdType: String?,
    val limitTracking: Boolean,
)
