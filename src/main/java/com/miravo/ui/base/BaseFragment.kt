/*
 * Base fragment that forwards loading, network, bottom-navigation, FAB and home-navigation calls
 * to the host activity through safe casts, which do nothing when the host is another type.
 * isChinaBuild, getAppName and showSnackbarMessage use hard casts instead and throw when there is
 * no BaseActivity host. It also offers guarded navigation and a position-based entrance animation.
 */
package com.miravo.ui.base

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import com.miravo.ui.HomeActivity
import com.miravo.ui.MainActivity
import com.miravo.utils.KeyboardUtils

open class BaseFragment : Fragment() {

    /**
     * Highest item position animated so far. -1 means nothing has been animated yet.
     */
    var lastAnimationPos: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun showLoading(msg: String = "") {
        (activity as? BaseActivity)?.showLoading(msg)
    }

    fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }

    /**
     * Returns null, not false, when the host is not a BaseActivity.
     */
    fun isNetworkConnected() = (activity as? BaseActivity)?.isNetworkConnected()

    fun isShowBottomNavigation(isShow: Boolean = false) {
        (activity as? HomeActivity)?.isShowBottomNavigation(isShow)
    }

    fun isShowFab(isShow: Boolean = false) {
        (activity as? HomeActivity)?.isShowFab(isShow)
    }

    fun navigateToHome(withTransitionAnimation: Boolean = true) {
        (activity as? MainActivity)?.navigateToHome(withTransitionAnimation)
    }

    fun isChinaBuild():Boolean{
       return ((activity as BaseActivity)).isChinaBuild()
    }

    fun getAppName():String{
        return ((activity as BaseActivity)).getAppName()
    }


    fun showSnackbarMessage(message: String?, isError: Boolean) {
        (activity as BaseActivity).showSnackbarMessage(message, isError)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever any subclass pauses.
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    fun  navigateHandle(destination : NavDirections, extras : FragmentNavigator.Extras) =
        findNavController().run {
            // Navigates only if the current destination defines this action, which avoids the
            // IllegalArgumentException from a repeated tap after navigation already happened.
            // Otherwise it returns null.
            if (currentDestination?.getAction(destination.actionId) != null)
                navigate(destination, extras)
            else null
        }

    fun  navigateHandle(destination : NavDirections) =
        findNavController().run {
            if (currentDestination?.getAction(destination.actionId) != null)
                navigate(destination)
            else null
        }

    fun animate(
        view: View,
        delayPos: Int,
        animationID: Int,
        delayMultilayer: Int = 100,
        duration : Long = 600L
    ) {
        // Only positions above the last animated one play. For example, position 3 with the
        // default multiplier starts after 300 ms and runs for 600 ms, and scrolling back to
        // position 2 does not replay it.
        if (lastAnimationPos < delayPos) {
            view.apply {
                val animation =
                    AnimationUtils.loadAnimation(this@BaseFragment.context, animationID)
                animation.startOffset = (delayMultilayer * delayPos).toLong()
                animation.duration = duration
                startAnimation(animation)
                lastAnimationPos = delayPos
            }
        }
    }
}
