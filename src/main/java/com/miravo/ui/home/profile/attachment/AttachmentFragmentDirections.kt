/*
 * Builds the navigation action from the attachment screen to the attachment details screen. The
 * action carries a single Int argument, navigationFlow, which defaults to 0.
 */
package com.miravo.ui.home.profile.attachment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravo.R

class AttachmentFragmentDirections private constructor() {
    private data class ActionAttachmentFragmentToAttachmentDetailsFragment(
        val navigationFlow: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_attachmentFragment_to_attachmentDetailsFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The value is stored under the key "navigationFlow", and whatever reads these
            // arguments must use the same key.
            result.putInt("navigationFlow", this.navigationFlow)
            return result
        }
    }

    companion object {
        fun actionAttachmentFragmentToAttachmentDetailsFragment(navigationFlow: Int = 0):
                NavDirections = ActionAttachmentFragmentToAttachmentDetailsFragment(navigationFlow)
    }
}
