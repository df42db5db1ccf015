/*
 * Lets a bottom-sheet dialog host point its nested NavHostFragment at a chosen start destination
 * at runtime. It stores that host's controller in the inherited navController field.
 */
package com.miravo.ui.base

import androidx.navigation.fragment.NavHostFragment

abstract class BaseBottomSheetDialogHostFragment : BaseSwipeToDismissDialogFragment() {
  fun setNavStartDestination(navigationStartDestID: Int, navigationGraphID: Int, navHostViewID: Int) {
    // The cast throws if navHostViewID does not hold a NavHostFragment.
    val navHosFrag = childFragmentManager.findFragmentById(navHostViewID) as NavHostFragment
    val inflator = navHosFrag.navController.navInflater
    val graph = inflator.inflate(navigationGraphID)
    navController = navHosFrag.navController
    // The start destination is changed before the graph is assigned, because assigning a graph
    // navigates straight to its start destination.
    graph.setStartDestination(navigationStartDestID)
    navController!!.graph = graph
  }
}
