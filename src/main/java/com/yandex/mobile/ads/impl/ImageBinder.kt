/*
 * Asks the provider afresh on every bind() and shows the returned bitmap in the view.
 */
package com.yandex.mobile.ads.impl

import android.widget.ImageView

internal class ImageBinder(
    private val imageView: ImageView,
    private val imageProvider: ImageProvider,
) {

    fun bind() {
        imageView.setImageBitmap(imageProvider.getImage())
    }
}
