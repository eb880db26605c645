package com.yandex.mobile.ads.impl

import android.content.Context
import android.net.Uri
import android.os.Build
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdUrlComposerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A space and "&" must be encoded; an unencoded "&" would split "v&w" into k=v and a stray w.
     */
    private val environment =
        EnvironmentConfiguration("ads.test/v1/ad", "app-7", "en_US", listOf("page" to "a b", "k" to "v&w"))
    /**
     * limitTracking true is expected as "1" in the URL.
     */
    private val advertising = AdvertisingConfiguration("ad-123", "gaid", true)
    /**
     * JUnit makes a new test object per test, so every test starts with sensitive mode off.
     */
    private val sensitiveMode = SensitiveModeProvider()

    private fun build(environment: EnvironmentConfiguration = this.environment) =
        AdUrlComposer().buildUrl(context, environment, advertising, sensitiveMode)

    @Test
    fun buildUrlCarriesEveryPart() {
        val uri = Uri.parse(build())
        assertEquals("https://ads.test/v1/ad", uri.toString().substringBefore('?'))
        assertEquals("app-7", uri.getQueryParameter("app_id"))
        assertEquals("ad-123", uri.getQueryParameter("ad_id"))
        assertEquals("gaid", uri.getQueryParameter("ad_id_type"))
        assertEquals("1", uri.getQueryParameter("limit_tracking"))
        assertEquals(context.packageName, uri.getQueryParameter("app_package"))
        assertEquals("en_US", uri.getQueryParameter("locale"))
        // model appears only while sensitive mode is off.
        assertEquals(Build.MODEL, uri.getQueryParameter("model"))
        // Checks presence only, not any particular network type.
        assertNotNull(uri.getQueryParameter("network_type"))
        assertEquals("a b", uri.getQueryParameter("page"))
        assertEquals("v&w", uri.getQueryParameter("k"))
    }

    @Test
    fun sensitiveModeTurnedOnAppliesToNextUrl() {
        assertTrue(build().contains("ad_id=ad-123"))
        sensitiveMode.isEnabled = true
        val uri = Uri.parse(build())
        assertNull(uri.getQueryParameter("ad_id"))
        assertNull(uri.getQueryParameter("model"))
        // The app id stays in sensitive mode; only advertising and device fields drop out.
        assertEquals("app-7", uri.getQueryParameter("app_id"))
    }

    @Test
    fun emptyQueryParamsGiveBuiltRequestAlone() {
        val url = build(environment.copy(queryParams = emptyList()))
        assertFalse(url.endsWith("&"))
        assertNull(Uri.parse(url).getQueryParameter("page"))
    }

    @Test
    fun factoryBindsProviderOrGivesNull() {
        // Flipping the mode after get() and then reading true shows the bound provider reads the
        // current value each time.
        val bound = ContextDependentFactory(Provider { context }, Provider { sensitiveMode }).get()
        sensitiveMode.isEnabled = true
        assertTrue((bound as ContextBoundProvider).isSensitiveModeEnabled())
        // A provider giving null makes the factory give null.
        assertNull(ContextDependentFactory(Provider { context }, Provider<SensitiveModeProvider> { null }).get())
    }
}
