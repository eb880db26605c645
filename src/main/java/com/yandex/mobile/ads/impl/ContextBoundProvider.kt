package com.yandex.mobile.ads.impl

import android.content.Context

/** Answers the sensitive mode for the context it is bound to. */
internal class ContextBoundProvider(
    private val context: Context,
    private val sensitiveModeProvider: SensitiveModeProvider,
) {

    /**
     * Asks the provider on every call, so a later mode change is seen.
     */
    fun isSensitiveModeEnabled(): Boolean = sensitiveModeProvider.isSensitiveModeEnabled(context)
}
