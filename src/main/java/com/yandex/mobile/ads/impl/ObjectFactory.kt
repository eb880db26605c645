/*
 * Interface for something that yields one object, possibly null, from get().
 */
package com.yandex.mobile.ads.impl

internal interface ObjectFactory {

    fun get(): Any?
}
