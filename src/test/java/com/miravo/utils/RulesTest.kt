/*
 * Checks shared helpers by calling them directly or on a bare FragmentActivity that each test
 * builds for itself, rather than through the app's screens. Expected values are written beside
 * their inputs. AppRun prepares once for the class and is started before each test.
 */
package com.miravo.utils

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.miravo.AppRun
import com.miravo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * An empty fragment used for both destinations of the test's two-page graph.
 */
class Page : Fragment()

/** The shared rules the screens rest on: input validation, version order, navigation results, dp, the loading spinner. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun boot() = AppRun.prepare()
    }

    @Before
    fun setUp() = AppRun.started()

    @Test
    fun validation() {
        // Inputs and expected results line up by position; null is accepted and gives false.
        assertEquals(listOf(true, false, false, false, false),
            listOf("ann.lee+1@mail.example.com", "ann@mail", "ann lee@mail.com", "", null).map { isValidEmailId(it) })
        // By these cases, a valid password has at least 8 characters, a digit and an upper-case
        // letter, while lower case is not required: SECRET12 passes, secret123 and SecretPass
        // fail, and Secret1 is one character short.
        assertEquals(listOf(true, true, false, false, false),
            listOf("Secret123", "SECRET12", "secret123", "Secret1", "SecretPass").map { it.isValidPassword() })
        // By these cases, a valid number has 11 digits; a 12 prefix fails, and so does a leading +
        // with a country code.
        assertEquals(listOf(true, false, false, false, false),
            listOf("13800138000", "12800138000", "1380013800", "+8613800138000", null).map { isValidMobileNumber(it) })
    }

    @Test
    fun versionOrder() {
        // A pre-release sorts before its release, and parts compare as numbers, so 1.2 < 1.10 and
        // 2.1.9 < 2.1.10.
        val ordered = listOf("1.0-beta", "1", "1.0.1", "1.2", "1.10", "2.1.9", "2.1.10", "10.0")
        // Sorting the reversed list must restore the original order, so the comparison decides the
        // result rather than the input order.
        assertEquals(ordered, ordered.reversed().sortedBy { ComparableVersion(it) })
        // Missing trailing parts count as zero.
        assertEquals(0, ComparableVersion("1.0.0").compareTo(ComparableVersion("1")))
        assertTrue(TheraBodyUtils.isVersionEqualOrHigher(ComparableVersion("2.1.9"), ComparableVersion("2.1.9")))
        // 1.2.10 is lower than 1.3.4, because the second part decides before the larger third part
        // is reached.
        assertFalse(TheraBodyUtils.isVersionEqualOrHigher(ComparableVersion("1.2.10"), ComparableVersion("1.3.4")))
    }

    @Test
    fun durationLabelPadsTheSeconds() = assertEquals("1:05", TheraBodyUtils.getSecondToMinute(65).substringBefore(" "))

    @Test
    fun navigationResultRoundTrip() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        // The host must be the primary navigation fragment, so that its child manager's primary
        // fragment is the page being shown.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        // Two destinations, with ids 1 and 2, both show Page; the graph starts at 1.
        nav.graph = nav.createGraph(startDestination = 1) { fragment<Page>(1); fragment<Page>(2) }
        nav.navigate(2)
        host.childFragmentManager.executePendingTransactions()
        val result = bundleOf("name" to "Wave")
        // The result is set from page 2 and read later from page 1.
        host.childFragmentManager.primaryNavigationFragment!!.setNavigationResult(result, "pick")
        assertTrue(nav.isOnBackStack(1))
        nav.popBackStack()
        host.childFragmentManager.executePendingTransactions()
        val first = host.childFragmentManager.primaryNavigationFragment!!
        assertFalse(nav.isOnBackStack(2))
        // assertSame requires page 1 to receive the very Bundle instance that was set.
        assertSame(result, first.getNavigationResult<Bundle>("pick")?.value)
        first.clearNavigationResult("pick")
        assertNull(first.getNavigationResult<Bundle>("pick")?.value)
        // After this call, getNavigationResult on page 1 must return the same bundle again.
        setCurrentBackStackEntry(first, result, "pick")
        assertSame(result, first.getNavigationResult<Bundle>("pick")?.value)
    }

    @Test
    fun loadingSpinnerStopsOnceReplaced() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val image = ImageView(activity).also { activity.setContentView(it) }
        // Robolectric leaves the window hidden until it is told that the app is visible.
        ReflectionHelpers.callInstanceMethod<Any>(image.rootView.parent, "dispatchAppVisibility", ClassParameter.from(Boolean::class.java, true))
        shadowOf(Looper.getMainLooper()).idle()
        // defaultLoader must give an animated drawable, as the cast to Animatable below requires.
        val spinner = image.defaultLoader
        image.setImageDrawable(spinner)
        assertTrue((spinner as Animatable).isRunning)
        image.setImageResource(R.drawable.ic_therabody_logo)
        // Replacing the image must stop the old spinner's animation.
        assertFalse(spinner.isRunning)
    }

    /**
     * xxhdpi has a density of 3, so 16 dp is 48 px.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    fun toPxUsesDisplayDensity() = assertEquals(48f, 16.toPx(), 0f)
}
