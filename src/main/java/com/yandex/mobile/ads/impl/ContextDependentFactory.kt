/*
 * Builds a new ContextBoundProvider on each get call from the injected providers, and returns null
 * when the sensitive mode provider yields none.
 */
package com.yandex.mobile.ads.impl

import android.content.Context
import javax.inject.Provider

internal class ContextDependentFactory(
    private val contextProvider: Provider<Context>,
    private val sensitiveModeProvider: Provider<SensitiveModeProvider>,
) : ObjectFactory {

    override fun get(): Any? {
        val context: Context = contextProvider.get()
        val provider = sensitiveModeProvider.get() ?: return null
        return ContextBoundProvider(
            context = context,
            sensitiveModeProvider = provider,
        )
    }
}
