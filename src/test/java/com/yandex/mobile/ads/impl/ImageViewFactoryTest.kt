/*
 * Checks that a page from ImageViewFactory, shown in a ViewPager2, displays the exact bitmap
 * supplied with CENTER_CROP scaling. A click on that page is expected to reach the pager's
 * listener once. A page made for a plain FrameLayout triggers nothing.
 */
package com.yandex.mobile.ads.impl

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageViewFactoryTest {

    @Test
    fun pageShowsBitmapAndItsClickReachesPagerOnly() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // The lambda is the ImageProvider, returning the same bitmap every time.
        val factory = ImageViewFactory { bitmap }
        val pager = ViewPager2(activity)
        var clicks = 0
        pager.setOnClickListener { clicks++ }
        pager.adapter = object : RecyclerView.Adapter<ImageViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = factory.createView(parent)
            override fun onBindViewHolder(holder: ImageViewHolder, position: Int) = holder.imageViewBinder.bind()
            override fun getItemCount() = 1
        }
        activity.setContentView(pager)
        // Lets the pager lay out its page before the child lookup below.
        shadowOf(Looper.getMainLooper()).idle()

        // ViewPager2's first child is its RecyclerView, whose first child is the page's item view.
        val image = (pager.getChildAt(0) as RecyclerView).getChildAt(0) as ImageView
        // assertSame demands the very bitmap supplied, not a copy.
        assertSame(bitmap, (image.drawable as BitmapDrawable).bitmap)
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.scaleType)
        image.performClick()
        assertEquals(1, clicks)

        // A page built for a plain FrameLayout has no pager to pass the click to, so the count
        // stays 1.
        factory.createView(FrameLayout(activity)).itemView.performClick()
        assertEquals(1, clicks)
    }
}
