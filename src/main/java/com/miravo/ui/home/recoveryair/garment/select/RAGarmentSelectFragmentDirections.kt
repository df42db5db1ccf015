/*
 * Builds the NavDirections that go from the garment select screen to the garment add screen, with
 * a device id and a flow number in the arguments.
 */
package com.miravo.ui.home.recoveryair.garment.select

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravo.R

class RAGarmentSelectFragmentDirections private constructor() {
    private data class ActionToRAGarmentAddFragment(
        val selectedDeviceId: String,
        val navigationFlow: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_rAGarmentAddFragment

        /**
         * The bundle keys are the argument names the destination reads, and navigationFlow is 0
         * unless the caller gives one.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("selectedDeviceId", this.selectedDeviceId)
                result.putInt("navigationFlow", this.navigationFlow)
                return result
            }
    }

    companion object {
        /**
         * The private constructor and the private data class leave this factory as the only way to
         * create the action.
         */
        fun actionToRAGarmentAddFragment(selectedDeviceId: String, navigationFlow: Int = 0):
                NavDirections = ActionToRAGarmentAddFragment(selectedDeviceId,
                navigationFlow)
    }
}
