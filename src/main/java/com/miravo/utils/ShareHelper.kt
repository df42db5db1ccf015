/*
 * Opens the system share chooser with a text link and calls a callback when the chooser returns.
 * The result launcher is registered when a ShareHelper is constructed, so it must be created
 * during the fragment's setup, before the fragment is started.
 */
package com.miravo.utils

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.miravo.R

class ShareHelper(fragment: Fragment) {

    var resultLauncher: ActivityResultLauncher<Intent>
    var onShareSuccessListener: (() -> Unit)? = null

    init {
        resultLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onShareSuccessListener?.invoke()
            }
    }

    fun shareHelper(activity: FragmentActivity?, text: String, onShareSuccessListener: (() -> Unit)) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            Intent.EXTRA_TEXT, activity?.getString(R.string.ra_shared_program_url, text)
        )
        val shareIntentNew = Intent.createChooser(shareIntent,
            activity?.getString(R.string.ra_share_routine))
        resultLauncher.launch(shareIntentNew)
        // This assignment takes effect before the result callback runs, because the result arrives
        // asynchronously after launch.
        this.onShareSuccessListener = onShareSuccessListener
    }
}
