package com.miravo.ui.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Common base of the app's bottom sheet dialogs.
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment()
