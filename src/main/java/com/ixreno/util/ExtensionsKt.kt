/*
 * Small Kotlin extensions used around the BLE code: logging stubs, toasts on the application
 * context, channel sends that skip closed channels, byte masking and two-byte merging, a
 * failure-swallowing launch, a time-zone offset in minutes, a Parcel-based copy, and first-letter
 * capitalization.
 */
@file:JvmName("ExtensionsKt")

package com.ixreno.util

import android.os.Parcel
import android.os.Parcelable
import android.widget.Toast
import com.ixreno.BaseBleManager
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

fun String.debugBleLog(tag: String = "avt") {
    // Intentionally a no-op.
}

fun debugBleLog(message: String) = message.debugBleLog()

fun String.showToast() {
    Toast.makeText(BaseBleManager.applicationContext, this, Toast.LENGTH_LONG).show()
}

val String.trimmedString: String
    get() = this.trim().toString()

fun <T> SendChannel<T>.trySendIfNotClosed(element: T) {
    if (!isClosedForSend) {
        trySend(element)
    }
}

/**
 * The element is sent and the channel closed only when it is still open; a closed channel is left
 * untouched.
 */
fun <T> SendChannel<T>.trySendAndClose(element: T){
    if (!isClosedForSend) {
        trySend(element)
        close()
    }
}

/**
 * The infix calls run left to right, so this byte becomes the high half: 0xFF and 0x01 give 0xFF01
 * = 65281.
 */
fun Byte.mergeAndGetInt(b: Byte): Int {
    val result = (this and 0xFF shl 8) or (b and 0xFF)
    return result and 0xFFFF
}

infix fun Byte.and(mask: Int): Int {
    return this.toInt() and mask
}

infix fun Short.and(mask: Int): Int {
    return this.toInt() and mask
}

infix fun Int.and(mask: Long): Long {
    return this.toLong() and mask
}

/**
 * The block runs in a new scope built from the producer's context, and any exception it throws is
 * caught and dropped.
 */
fun <T> ProducerScope<T>.getParentCoroutineScope(
    lmbd: suspend () -> Unit
) = CoroutineScope(coroutineContext).launch {
    kotlin.runCatching { lmbd() }
}

/**
 * Result is in minutes with the sign inverted: UTC+2 with no daylight saving gives -120.
 */
fun Calendar.getTimeZoneOffset() = -(get(Calendar.ZONE_OFFSET) + get(Calendar.DST_OFFSET)) / (60 * 1000)


/**
 * Copies by writing into a Parcel and reading back; if reading yields null or an exception occurs,
 * the original object is returned.
 */
fun <T : Parcelable> T.deepCopy(): T {
    return try {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(this, 0)
        parcel.setDataPosition(0)
        val ret =
            parcel.readParcelable<Parcelable>(this.javaClass.classLoader) as? T
        parcel.recycle()
        ret ?: this
    } catch (ex: Exception) {
        this
    }
}

/**
 * Only a lowercase first character changes, titlecased in the default locale; an empty string is
 * returned as is.
 */
fun String.capitalize(): String {
    return if (this.isNotEmpty()) {
        buildString {
            append(
                if (this@capitalize.first().isLowerCase()) {
                    this@capitalize.first().titlecase(Locale.getDefault())
                } else {
                    this@capitalize.first()
                }.toString().plus(this@capitalize.substring(1))
            )
        }
    } else this
}
