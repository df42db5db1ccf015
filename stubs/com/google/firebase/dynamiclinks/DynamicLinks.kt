// Stand-in for Firebase Dynamic Links: a link resolves to the URI it was opened with.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task

class PendingDynamicLinkData(val link: Uri?)

class FirebaseDynamicLinks private constructor() {
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> =
        Task<PendingDynamicLinkData?>().apply { setResult(intent.data?.let { PendingDynamicLinkData(it) }) }

    fun getDynamicLink(dynamicLinkUri: Uri): Task<PendingDynamicLinkData?> =
        Task<PendingDynamicLinkData?>().apply { setResult(PendingDynamicLinkData(dynamicLinkUri)) }

    companion object {
        @JvmStatic
        val instance = FirebaseDynamicLinks()
    }
}
