/*
 * Creates pager pages that each hold one full-size, center-cropped ImageView, paired in its holder
 * with an ImageBinder over the shared image provider. Taps on an image are passed on to the
 * pager's own click handler.
 */
package com.yandex.mobile.ads.impl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2

internal class ImageViewFactory(
    private val imageProvider: ImageProvider,
) {

    fun createView(parent: ViewGroup): ImageViewHolder {
        val context: Context = parent.context
        val imageView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
            setOnClickListener(PagerClickListener())
        }

        val imageViewBinder = ImageBinder(
            imageView = imageView,
            imageProvider = imageProvider,
        )

        return ImageViewHolder(
            imageView = imageView,
            imageViewBinder = imageViewBinder,
        )
    }

    /** Forwards clicks on a page's image to the enclosing [ViewPager2]. */
    private class PagerClickListener : View.OnClickListener {

        override fun onClick(view: View?) {
            // The lookup goes two levels up, from the image through its page container; if that
            // ancestor is not a ViewPager2, the cast yields null and the click is ignored.
            val pager = view?.parent?.parent as? ViewPager2
            pager?.callOnClick()
        }
    }
}
