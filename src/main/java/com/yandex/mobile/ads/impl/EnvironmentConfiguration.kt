/*
 * Host, app id, locale and extra query pairs that go into an ad request URL.
 */
package com.yandex.mobile.ads.impl

data class EnvironmentConfiguration(
    val host: String,
    val appId: String,
    val locale: String,
    val queryParams: List<Pair<String, String>>,
)
