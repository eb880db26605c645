package com.yandex.mobile.ads.impl

import java.net.URLEncoder

/**
 * URLEncoder turns a space into + and & into %26, so page=a b becomes page=a+b.
 */
internal object QueryParamFormatter {

    /** Turns one query param into `key=value`, both URL-encoded. */
    val format: (Pair<String, String>) -> String = { (key, value) ->
        "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
    }
}
