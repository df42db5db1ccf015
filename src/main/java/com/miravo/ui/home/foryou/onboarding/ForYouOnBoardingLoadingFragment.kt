/*
 * Stores two boolean preferences and then returns to the previous destination after a fixed delay.
 * onViewCreated writes true under "activity_added" and "for_you_into" and sets the progress. It
 * then posts navigateUpRunnable to run 2000 ms later. The handler and runnable live in fields so
 * that onDestroyView can cancel a navigation still pending.
 */
package com.miravo.ui.home.foryou.onboarding

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.miravo.databinding.FragmentForyouOnboardingLoadingBinding
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.ui.personalization.BasePersonalizationFragment

class ForYouOnBoardingLoadingFragment : BasePersonalizationFragment() {
    private lateinit var binding: FragmentForyouOnboardingLoadingBinding
    /**
     * Holds a handler only between onViewCreated and onDestroyView, the window in which a
     * navigateUp may be waiting.
     */
    private var loadingHandler: Handler? = null
    /**
     * Kept as one instance because removeCallbacks removes by identity, so only this same object
     * can be cancelled.
     */
    private val navigateUpRunnable = Runnable { findNavController().navigateUp() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForyouOnboardingLoadingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val value: Boolean = true

        // Stores the flag under the key matching the value's type
        val editor = PrefManager.preferences.edit()
        // The subject is Boolean::class, so the first branch matches and putBoolean stores value.
        when (Boolean::class) {
            Boolean::class -> editor.putBoolean("activity_added", value)
            Float::class -> editor.putFloat("activity_added", value as Float)
            Int::class -> editor.putInt("activity_added", value as Int)
            Long::class -> editor.putLong("activity_added", value as Long)
            String::class -> editor.putString("activity_added", value as String)
            else -> throw Throwable("no such type exist to put data")
        }
        // commit writes synchronously and returns only after the value is persisted, so both keys
        // are saved before the delay starts.
        editor.commit()

        val introEditor = PrefManager.preferences.edit()
        when (Boolean::class) {
            Boolean::class -> introEditor.putBoolean("for_you_into", value)
            Float::class -> introEditor.putFloat("for_you_into", value as Float)
            Int::class -> introEditor.putInt("for_you_into", value as Int)
            Long::class -> introEditor.putLong("for_you_into", value as Long)
            String::class -> introEditor.putString("for_you_into", value as String)
            else -> throw Throwable("no such type exist to put data")
        }
        introEditor.commit()

        // Passes an empty lambda, so that callback does nothing on this screen.
        setOnBoardingProgress(false, true, true, 30, false, {})

        // Handler() binds to the Looper of the current thread, here the main thread, so navigateUp
        // runs there 2000 ms after view creation.
        loadingHandler = Handler().also { it.postDelayed(navigateUpRunnable, 2000) }
    }

    override fun onResume() {
        super.onResume()
        isShowBottomNavigation(false)
    }

    override fun onDestroyView() {
        // Leaving before the delay ends, for example after 1000 ms, cancels the pending navigateUp
        // so it never runs against a fragment whose view is gone.
        loadingHandler?.removeCallbacks(navigateUpRunnable)
        loadingHandler = null
        super.onDestroyView()
    }

}
