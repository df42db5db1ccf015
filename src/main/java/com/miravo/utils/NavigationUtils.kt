package com.miravo.utils

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

/**
 * Results travel through the SavedStateHandle of the back stack entries: the screen that
 * finishes writes into the previous entry, the screen that receives reads its own.
 */
fun <T> Fragment.getNavigationResult(key: String = "result"): MutableLiveData<T>? =
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)

fun Fragment.setNavigationResult(result: Bundle, key: String = "result") {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}

fun Fragment.clearNavigationResult(key: String = "result") {
    findNavController().currentBackStackEntry?.savedStateHandle?.remove<Bundle>(key)
}

fun setCurrentBackStackEntry(fragment: Fragment, result: Bundle, key: String) {
    fragment.findNavController().currentBackStackEntry?.savedStateHandle?.set(key, result)
}

fun NavController.isOnBackStack(@IdRes destinationId: Int): Boolean = try {
    getBackStackEntry(destinationId)
    true
} catch (e: IllegalArgumentException) {
    false
}

/**
 * FragmentStateAdapter adds its pages under the tag "f" + item id.
 */
fun findFragmentAtPosition(viewPager: ViewPager2, fragmentManager: FragmentManager, position: Int): Fragment? {
    val itemId = viewPager.adapter?.getItemId(position) ?: return null
    return fragmentManager.findFragmentByTag("f$itemId")
}

fun findCurrentFragment(viewPager: ViewPager2, fragmentManager: FragmentManager): Fragment? =
    findFragmentAtPosition(viewPager, fragmentManager, viewPager.currentItem)
