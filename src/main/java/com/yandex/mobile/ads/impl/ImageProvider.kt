/*
 * Single-method interface, so a lambda can supply the bitmap, which may be null.
 */
package com.yandex.mobile.ads.impl

import android.graphics.Bitmap

internal fun interface ImageProvider {

    fun getImage(): Bitmap?
}
