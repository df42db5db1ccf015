/*
 * Drives the app under Robolectric against a simulated RecoveryAir 3 peripheral. Each test signs
 * in, pairs a scanned device, opens Home and then taps and picks its way through the RA screens.
 * The app side is checked through Home's nav controller and visible texts. The device side is
 * checked directly on the simulated peripheral's running status, per-mode settings and session
 * records. Waits go through AppRun.waitFor, so a failed assertion usually means a condition was
 * not met within its time limit. startWith must run first in each test, because it assigns home,
 * which most helpers read.
 */
package com.miravo.recoveryair

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.ixreno.RecoveryAir3BleManager
import com.ixreno.RecoveryAirBleManager
import com.ixreno.consts.SupportedBleDevices.BleDeviceType.RECOVERY_AIR
import com.ixreno.consts.model.BleDevice
import com.ixreno.model.ScanActionRequest
import com.ixreno.stub.RecoveryAir3Peripheral
import com.ixreno.model.devicestate.RADeviceStatusDetails.RunningStatus
import com.ixreno.stub.SimulatedBleClient
import com.miravo.AppRun
import com.miravo.R
import com.miravo.StartTest
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.consts.recoveryair.RABleModeDetail
import com.miravo.datarepo.db.table.getCollectionIdElseDeviceId
import com.miravo.datarepo.db.table.isDeviceCollection
import com.miravo.datarepo.recoveryair.savedshare.SavedShareRepo
import com.miravo.model.LiveDataResult
import com.miravo.ui.HomeActivity
import com.miravo.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** RecoveryAir (RPX and RA3) as default device: programs, pre-routine, players, saved/shared, stats, usage. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecoveryAirTest {
    /**
     * The scan cache sits in the companion so that it outlasts each test instance, since JUnit
     * builds a new instance for every test.
     */
    companion object {
        @JvmStatic @BeforeClass
        fun prepare() = AppRun.prepare()

        /** The device as a scan finds it; one scan serves every test (a connected device no longer advertises). */
        private val scanned = HashMap<String, com.ixreno.model.BaseScannedDevice>()
        /**
         * getOrPut scans only on the first request for a model and keeps that result for later
         * requests.
         */
        private fun scan(model: String) = scanned.getOrPut(model) { scanOnce(model).data!! }
        /**
         * Blocks the test thread on the IO dispatcher for at most 20 s; withTimeout throws
         * TimeoutCancellationException if no emission carries data by then.
         */
        private fun scanOnce(model: String) = runBlocking(Dispatchers.IO) {
            withTimeout(20_000) {
                // Only "RPX" uses the older RecoveryAirBleManager; any other model, such as the
                // "ra-pro" every test here uses, scans with RecoveryAir3BleManager.
                val request = ScanActionRequest(BleDevice(deviceModelId = model, deviceType = RECOVERY_AIR))
                (if (model == "RPX") RecoveryAirBleManager.getInstance() else RecoveryAir3BleManager.getInstance())
                    .startNearbyDeviceScan(request).first { it.data != null }
            }
        }
    }

    /**
     * Runs before each test, after prepare has run once for the class.
     */
    @Before
    fun setUp() = AppRun.started()

    /**
     * Assigned by startWith; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var home: HomeActivity
    /**
     * A getter rather than a stored value, so it always asks the current home's nav host for its
     * controller.
     */
    private val nav get() = (home.supportFragmentManager.findFragmentById(R.id.navHostHome) as NavHostFragment).navController

    /** Signs in with a paired [model] and opens Home, through a shared [link] when given. */
    private fun startWith(model: String, email: String, link: String? = null) {
        StartTest.signIn(email)
        // Pairing reads the firmware from the device before the insert; the stand-in runs 2.1.3.
        val scanned = scan(model).apply { deviceIdentificationCodes.firmwareVersion = "2.1.3" }
        // The assertion message below is the insert result's message, which shows why a pairing
        // failed.
        val added = runBlocking(Dispatchers.IO) { DeviceRepo.insert(scanned, "My $model") }
        assertTrue("${added.message}", added is LiveDataResult.Success)
        // With a link, MainActivity starts from an ACTION_VIEW intent carrying it; without one,
        // the intent argument is null.
        val main = Robolectric.buildActivity(MainActivity::class.java, link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }).setup().get()
        // MainActivity hands over by starting another activity; peek leaves that intent queued, so
        // the next line can still take it.
        assertTrue(AppRun.waitFor { shadowOf(main).peekNextStartedActivity() != null })
        // Home is built from exactly the intent MainActivity started, so any link data travels
        // with it.
        home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // A plain start must land on the program list (raModeFragment) showing Recover, while a
        // link start must land on the Saved tab; on failure the message gives the destination and
        // the screen's texts.
        assertTrue("${nav.currentDestination} ${AppRun.texts(home)}", if (link == null) at(R.id.raModeFragment) && shows("Recover") else at(R.id.raSavedFragment))
    }

    private fun views(v: View = home.window.decorView) = AppRun.views(v)
    private fun click(text: String) = AppRun.click(home.window.decorView, text)

    /**
     * The id is only used to find the default view; callers that pass the view themselves give 0,
     * which is then unused.
     */
    private fun tap(id: Int, v: View = home.findViewById(id)) = AppRun.tap(v)

    /**
     * Polls until the text appears among Home's visible texts or waitFor's default time limit
     * passes.
     */
    private fun shows(text: String) = AppRun.waitFor { text in AppRun.texts(home) }
    /**
     * Waits up to 15 s by default for the current destination to be id; a null destination counts
     * as not arrived.
     */
    private fun at(id: Int, ms: Long = 15_000) = AppRun.waitFor(ms) { nav.currentDestination?.id == id }

    /**
     * The fragment the nav host currently shows; the !! throws when the host has no primary
     * fragment yet.
     */
    private fun fragment(): Fragment = (home.supportFragmentManager.findFragmentById(R.id.navHostHome) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    /** Opens a number picker with [id] and picks [value] with OK. */
    private fun pick(id: Int, value: String) {
        tap(id)
        // The picker dialog belongs to the current screen's child fragment manager, not to the
        // activity's, and is found by its tag.
        AppRun.waitFor { fragment().childFragmentManager.findFragmentByTag("NumberPickerDialog") != null }
        val dialog = fragment().childFragmentManager.findFragmentByTag("NumberPickerDialog") as androidx.fragment.app.DialogFragment
        // The view must be inflated before the picker and OK button can be looked up in it.
        AppRun.waitFor { dialog.view != null }
        val picker = dialog.requireView().findViewById<android.widget.NumberPicker>(R.id.pickerNumber)
        // NumberPicker values are indexes into displayedValues, so the label is turned into its
        // index; value must be one of the labels.
        picker.value = picker.displayedValues.indexOf(value)
        AppRun.tap(dialog.requireView().findViewById(R.id.lblOk))
        // The condition never holds, so this call only lets 500 ms pass for the choice to settle
        // before the next step.
        AppRun.waitFor(500) { false }
    }

    /** The pre-routine is connected and ready to start. */
    private fun connected() = AppRun.waitFor(30_000) {
        // Both conditions must hold at once, within up to 30 s: the button is enabled and shows
        // the start-routine text.
        home.findViewById<TextView>(R.id.btnStartRoutine).let { it.isEnabled && it.text == home.getString(R.string.pre_routine_start_routine) }
    }

    /** The app has seen the RA3 report [status]. */
    private fun seen(status: RunningStatus) = AppRun.waitFor { RecoveryAir3BleManager.getInstance().deviceState.deviceStatusDetail?.runningStatus == status } &&
        !AppRun.waitFor(300) { false }

    /**
     * Looks up the simulated RA3 by its fixed address; the casts throw if the BLE client or that
     * peripheral is of another type.
     */
    private val ra3 get() = (com.ixreno.BaseBleManager.rxBleClient as SimulatedBleClient).peripheral("0A:1B:2C:00:00:03") as RecoveryAir3Peripheral

    /**
     * Picks 40 mmHg and 15 min, plays, changes the pressure to 50 mid-run, pauses and resumes,
     * then moves the device clock to the program's end and finds the session in the stats.
     */
    @Test
    fun ra3RunsRecoverPausesResumesToItsEndAndStatsShowTheSession() {
        startWith("ra-pro", "ra3@example.com")
        click("Recover")
        assertTrue(at(R.id.preRoutineRAFragment))
        val start = home.findViewById<TextView>(R.id.btnStartRoutine)
        assertTrue("${AppRun.texts(home)}", connected())
        pick(R.id.constraintPressure, "40")
        pick(R.id.constraintTime, "15")
        // Checks that the picker's choice reached the pre-routine label before the program starts.
        assertEquals("40", home.findViewById<TextView>(R.id.lblPressureValue).text.toString())
        AppRun.show(home, "ra3-preroutine")
        tap(0, start)
        assertTrue("${AppRun.texts(home)}", at(R.id.rA3RoutinePlayerFragment))
        val fab = home.findViewById<View>(R.id.fabPlayPause)
        tap(0, fab)
        // The peripheral's runningStatus is 1 while running, 2 while paused and 0 when stopped, as
        // the later checks pair them with RunningStatus; the start gets up to 20 s to reach the
        // device.
        assertTrue("${AppRun.texts(home)}", AppRun.waitFor(20_000) { ra3.runningStatus == 1 })
        // settings holds one byte array per mode; index 1 of the current mode's array is the
        // pressure, so it must read the 40 picked above.
        assertEquals(40, ra3.settings[ra3.mode]!![1].toInt())
        // The player counts down from the 15 minutes picked, so during the first minute it reads
        // 14:xx.
        assertTrue(AppRun.waitFor { home.findViewById<TextView>(R.id.lblPlayerTime).text.startsWith("14:") })
        AppRun.show(home, "ra3-player")
        // Picking on the player changes the pressure during the run; the wait confirms that 50
        // reached the device's settings.
        pick(R.id.constraintPressure, "50")
        assertTrue(AppRun.waitFor { ra3.settings[ra3.mode]!![1].toInt() == 50 })
        tap(0, fab)
        // Both sides must agree: the peripheral reports paused (2), and the app's manager has seen
        // PAUSE.
        assertTrue(AppRun.waitFor { ra3.runningStatus == 2 } && seen(RunningStatus.PAUSE))
        tap(0, fab)
        assertTrue(AppRun.waitFor { ra3.runningStatus == 1 } && seen(RunningStatus.RUNNING))
        // The condition never holds, so this lets a full minute pass while the device runs.
        AppRun.waitFor(60_000) { false }
        // The device's clock reaches the program's end: it stops by itself and the player shows the completion.
        ra3.clockAhead += 15 * 60
        // A lambda, so each call looks again, because the completion dialog's host fragment
        // appears only once the device stops.
        val completed = { home.supportFragmentManager.findFragmentByTag("DeviceManageDialogHostFragment")?.view }
        assertTrue("${AppRun.texts(home)}", AppRun.waitFor { ra3.runningStatus == 0 && completed() != null })
        AppRun.tap(completed()!!.findViewById(R.id.btnEndRoutine))
        // Ending from the completion view returns to the pre-routine screen.
        assertTrue(AppRun.waitFor { nav.currentDestination?.id == R.id.preRoutineRAFragment })
        // Stats: Profile → Recovery stats lists the session kept in Room.
        nav.popBackStack(R.id.raModeFragment, false)
        // Taps the view that shares the profile destination's id.
        tap(R.id.profileFragment)
        assertTrue(at(R.id.profileFragment))
        assertTrue(shows(home.getString(R.string.ra_recovery_stats)))
        click(home.getString(R.string.ra_recovery_stats))
        assertTrue(at(R.id.myStatsFragment))
        val list = { home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvStatistics) }
        // Waits for the list to be on screen with at least one row; the message shows the screen's
        // texts if it times out.
        assertTrue("${AppRun.texts(home)}", AppRun.waitFor { list()?.isShown == true && list()!!.adapter!!.itemCount > 0 })
        // The row is the Recover session just ended, shown under Recover's routine title.
        assertTrue(home.getString(R.string.ra_routine_recover_title) in AppRun.texts(home))
        AppRun.show(home, "ra3-stats")
    }

    /**
     * Picked values must survive leaving and reopening the pre-routine and must reach the device;
     * a confirmed restore then replaces them with Recover's defaults on both the screen and the
     * device.
     */
    @Test
    fun ra3RestoreDefaultsShowsAndSendsTheProgramDefaults() {
        startWith("ra-pro", "restore@example.com")
        click("Recover")
        assertTrue(at(R.id.preRoutineRAFragment) && connected())
        pick(R.id.constraintPressure, "60")
        pick(R.id.constraintTime, "45")
        // Leaving with the back arrow and then reopening Recover checks that the 60/45 picks were
        // kept.
        AppRun.tap(home.findViewById(R.id.ivBack))
        assertTrue(at(R.id.raModeFragment))
        click("Recover")
        assertTrue(at(R.id.preRoutineRAFragment) && connected())
        // The lambda rereads both labels on each call, in the order pressure, then time.
        val values = { listOf(R.id.lblPressureValue, R.id.lblTimeValue).map { home.findViewById<TextView>(it).text.toString() } }
        assertEquals(listOf("60", "45"), values())
        // Reopening also sent the kept pressure to the device: index 1 of the mode's settings is
        // 60.
        assertTrue(AppRun.waitFor { ra3.settings[ra3.mode]!![1].toInt() == 60 })
        AppRun.tap(home.findViewById(R.id.lblRaRestoreDefault))
        // The restore asks for confirmation in a plain Dialog, found through Robolectric's record
        // of the latest dialog.
        assertTrue(AppRun.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        AppRun.click(ShadowDialog.getLatestDialog().window!!.decorView, home.getString(R.string.dialog_ok))
        // Recover's defaults: 50 mmHg, 30 min.
        assertTrue("${values()}", AppRun.waitFor { values() == listOf("50", "30") })
        // Index 1 is the pressure and index 2 the minutes, so after the restore the device holds
        // 50 and 30.
        assertTrue(AppRun.waitFor { ra3.settings[ra3.mode]!!.let { it[1].toInt() == 50 && it[2].toInt() == 30 } })
    }

    /** Opens Recover's pre-routine, taps [button] and returns the name dialog's view. */
    private fun nameDialog(button: Int): View {
        click("Recover")
        assertTrue(at(R.id.preRoutineRAFragment))
        tap(button)
        // The name dialog hangs off the activity's fragment manager, unlike the number picker,
        // which sits under the screen's fragment.
        val fm = home.supportFragmentManager
        assertTrue(AppRun.waitFor { fm.findFragmentByTag("SaveRoutineDialogFragment")?.view != null })
        // The wait has already seen this view as non-null, so requireView does not throw here.
        return fm.findFragmentByTag("SaveRoutineDialogFragment")!!.requireView()
    }

    /**
     * The save button stays off for an empty name and turns on for a real one; once saved, the
     * program is listed in the Saved tab and can be renamed there.
     */
    @Test
    fun ra3SavesAProgramOnlyWithAName() {
        startWith("ra-pro", "save@example.com")
        val dialog = nameDialog(R.id.ivBookmark)
        val name = dialog.findViewById<android.widget.EditText>(R.id.etxRoutineName)
        val save = dialog.findViewById<View>(R.id.btnPositive)
        // Focuses the field by tapping, then clears it so that the button's state reflects an
        // empty name.
        tap(0, name)
        name.setText("")
        assertTrue(!save.isEnabled)
        name.setText("Leg day")
        assertTrue(save.isEnabled)
        AppRun.tap(save)
        // The bookmark shows that the program is saved through its tag, which becomes the string
        // "true".
        assertTrue(AppRun.waitFor { home.findViewById<View>(R.id.ivBookmark).tag == "true" })
        // The Saved tab lists it; its edit icon renames it.
        tap(R.id.ivBack)
        assertTrue(at(R.id.raModeFragment))
        tap(R.id.raSavedFragment)
        assertTrue(at(R.id.raSavedFragment) && shows("Leg day"))
        // Takes the first visible edit icon; with a single saved program, it belongs to Leg day.
        tap(0, views().first { it.id == R.id.imgEdit && it.isShown })
        val fm = home.supportFragmentManager
        // The edit dialog is found by type among the activity's fragments, and only once its view
        // exists.
        assertTrue(AppRun.waitFor { fm.fragments.any { it is com.miravo.ui.home.recoveryair.saveshare.saveeditdialog.SaveEditDialogFragment && it.view != null } })
        val edit = fm.fragments.first { it is com.miravo.ui.home.recoveryair.saveshare.saveeditdialog.SaveEditDialogFragment }.requireView()
        tap(0, edit.findViewById(R.id.etxRoutineName))
        edit.findViewById<android.widget.EditText>(R.id.etxRoutineName).setText("Arm day")
        AppRun.tap(edit.findViewById(R.id.btnPositive))
        // The rename counts only when the new name shows and the old one is gone.
        assertTrue(AppRun.waitFor { "Arm day" in AppRun.texts(home) && "Leg day" !in AppRun.texts(home) })
    }

    @Test
    fun ra3SavedListLoadsItsLastPage() {
        startWith("ra-pro", "pages@example.com")
        // The device paired by startWith; its collection id (or else its device id) keys the saved
        // programs.
        val device = DeviceRepo.lastKnowDefaultDevice!!
        // Saves nine programs straight through the repository, one more than a page holds, so
        // Program 9 lands on the second page.
        runBlocking(Dispatchers.IO) {
            (1..9).forEach { SavedShareRepo.saveRARoutines(device.getCollectionIdElseDeviceId(), device.isDeviceCollection(), SavedShareRepo.setPreparedRoutineDetails(RABleModeDetail(), "Program $it", false)) }
        }
        tap(R.id.raSavedFragment)
        assertTrue(at(R.id.raSavedFragment) && shows("Program 1"))
        // Pages hold 8; dragging to the end of the list asks for the next page.
        val list = home.findViewById<View>(R.id.rvRASave)
        assertTrue(AppRun.waitFor {
            // Each try drags a finger 400 px upward from 90% of the list's height, for example on
            // a 1000 px list from y 900 to 500, which scrolls toward the end; the drag repeats
            // until Program 9 shows.
            listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f).forEach { (action, dy) ->
                list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, list.width / 2f, list.height * 0.9f - dy, 0))
            }
            "Program 9" in AppRun.texts(home)
        })
    }

    /**
     * Sharing asks for a name first, then hands a text containing a link to the system chooser.
     */
    @Test
    fun ra3SharesAProgramAsALink() {
        startWith("ra-pro", "share@example.com")
        val dialog = nameDialog(R.id.ivShare)
        tap(0, dialog.findViewById(R.id.etxRoutineName))
        dialog.findViewById<android.widget.EditText>(R.id.etxRoutineName).setText("Calves")
        AppRun.tap(dialog.findViewById(R.id.btnPositive))
        var sent: Intent? = null
        // Skips any started activity that is not the chooser and keeps the chooser intent in sent.
        assertTrue(AppRun.waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }?.also { sent = it } != null })
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that intent's EXTRA_TEXT
        // holds the message.
        val text = sent!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The link must carry both the kind and the name as query parameters.
        assertTrue(text, text.startsWith("Try my compression program: http") && "type=recoveryroutine" in text && "routine_name=Calves" in text)
    }

    /**
     * One account shares a program as a link; a second account opens the app through that link,
     * sees the program among its saved ones and deletes it.
     */
    @Test
    fun ra3AcceptsASharedProgramThroughItsLinkAndDeletesIt() {
        StartTest.signIn("giver@example.com")
        val program = SavedShareRepo.setPreparedRoutineDetails(RABleModeDetail(), "Calves", true)
        // Shares for device "ra0" through the repository and takes the short link from the result;
        // the !! fails the test if sharing returned no data.
        val link = runBlocking(Dispatchers.IO) { SavedShareRepo.shareNormalRARoutines("ra0", false, program) }.data!!.data.shortLink
        // startWith itself asserts that a link start lands on the Saved tab.
        startWith("ra-pro", "taker@example.com", link)
        assertTrue("${AppRun.texts(home)}", shows("Calves"))
        AppRun.show(home, "ra3-shared")
        tap(0, views().first { it.id == R.id.imgDelete && it.isShown })
        assertTrue(AppRun.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Confirms the delete with the dialog's positive button.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive))
        assertTrue(AppRun.waitFor { "Calves" !in AppRun.texts(home) })
    }

    /**
     * Sets a custom program's cycle to Wave and switches one zone off, visiting the info and
     * garment screens on the way, then checks what the device receives when the program starts.
     */
    @Test
    fun ra3CustomCycleAndZoneReachTheDeviceWhenTheProgramStarts() {
        startWith("ra-pro", "custom@example.com")
        click(home.getString(R.string.ra_routine_custom_title))
        assertTrue(at(R.id.preRoutineRAFragment))
        assertTrue(connected())
        // Preferences lead to the cycle choice; after picking Wave and going back, Wave must show
        // as the chosen cycle.
        click(home.getString(R.string.foryou_preferences))
        assertTrue(at(R.id.rARPFragment))
        tap(R.id.containerCycle)
        assertTrue(at(R.id.rARPCycleFragment))
        click(home.getString(R.string.ra_rp_cycle_wave_title))
        tap(R.id.imgBack)
        assertTrue(at(R.id.rARPFragment) && shows(home.getString(R.string.ra_rp_cycle_wave_title)))
        tap(R.id.ivBack)
        assertTrue(at(R.id.preRoutineRAFragment))
        click(home.getString(R.string.lbl_zone_control))
        assertTrue(at(R.id.rARZoneControlFragment))
        // The zone info screen opens and closes without changing any zone.
        tap(R.id.constraintInfo)
        assertTrue(at(R.id.rAZoneDetailsFragment))
        tap(R.id.ivBack)
        assertTrue(at(R.id.rARZoneControlFragment))
        val zones = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRaZoneControl)
        // The user scrolls the zone list to the fourth zone.
        assertTrue(AppRun.waitFor { (zones.adapter?.itemCount ?: 0) > 3 })
        // Scrolling makes RecyclerView bind position 3, so a view holder exists there for the tap.
        zones.scrollToPosition(3)
        assertTrue(AppRun.waitFor { zones.findViewHolderForAdapterPosition(3) != null })
        // Toggles the switch at position 3, which is the fourth zone.
        tap(0, zones.findViewHolderForAdapterPosition(3)!!.itemView.findViewById(R.id.chkZoneSwitch))
        AppRun.show(home, "ra3-zones")
        tap(R.id.imgBack)
        // Each return to the pre-routine waits until the device is connected again before going
        // on.
        assertTrue(at(R.id.preRoutineRAFragment) && connected())
        click(home.getString(R.string.ra_garment))
        assertTrue(at(R.id.rAGarmentSelectFragment))
        tap(R.id.ivBack)
        assertTrue(at(R.id.preRoutineRAFragment) && connected())
        tap(R.id.btnStartRoutine)
        assertTrue(at(R.id.rA3RoutinePlayerFragment))
        val fab = home.findViewById<View>(R.id.fabPlayPause)
        tap(0, fab)
        assertTrue(AppRun.waitFor(20_000) { ra3.runningStatus == 1 })
        // Custom (mode 5): cycle first (Wave = 2), zone pressures at 6..9; a zone switched off goes 100 higher.
        val sent = ra3.settings[ra3.mode]!!
        assertEquals(5, ra3.mode)
        assertEquals(2, sent[0].toInt())
        // Index 9 is the fourth zone, the one switched off; index 8 is the third, left on. Bytes
        // are read unsigned with and 0xFF, so a switched-off value such as 140 is not read as
        // -116.
        assertTrue(sent.contentToString(), (sent[9].toInt() and 0xFF) > 100 && (sent[8].toInt() and 0xFF) < 100)
        assertTrue(seen(RunningStatus.RUNNING))
        tap(0, fab)
        assertTrue(AppRun.waitFor { ra3.runningStatus == 2 } && seen(RunningStatus.PAUSE))
        tap(R.id.btnEndRoutine)
        // Ending from the paused player stops the device (status 0).
        assertTrue(AppRun.waitFor { ra3.runningStatus == 0 })
    }

    /**
     * Records placed on the peripheral must appear in Profile's usage list with their pressure and
     * durations.
     */
    @Test
    fun ra3UsageListsTheDeviceRecords() {
        startWith("ra-pro", "usage@example.com")
        // Session records as the device keeps them: start time, kind, cycle, pressure, seconds (2 bytes, low first).
        ra3.records += byteArrayOf(0x00, 0x5E, 0x10, 0x66, 1, 1, 45, 45, 0)
        // Seconds come low byte first: the first record gives 45 + 0 × 256 = 45, and this one
        // gives 0xDC + 5 × 256 = 220 + 1280 = 1500.
        ra3.records += byteArrayOf(0x00, 0x6E, 0x10, 0x66, 1, 1, 60, 0xDC.toByte(), 5)
        tap(R.id.profileFragment)
        assertTrue(at(R.id.profileFragment) && shows(home.getString(R.string.ra_usage)))
        click(home.getString(R.string.ra_usage))
        assertTrue(at(R.id.deviceUsageFragment))
        val sec = home.getString(R.string.ra_routine_preferences_sec)
        // The first record's pressure and both durations must all be on screen; the wait allows up
        // to 30 s for the records to arrive.
        val row = listOf("45 " + home.getString(R.string.ra_pre_routine_mmhg), "45 $sec", "1500 $sec")
        assertTrue("${AppRun.texts(home)}", AppRun.waitFor(30_000) { AppRun.texts(home).containsAll(row) })
        AppRun.show(home, "ra3-usage")
    }
}
