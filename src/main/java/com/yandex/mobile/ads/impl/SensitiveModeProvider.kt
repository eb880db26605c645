package com.yandex.mobile.ads.impl

import android.content.Context

/** Holds the app's sensitive-mode choice, which the app may change at any time. */
class SensitiveModeProvider : SensitiveModeChecker {

    /**
     * Volatile so a change from any thread applies to the next check.
     */
    @Volatile
    var isEnabled: Boolean = false

    override fun isSensitiveModeEnabled(context: Context): Boolean = isEnabled
}
