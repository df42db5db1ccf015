package com.ixreno.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleUtilTest {

    @Test
    fun checksumSumsTheFrameBytesModulo256() {
        // 0xF0 is -16 as a byte: -16 + 0x20 + 0x01 = 17; the offset skips the first byte
        val frame = byteArrayOf(0x55, 0xF0.toByte(), 0x20, 0x01)
        assertEquals(0x11, BleUtil.checksum(frame, 1, 3))
        assertEquals("55f02001", BleUtil.encodeHexStr(frame))
    }

    @Test
    fun appResourcesAreLinked() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("com.miravo", context.packageName)
        // a library's R holds the app's ids, and the linked resources answer through them
        assertEquals(com.miravo.R.string.abc_action_bar_up_description, androidx.appcompat.R.string.abc_action_bar_up_description)
        assertEquals("Navigate up", context.getString(androidx.appcompat.R.string.abc_action_bar_up_description))
    }
}
