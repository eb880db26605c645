/*
 * Answers whether sensitive mode is on for a given Context.
 */
package com.yandex.mobile.ads.impl

import android.content.Context

interface SensitiveModeChecker {

    fun isSensitiveModeEnabled(context: Context): Boolean
}
