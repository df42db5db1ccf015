package com.miravo

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixreno.BaseBleManager
import com.ixreno.TheraWaveBleManager
import com.ixreno.consts.SupportedBleDevices
import com.ixreno.consts.model.BleDevice
import com.ixreno.model.ScanActionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.ixreno.stub.SimulatedBleClient
import com.miravo.datarepo.api.contentful.ContentfulManager
import com.miravo.stub.backend.BackendStandIn
import com.miravo.stub.cms.CmsServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Collections
import java.util.concurrent.Executors

/** The program's start under Robolectric: stand-ins on this machine, the app's settings pointed at them. */
object AppRun {
    val backend = BackendStandIn()
    val cms = CmsServer()

    init {
        val url = backend.start()
        System.setProperty("miravo.api.url", url)
        System.setProperty("miravo.api.theragun.url", url)
        cms.start()
        ArchTaskExecutor.getInstance().setDelegate(MainPosts)
    }

    /** LiveData posts still queued when a test ends are dropped with its looper, and the LiveData would never post again. */
    private val pending = Collections.synchronizedSet(LinkedHashSet<Runnable>())

    private object MainPosts : TaskExecutor() {
        private val io = Executors.newCachedThreadPool()
        override fun executeOnDiskIO(runnable: Runnable) = io.execute(runnable)
        override fun isMainThread() = Looper.getMainLooper().isCurrentThread
        override fun postToMainThread(runnable: Runnable) {
            val once = object : Runnable { override fun run() { if (pending.remove(this)) runnable.run() } }
            pending += once
            Handler(Looper.getMainLooper()).post(once)
        }
    }

    /** Delivers the posts an earlier test's end dropped: call first in each test. */
    fun deliverDropped() = pending.toList().forEach { it.run() }

    /** Call before the Application is created: from a companion @JvmStatic @BeforeClass. */
    fun prepare() {
        BaseBleManager.clientFactory = { SimulatedBleClient(it) }
    }

    /** After App.onCreate: what the manifest's providers and the CMS setting would do on a device. */
    fun started() {
        deliverDropped()
        // ProcessLifecycleOwner is one object for the whole run: the activities earlier tests started (never stopped)
        // would keep it from seeing this test's start, and the app would think it is in the background.
        val process = androidx.lifecycle.ProcessLifecycleOwner.get()
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true).forEach { (field, value) ->
            process.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(process, value)
        }
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer::class.java)
        ContentfulManager.client = cms.client()
        // Static state outlives a test in the sandbox: drop the scan and connection an earlier test left.
        TheraWaveBleManager.getInstance().run { stopScanning(); disconnectDevice() }
        // A link that an earlier test's screens still hold (not the library's current one) would hide that device from scans.
        (BaseBleManager.rxBleClient as? SimulatedBleClient)?.peripherals?.toList()?.forEach { p -> p.connection?.let { p.disconnect(it) } }
    }

    /** The first simulated device a scan for [modelId] finds, as the app's pairing sees it. */
    fun scan(modelId: String, type: SupportedBleDevices.BleDeviceType = SupportedBleDevices.BleDeviceType.THERAGUN) = runBlocking(Dispatchers.IO) {
        withTimeout(20_000) { TheraWaveBleManager.getInstance().startNearbyDeviceScan(ScanActionRequest(BleDevice(deviceModelId = modelId, deviceType = type))).first() }
    }

    /** Runs the main looper, letting background work (network, BLE) post back, until [done] or the timeout. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** [root] and every view below it. */
    fun views(root: View): List<View> = listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** Clicks the shown text [text] under [root], or the nearest parent that takes clicks. */
    fun click(root: View, text: String) {
        var v: View? = views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        tap(v!!)
    }

    /** Scrolls [view] into the window as a user's swipe would, then taps it as a finger would: refused unless it is shown, has a size and its middle lies inside the window. */
    fun tap(view: View): Boolean {
        shadowOf(Looper.getMainLooper()).idle()
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2
        val y = at[1] + view.height / 2
        val window = view.rootView
        check(view.isShown && view.width > 0 && view.height > 0 && x in 0 until window.width && y in 0 until window.height) {
            "a user can't tap $view: ${view.width}x${view.height} at ${at.toList()} in a ${window.width}x${window.height} window"
        }
        return view.performClick()
    }

    /** Types [text] into the shown [field]: a tap focuses it first. */
    fun type(field: TextView, text: String) {
        tap(field)
        field.text = text
    }

    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** Writes what the activity shows as a PNG (Robolectric's native graphics) and prints its texts. */
    fun show(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/$name.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.simpleName}: $file\n" + texts(activity).joinToString("\n"))
        return file
    }
}
