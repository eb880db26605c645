package com.yandex.mobile.ads.impl

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** A page whose item view is the image, so a ViewPager2 adapter can return it. */
internal class ImageViewHolder(
    imageView: ImageView,
    val imageViewBinder: ImageBinder,
) : RecyclerView.ViewHolder(imageView)
