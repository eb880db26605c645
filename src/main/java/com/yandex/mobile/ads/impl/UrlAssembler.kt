package com.yandex.mobile.ads.impl

import android.content.Context

internal class UrlAssembler {

    /** The final URL: the joined request, with https:// where the host came without a scheme. */
    fun assemble(context: Context, params: String): String =
        if (params.contains("://")) params else "https://$params"
}
