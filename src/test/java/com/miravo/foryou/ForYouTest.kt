/*
 * Tests Home's For You tab end to end under Robolectric: onboarding through to recommendations,
 * adding, editing and removing a recent activity, importing Google Fit sessions, and connecting
 * Strava with and without the activity scope. Each test signs out, signs in a distinct user, pairs
 * the shared simulated gun and opens For You through MainActivity and HomeActivity. It then moves
 * between screens by waiting for nav destinations and tapping views found in the shown view tree.
 * The helpers find, click and tap see only shown views, so each one waits until its target appears
 * rather than relying on layout timing. The Google Fit test clears the static session map and
 * signed-in account that it fills.
 */
package com.miravo.foryou

import android.Manifest
import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.Session
import com.miravo.AppRun
import com.miravo.R
import com.miravo.StartTest
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.manager.auth.AuthManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.HomeActivity
import com.miravo.ui.MainActivity
import com.miravo.ui.home.foryou.duration.AddEditActivityDialogFragment
import com.miravo.ui.home.foryou.duration.DistanceDialog
import com.miravo.widget.numberpicker.NumberPickerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** Home's For You tab for a signed-in user whose default device is a massage gun. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForYouTest {
    companion object {
        @JvmStatic @BeforeClass
        fun prepare() = AppRun.prepare()

        /**
         * Scanned lazily once per class and reused for every test's pairing.
         */
        private val gun by lazy { AppRun.scan("prime") }
    }

    @Before
    fun setUp() = AppRun.started()

    private lateinit var home: HomeActivity
    /**
     * Looked up on each access, because home is replaced in every test.
     */
    private val nav get() = (home.supportFragmentManager.findFragmentById(R.id.navHostHome) as NavHostFragment).navController

    /**
     * On timeout, the run block prints the current destination and shown texts and returns false,
     * so the assertion still fails, naming the expected destination.
     */
    private fun at(id: Int) = assertTrue("at ${home.resources.getResourceEntryName(id)}", AppRun.waitFor { nav.currentDestination?.id == id } || run { println("now at ${nav.currentDestination}: ${AppRun.texts(home)}"); false })

    /**
     * Pre-order search from the decor view; returns the first shown view that passes test, or
     * null. A view that fails isShown is not tested itself, but its children are still searched.
     */
    private fun find(v: View = home.window.decorView, test: (View) -> Boolean): View? =
        if (v.isShown && test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    private fun click(id: Int) {
        // Waits until a view with the id is shown, then searches again for the tap, since the
        // first result is not kept.
        assertTrue(home.resources.getResourceEntryName(id), AppRun.waitFor { find { it.id == id } != null })
        AppRun.tap(find { it.id == id }!!)
    }

    /** Taps the shown row or button that reads [text], scrolling lists down to it. */
    private fun tap(text: String) {
        var v: View? = null
        // Each poll that fails scrolls the first list that can still scroll down by 200 px, so a
        // row below the visible area comes into view on a later poll.
        assertTrue(text, AppRun.waitFor { find { it is TextView && it.text.toString() == text }.also { v = it } != null || run { find { it is RecyclerView && it.canScrollVertically(1) }?.scrollBy(0, 200); false } })
        // Climbs from the matched label to the nearest ancestor with a click listener; this needs
        // such an ancestor to exist, or the parent cast fails at the root.
        while (!v!!.hasOnClickListeners()) v = v!!.parent as View
        AppRun.tap(v!!)
    }

    private fun shows(text: String) = AppRun.waitFor { text in AppRun.texts(home) }

    /** Signs the last user out (the app clears its For You state), signs in, pairs the simulated gun as device setup does, opens Home's For You tab. */
    private fun openForYou(email: String) {
        // The empty MutableLiveData only receives the sign-out result, which nothing reads.
        AuthManager.signOut(MutableLiveData())
        StartTest.signIn(email)
        // Pairing has to succeed before Home starts; gun.data is the scanned device.
        assertTrue(runBlocking(Dispatchers.IO) { DeviceRepo.insert(gun.data, "My gun") } is LiveDataResult.Success)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppRun.waitFor { shadowOf(main).peekNextStartedActivity() != null })
        home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertTrue(AppRun.waitFor { home.findViewById<View>(R.id.bottomNavView).isShown })
        // The bottom navigation item with the forYouFragment id is the For You tab.
        AppRun.tap(home.findViewById(R.id.forYouFragment))
        at(R.id.forYouFragment)
    }

    /** Intro → connect screen ([connect] or skip) → step → two activities → a pain → loading → feed. */
    private fun onboard(connect: () -> Unit = { click(R.id.txtSkip) }) {
        click(R.id.btnStart)
        at(R.id.personalizationSyncFragment)
        // By default connect taps Skip; the Google Fit test passes its own connection flow.
        connect()
        at(R.id.onBoardingForYouStep3)
        click(R.id.btnNext)
        at(R.id.foryouActivitiesFragment)
        tap(home.getString(R.string.foryou_activity_cycling))
        tap(home.getString(R.string.foryou_activity_running))
        click(R.id.btnSave)
        at(R.id.chronicPainFragment)
        tap(home.getString(R.string.foryou_pain_neck_pain))
        // The loading screen can come and go between two polls of at, so a listener added just
        // before Save records every destination, and the check looks for loading in that list.
        val seen = mutableListOf<Int>()
        nav.addOnDestinationChangedListener { _, d, _ -> seen += d.id }
        click(R.id.btnSave)
        at(R.id.forYouFragment)
        assertTrue(R.id.forYouLoadingFragment in seen)
    }

    @Test
    fun firstVisitOnboardsThenShowsRecommendations() {
        openForYou("foryou@example.com")
        onboard()
        assertTrue(shows("Post-run recovery") && shows("Cycling warm up"))
    }

    /**
     * The activity sheet is found by this tag; the cast fails if another fragment type holds it.
     */
    private val sheet get() = home.supportFragmentManager.findFragmentByTag("DeviceManageDialogHostFragment") as AddEditActivityDialogFragment

    private fun recentRow(): View {
        // The tab at index 1 holds the recent list; the first child of rvAddRecent is returned
        // once it is laid out.
        AppRun.tap((find { it.id == R.id.tabLayout } as TabLayout).getTabAt(1)!!.view)
        var row: View? = null
        assertTrue(AppRun.waitFor { (find { it.id == R.id.rvAddRecent } as? RecyclerView)?.getChildAt(0).also { row = it } != null })
        return row!!
    }

    /** In the open activity sheet: the distance picked in the distance dialog, then Save. */
    private fun distanceThenSave(miles: Int) {
        AppRun.tap(sheet.requireView().findViewById(R.id.txtMileValue))
        var picker: DistanceDialog? = null
        // Waits until a DistanceDialog is among the sheet's child fragments and its view has been
        // created.
        assertTrue(AppRun.waitFor { (sheet.childFragmentManager.findFragmentByTag("SimpleDialog") as? DistanceDialog)?.takeIf { it.view != null }.also { picker = it } != null })
        // The whole-number picker is set directly, so 5 shows later as 5.0mi and 7 as 7.0mi.
        picker!!.requireView().findViewById<NumberPickerView>(R.id.pickerWholeNumber).value = miles
        AppRun.tap(picker!!.requireView().findViewById(R.id.lblOk))
        AppRun.tap(sheet.requireView().findViewById(R.id.txtSave))
        at(R.id.forYouFragment)
    }

    /** Edit: the row's edit button, then the activity's edit icon opens the filled-in sheet. */
    private fun openEditSheet() {
        // The row's edit button leads to the activities list, where the edit icon reopens the
        // sheet already filled in.
        AppRun.tap(recentRow().findViewById(R.id.btnAddEdit))
        at(R.id.foryouActivitiesFragment)
        click(R.id.imgEditActivity)
        assertTrue(AppRun.waitFor { home.supportFragmentManager.findFragmentByTag("DeviceManageDialogHostFragment")?.view != null })
    }

    @Test
    fun recentActivityIsAddedEditedAndDeleted() {
        openForYou("recent@example.com")
        onboard()
        AppRun.tap(recentRow().findViewById(R.id.txtAction))
        at(R.id.foryouActivitiesFragment)
        tap(home.getString(R.string.foryou_activity_running))
        assertTrue(AppRun.waitFor { home.supportFragmentManager.findFragmentByTag("DeviceManageDialogHostFragment")?.view != null })
        val save = sheet.requireView().findViewById<TextView>(R.id.txtSave)
        // Save stays unclickable until a duration is chosen; it becomes clickable once the time
        // dialog is confirmed.
        assertFalse(save.isClickable)
        AppRun.tap(sheet.requireView().findViewById(R.id.txtDurationValue))
        // updateTime(0, 45) sets 0 hours 45 minutes, which the row shows as 45min.
        val set = (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(0, 45) }.getButton(DialogInterface.BUTTON_POSITIVE)
        // A width above zero means the positive button has been laid out and can take the tap.
        assertTrue(AppRun.waitFor { set.width > 0 })
        AppRun.tap(set)
        assertTrue(save.isClickable)
        distanceThenSave(5)
        assertTrue(shows("45min \u2022 5.0mi"))
        openEditSheet()
        distanceThenSave(7)
        assertTrue(shows("45min \u2022 7.0mi"))
        openEditSheet()
        AppRun.tap(sheet.requireView().findViewById(R.id.txtRemoveActivity))
        at(R.id.forYouFragment)
        // After removal, the edited row's text must no longer be shown anywhere.
        assertTrue(AppRun.waitFor { "45min \u2022 7.0mi" !in AppRun.texts(home) })
    }

    @Test
    fun googleFitSessionsArePostedAsActivities() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val start = System.currentTimeMillis() - 3_600_000
        // One session from an hour ago lasting 30 minutes, stored with the value 5000; the recent
        // row is expected to read 30min and 3.11mi for it.
        Fitness.sessions[Session.Builder().setName("Run").setIdentifier("run-1").setActivity("running")
            .setStartTime(start, TimeUnit.MILLISECONDS).setEndTime(start + 1_800_000, TimeUnit.MILLISECONDS).build()] = 5000f
        openForYou("fit@example.com")
        // Replaces the default Skip with the Google Fit connection, after which onboard goes on at
        // step 3.
        onboard {
            tap(home.getString(R.string.personalization_connect_google_fit))
            at(R.id.GoogleFitIntro)
            click(R.id.btnAppSync)
            var asked: ShadowActivity.IntentForResult? = null
            // Robolectric lists every start of the run here (Home's own start too), so the sign-in's is picked out.
            assertTrue(AppRun.waitFor {
                generateSequence { shadowOf(home).nextStartedActivityForResult }
                    .firstOrNull { it.intent.action == GoogleSignIn.ACTION_SIGN_IN }?.also { asked = it } != null
            })
            // The sign-in request is answered with RESULT_OK and its own intent as data, which
            // returns the app to the sync screen.
            shadowOf(home).receiveResult(asked!!.intent, Activity.RESULT_OK, asked!!.intent)
            at(R.id.personalizationSyncFragment)
            // A second tap on sync, now signed in, moves on from the sync screen.
            click(R.id.btnAppSync)
        }
        recentRow()
        assertTrue(shows("30min \u2022 3.11mi") && shows(home.getString(R.string.add_recent_from_google_fit)))
        // The session map and the last signed-in account are static, so they are cleared for later
        // tests.
        Fitness.sessions.clear()
        GoogleSignIn.lastSignedInAccount = null
    }

    /** Sync screen → Strava intro → web page; the authorisation page (the backend stand-in) grants [scope] and redirects. */
    private fun connectStrava(email: String, scope: String = "activity%3Aread_all") {
        openForYou(email)
        click(R.id.btnStart)
        at(R.id.personalizationSyncFragment)
        tap(home.getString(R.string.personalization_connect_strava))
        at(R.id.personalizationIntro)
        click(R.id.btnAppSync)
        at(R.id.stravaFragment)
        val web = find { it is WebView } as WebView
        // The query of the URL the WebView last loaded is sent to the authorize path under the
        // miravo.api.url property, with the activity scope replaced by scope.
        val page = System.getProperty("miravo.api.url") + "oauth/mobile/authorize?" + Uri.parse(shadowOf(web).lastLoadedUrl).encodedQuery!!.replace("activity%3Aread_all", scope)
        // Redirects are not followed, so the Location header holds the callback URL that carries
        // the authorisation result.
        val redirect = Uri.parse(OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(page).build()).execute().header("Location"))
        // The callback goes straight to the WebView's client as a main-frame GET redirect, the way
        // a page redirect would reach the app.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    @Test
    fun stravaConnectsThenDisconnects() {
        connectStrava("strava@example.com")
        // The default of false means only a stored true passes.
        assertTrue(AppRun.waitFor { PrefManager.preferences.getBoolean("strava_sync", false) })
        home.onBackPressedDispatcher.onBackPressed()
        at(R.id.personalizationSyncFragment)
        tap(home.getString(R.string.personalization_connect_strava))
        // Tapping Strava while it is connected opens a dialog whose positive button disconnects.
        val disable = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive)
        assertTrue(AppRun.waitFor { disable.width > 0 })
        AppRun.tap(disable)
        // The default of true means a missing key does not pass; only a stored false does.
        assertTrue(AppRun.waitFor { !PrefManager.preferences.getBoolean("strava_sync", true) })
    }

    @Test
    fun stravaWithoutActivityScopeStaysOff() {
        connectStrava("scope@example.com", "read")
        // With only the read scope, the app shows the Strava sync error and leaves strava_sync
        // unset or false.
        assertTrue(shows(home.getString(R.string.strava_error_sync, home.getString(R.string.personalization_connect_strava))))
        assertFalse(PrefManager.preferences.getBoolean("strava_sync", false))
    }
}
